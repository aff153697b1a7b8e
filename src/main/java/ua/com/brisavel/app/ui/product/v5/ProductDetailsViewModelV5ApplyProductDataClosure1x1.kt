/*
 * Fills a Firebase Analytics parameter builder with one product. Its SKU, id, name, brand and
 * first two category titles go into a Bundle, which is passed as a one-element ITEMS array,
 * followed by the price and a fixed UAH currency.
 */
package ua.com.brisavel.app.ui.product.v5

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import ua.com.brisavel.app.model.Product

internal class ProductDetailsViewModelV5ApplyProductDataClosure1x1(private val product: Product) : (ParametersBuilder) -> Unit {
    override fun invoke(builder: ParametersBuilder) {
        val productBundle = Bundle()
        product.sku?.let { productBundle.putString(FirebaseAnalytics.Param.ITEM_ID, it) }
        product.id?.let { productBundle.putString("item_guid", it) }
        productBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, product.displayName)
        product.producer?.title?.let { productBundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, it) }
        // With a single catalog only ITEM_CATEGORY is set; titles beyond the second catalog are
        // ignored.
        product.catalogsWithTitles?.let { catalogs ->
            if (catalogs.isNotEmpty()) {
                catalogs[0].title?.let { productBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, it) }
            }
            if (catalogs.size > 1) {
                catalogs[1].title?.let { productBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, it) }
            }
        }
        // ITEMS takes an array even for one product, so the event carries a list of item bundles.
        builder.param(FirebaseAnalytics.Param.ITEMS, arrayOf(productBundle))
        builder.param(FirebaseAnalytics.Param.PRICE, product.price)
        builder.param(FirebaseAnalytics.Param.CURRENCY, "UAH")
    }
}
