/*
 * Handles the result of changing a product's subscription flag by handing the item, the subscribed
 * flag it was built with and its position back to the fragment to update.
 */
package ua.com.brisavel.app.ui.main.home.offer

import ua.com.brisavel.app.ui.main.home.offer.adapter.ProductItem
import ua.com.brisavel.app.utils.Consumer

class OfferDetailsFragmentChangeSubscriptionFlagClosure internal constructor(
        private val item: ProductItem,
        private val subscribed: Boolean,
        private val fragment: OfferDetailsFragment,
        private val position: Int
) : Consumer<Boolean?> {

    override fun accept(t: Boolean?) {
        // A null result is passed on as false.
        fragment.changeSubscriptionFlagUpdateItem(
                item,
                subscribed,
                fragment,
                position,
                t == true
        )
    }
}
