/*
 * Fills a Firebase Analytics parameter builder for an add-to-cart from a carousel block. One
 * product Bundle holding identity, position, brand, the first two category titles, price and
 * quantity goes under ITEMS. The list name, the price as value and a fixed UAH currency are then
 * set at event level.
 */
package ua.com.brisavel.app.ui.product.v5

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.product.v5.enums.BlockType

internal class ProductDetailsViewModelV5AddToCartSilentlyFromCarouselClosure(
    private val sourceBlock: BlockType?,
    private val product: Product,
    private val position: Int?,
    private val count: Double,
) : (ParametersBuilder) -> Unit {

    override fun invoke(builder: ParametersBuilder) {
        // The cast needs a non-null source block; a null sourceBlock throws here before any
        // parameter is set.
        val itemListName = (sourceBlock as BlockType).itemListName
        val productBundle = Bundle()
        product.sku?.let { productBundle.putString(FirebaseAnalytics.Param.ITEM_ID, it) }
        product.id?.let { productBundle.putString("item_guid", it) }
        productBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, product.displayName)
        position?.let { productBundle.putLong(FirebaseAnalytics.Param.INDEX, it.toLong()) }
        product.producer?.title?.let { productBundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, it) }
        // Category titles come from at most the first two catalogs; a missing catalog or null
        // title leaves its key unset.
        product.catalogsWithTitles?.let { catalogs ->
            if (catalogs.isNotEmpty()) {
                catalogs[0].title?.let { productBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, it) }
            }
            if (catalogs.size > 1) {
                catalogs[1].title?.let { productBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, it) }
            }
        }
        productBundle.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, itemListName)
        productBundle.putDouble(FirebaseAnalytics.Param.PRICE, product.price)
        // The count goes in twice, under the standard QUANTITY key and a custom quantity_float
        // key. Both are Doubles, so an amount such as 1.5 keeps its fraction.
        productBundle.putDouble(FirebaseAnalytics.Param.QUANTITY, count)
        productBundle.putDouble("quantity_float", count)

        builder.param(FirebaseAnalytics.Param.ITEMS, productBundle)
        builder.param(FirebaseAnalytics.Param.ITEM_LIST_NAME, itemListName)
        builder.param(FirebaseAnalytics.Param.VALUE, product.price)
        builder.param(FirebaseAnalytics.Param.CURRENCY, "UAH")
    }
}
