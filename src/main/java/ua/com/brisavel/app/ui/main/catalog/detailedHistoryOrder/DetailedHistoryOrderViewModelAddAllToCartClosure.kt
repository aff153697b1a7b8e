/*
 * Builds analytics parameters for adding every product from a past order to the cart. It makes one
 * item bundle per product with ids, name, brand, up to two category titles, list name, price and
 * quantity, then adds the event-level list name, product count and currency. Unlike the
 * single-item event, it has no list index, and a missing cartCount defaults to 1.0.
 */
package ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import ua.com.brisavel.app.model.Product

internal class DetailedHistoryOrderViewModelAddAllToCartClosure(
    private val products: List<Product>
) : (ParametersBuilder) -> Unit {
    override fun invoke(params: ParametersBuilder) {
        val bundles = products.map { product ->
            Bundle().apply {
                product.sku?.let { putString(FirebaseAnalytics.Param.ITEM_ID, it) }
                product.id?.let { putString("item_guid", it) }
                putString(FirebaseAnalytics.Param.ITEM_NAME, product.displayName)
                product.producer?.title?.let { putString(FirebaseAnalytics.Param.ITEM_BRAND, it) }
                product.catalogsWithTitles?.apply {
                    if (isNotEmpty()) {
                        this[0].title?.let { putString(FirebaseAnalytics.Param.ITEM_CATEGORY, it) }
                    }
                    if (size > 1) {
                        this[1].title?.let { putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, it) }
                    }
                }
                putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, "all_from_catalog_orders_history")
                putDouble(FirebaseAnalytics.Param.PRICE, product.price)
                // A null cartCount counts as one unit and is written under both the standard and
                // the float quantity key.
                putDouble(FirebaseAnalytics.Param.QUANTITY, product.cartCount ?: 1.0)
                putDouble("quantity_float", product.cartCount ?: 1.0)
            }
        }

        params.apply {
            // An empty product list leaves out the items array rather than sending an empty one.
            if (bundles.isNotEmpty()) {
                this.param(FirebaseAnalytics.Param.ITEMS, bundles.toTypedArray())
            }
            this.param(FirebaseAnalytics.Param.ITEM_LIST_NAME, "all_from_catalog_orders_history")
            // The event value is the number of products, so three products give 3, not a sum of
            // prices.
            this.param("event_value", products.size.toLong())
            this.param(FirebaseAnalytics.Param.CURRENCY, "UAH")
        }
    }

}
