/*
 * Builds the Firebase Analytics parameters for an add-to-cart event raised from the search list.
 * An instance captures the product, its list position and the new cart count, and is invoked like
 * a lambda on a ParametersBuilder. It fills one item Bundle describing the product and adds list
 * name, value and currency at event level.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder

import ua.com.brisavel.app.model.Product

class AddToCartSilentlyFirebaseParams(
    private val product: Product,
    private val position: Int,
    private val newCount: Double
) : Function1<ParametersBuilder, Unit> {
    override fun invoke(logFirebaseEvent: ParametersBuilder) {
        val bundle = Bundle().apply {
            product.sku?.let { putString(FirebaseAnalytics.Param.ITEM_ID, it) }
            product.id?.let { putString("item_guid", it) }
            putString(FirebaseAnalytics.Param.ITEM_NAME, product.displayName)
            putLong(FirebaseAnalytics.Param.INDEX, position.toLong())
            product.producer?.title?.let { putString(FirebaseAnalytics.Param.ITEM_BRAND, it) }

            // Only the first two catalog titles are sent, as ITEM_CATEGORY and ITEM_CATEGORY2; a
            // null or empty list adds neither, and a null title skips just that key.
            product.catalogsWithTitles?.let {
                if (it.size > 0) {
                    it[0].title?.let { title -> putString(FirebaseAnalytics.Param.ITEM_CATEGORY, title) }
                }

                if (it.size > 1) {
                    it[1].title?.let { title -> putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, title) }
                }
            }

            putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, "search")

            putDouble(FirebaseAnalytics.Param.PRICE, product.price)
            // The count goes in twice, under QUANTITY and "quantity_float", both as doubles, so a
            // fractional count such as 1.5 is passed unrounded.
            putDouble(FirebaseAnalytics.Param.QUANTITY, newCount)
            putDouble("quantity_float", newCount)
        }

        logFirebaseEvent.param(FirebaseAnalytics.Param.ITEMS, bundle)
        logFirebaseEvent.param(FirebaseAnalytics.Param.ITEM_LIST_NAME, "search")
        // VALUE is product.price alone; newCount does not scale it.
        logFirebaseEvent.param(FirebaseAnalytics.Param.VALUE, product.price)
        logFirebaseEvent.param(FirebaseAnalytics.Param.CURRENCY, "UAH")
    }
}
