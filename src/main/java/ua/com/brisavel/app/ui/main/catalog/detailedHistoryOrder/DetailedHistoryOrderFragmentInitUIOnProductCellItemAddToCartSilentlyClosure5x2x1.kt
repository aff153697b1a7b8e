/*
 * Builds analytics parameters for a single product added to the cart from the order-history list.
 * It makes one item bundle with identifiers, name, list position, brand, up to two category
 * titles, list name and price, plus event-level list name, value, quantity and currency. Optional
 * fields are written only when non-null, so a missing sku or brand leaves that key absent.
 */
package ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import ua.com.brisavel.app.model.Product

internal class DetailedHistoryOrderFragmentInitUIOnProductCellItemAddToCartSilentlyClosure5x2x1(
    private val product: Product,
    private val position: Int,
) : (ParametersBuilder) -> Unit {
    override fun invoke(params: ParametersBuilder) {
        val bundle = Bundle().apply {
            product.sku?.let { putString(FirebaseAnalytics.Param.ITEM_ID, it) }
            product.id?.let { putString("item_guid", it) }
            putString(FirebaseAnalytics.Param.ITEM_NAME, product.displayName)
            putLong(FirebaseAnalytics.Param.INDEX, position.toLong())
            product.producer?.title?.let { putString(FirebaseAnalytics.Param.ITEM_BRAND, it) }
            // Only the first two catalog titles are used: the first as the category and the second
            // as category2. An empty list adds neither.
            product.catalogsWithTitles?.apply {
                if (isNotEmpty()) {
                    this[0].title?.let { putString(FirebaseAnalytics.Param.ITEM_CATEGORY, it) }
                }
                if (size > 1) {
                    this[1].title?.let { putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, it) }
                }
            }
            putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, "catalog_orders_history")
            putDouble(FirebaseAnalytics.Param.PRICE, product.price)
        }
        params.apply {
            this.param(FirebaseAnalytics.Param.ITEMS, arrayOf(bundle))
            this.param(FirebaseAnalytics.Param.ITEM_LIST_NAME, "catalog_orders_history")
            // The event value is the unit price alone; it is not multiplied by the quantity.
            this.param(FirebaseAnalytics.Param.VALUE, product.price)
            // A null cartCount is reported as 0.0 under both quantity keys.
            this.param(FirebaseAnalytics.Param.QUANTITY, product.cartCount ?: 0.0)
            this.param("quantity_float", product.cartCount ?: 0.0)
            this.param(FirebaseAnalytics.Param.CURRENCY, "UAH")
        }
    }
}
