/*
 * A row with no data, which the adapter displays as a loading indicator.
 */
package ua.com.brisavel.app.ui.product.v5.producer.adapter.data

class ProducerLoadingItem : ProducerRvItem
