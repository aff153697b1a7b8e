/*
 * Builds the Firebase Analytics parameters for a wishlist click in the search list. One item
 * Bundle holds the product's identifiers, name, list position, brand, up to two category titles
 * and the list name. Event-level list name and currency are added beside it. Unlike the
 * add-to-cart parameters, no price, quantity or value is sent.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder

import ua.com.brisavel.app.model.Product

class WishClickedFirebaseParams(
    private val product: Product,
    private val position: Int
) : Function1<ParametersBuilder, Unit> {
    override fun invoke(logFirebaseEvent: ParametersBuilder) {
        val bundle = Bundle().apply {
            // sku, id and brand are written only when non-null, so the item can lack ITEM_ID,
            // while the name is always put.
            product.sku?.let { putString(FirebaseAnalytics.Param.ITEM_ID, it) }
            product.id?.let { putString("item_guid", it) }
            putString(FirebaseAnalytics.Param.ITEM_NAME, product.displayName)
            putLong(FirebaseAnalytics.Param.INDEX, position.toLong())
            product.producer?.title?.let { putString(FirebaseAnalytics.Param.ITEM_BRAND, it) }

            // Only the first two catalog titles are used; a null or empty list adds no category.
            product.catalogsWithTitles?.let {
                if (it.size > 0) {
                    it[0].title?.let { title -> putString(FirebaseAnalytics.Param.ITEM_CATEGORY, title) }
                }

                if (it.size > 1) {
                    it[1].title?.let { title -> putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, title) }
                }
            }

            putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, "search")
        }

        logFirebaseEvent.param(FirebaseAnalytics.Param.ITEMS, bundle)
        logFirebaseEvent.param(FirebaseAnalytics.Param.ITEM_LIST_NAME, "search")
        logFirebaseEvent.param(FirebaseAnalytics.Param.CURRENCY, "UAH")
    }
}
