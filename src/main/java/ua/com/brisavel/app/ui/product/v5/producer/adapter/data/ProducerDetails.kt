package ua.com.brisavel.app.ui.product.v5.producer.adapter.data

/**
 * Producer's details text, shown as one row.
 */
class ProducerDetails(val string: String) : ProducerRvItem
