/*
 * Holds a title and description row for the producer list, with an optional divider.
 */
package ua.com.brisavel.app.ui.product.v5.producer.adapter.data

class ProducerCharacteristicMultiLineItem constructor(
    val title: String? = null,
    val description: String,
    var showDivider: Boolean = true
) : ProducerRvItem
