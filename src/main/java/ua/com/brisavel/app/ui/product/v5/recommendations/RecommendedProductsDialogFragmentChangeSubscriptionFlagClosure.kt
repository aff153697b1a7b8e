/*
 * Consumer for a stock-subscription result that forwards its stored item, subscribed flag,
 * fragment and position to fragment.updateSubscriptionItem.
 */
package ua.com.brisavel.app.ui.product.v5.recommendations

import ua.com.brisavel.app.ui.product.v5.recommendations.adapter.data.ProductItem
import ua.com.brisavel.app.utils.Consumer

class RecommendedProductsDialogFragmentChangeSubscriptionFlagClosure(
    private val item: ProductItem,
    private val subscribed: Boolean,
    private val fragment: RecommendedProductsDialogFragment,
    private val position: Int,
) : Consumer<Boolean?> {

    override fun accept(t: Boolean?) {
        // Both null and false arrive as false through the t == true check.
        fragment.updateSubscriptionItem(
            item,
            subscribed,
            fragment,
            position,
            t == true
        )
    }

}
