/*
 * Fills a Firebase Analytics parameter builder with one product reached from a navigation source.
 * The product's identity, position, brand and first two categories go into a Bundle passed as a
 * one-element ITEMS array. The navigation source serves as the list name at both item and event
 * level, and is left out of both when null; no price or currency is set.
 */
package ua.com.brisavel.app.ui.product.v5

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import ua.com.brisavel.app.model.Product

internal class ProductDetailsViewModelV5ApplyProductDataClosure1x2(
    private val navigationSource: String?,
    private val product: Product,
    private val positionSource: Int?,
) : (ParametersBuilder) -> Unit {

    override fun invoke(builder: ParametersBuilder) {
        val productBundle = Bundle()
        val itemListName = navigationSource
        product.sku?.let { productBundle.putString(FirebaseAnalytics.Param.ITEM_ID, it) }
        product.id?.let { productBundle.putString("item_guid", it) }
        productBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, product.displayName)
        // The index is set only when a source position is known; for example, position 4 is stored
        // as the Long 4.
        positionSource?.let { productBundle.putLong(FirebaseAnalytics.Param.INDEX, it.toLong()) }
        product.producer?.title?.let { productBundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, it) }
        product.catalogsWithTitles?.let { catalogs ->
            if (catalogs.isNotEmpty()) {
                catalogs[0].title?.let { productBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, it) }
            }
            if (catalogs.size > 1) {
                catalogs[1].title?.let { productBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, it) }
            }
        }
        itemListName?.let { productBundle.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, it) }

        builder.param(FirebaseAnalytics.Param.ITEMS, arrayOf(productBundle))
        itemListName?.let { builder.param(FirebaseAnalytics.Param.ITEM_LIST_NAME, it) }
    }
}
