/*
 * Consumer that passes a subscription result to ProducerDialogFragment.updateSubscriptionItem,
 * together with the item, subscribed flag, fragment and position it captured when it was built.
 */
package ua.com.brisavel.app.ui.product.v5.producer

import ua.com.brisavel.app.ui.product.v5.producer.adapter.data.ProducerProductItem
import ua.com.brisavel.app.utils.Consumer

class ProducerDialogFragmentChangeSubscriptionFlagClosure internal constructor(
    private val item: ProducerProductItem,
    private val subscribed: Boolean,
    private val fragment: ProducerDialogFragment,
    private val position: Int
) : Consumer<Boolean?> {

    override fun accept(value: Boolean?) {
        // A null result is passed on as false.
        ProducerDialogFragment.updateSubscriptionItem(item, subscribed, fragment, position, value ?: false)
    }
}
