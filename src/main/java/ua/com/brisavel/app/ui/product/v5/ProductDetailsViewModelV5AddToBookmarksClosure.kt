/*
 * Fills a Firebase Analytics parameter builder for a bookmark event. It packs one product's fields
 * into an item Bundle, then adds that bundle under ITEMS along with the list name, the price as
 * value and a fixed UAH currency.
 */
package ua.com.brisavel.app.ui.product.v5

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.product.v5.enums.BlockType

internal class ProductDetailsViewModelV5AddToBookmarksClosure(
    private val blockType: BlockType?,
    private val itemListNameStr: String?,
    private val product: Product,
    private val position: Int?,
) : (ParametersBuilder) -> Unit {

    override fun invoke(builder: ParametersBuilder) {
        // The block type's list name is used first; the raw string is the fallback when blockType
        // is null or yields no list name.
        val itemListName = blockType?.itemListName ?: itemListNameStr
        val productBundle = Bundle()
        product.sku?.let { productBundle.putString(FirebaseAnalytics.Param.ITEM_ID, it) }
        product.id?.let { productBundle.putString("item_guid", it) }
        productBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, product.displayName)
        position?.let { productBundle.putLong(FirebaseAnalytics.Param.INDEX, it.toLong()) }
        product.producer?.title?.let { productBundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, it) }
        // Only the first two catalogs are read: one catalog sets just ITEM_CATEGORY, and null
        // titles leave their key unset.
        product.catalogsWithTitles?.let { catalogs ->
            if (catalogs.isNotEmpty()) {
                catalogs[0].title?.let { productBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, it) }
            }
            if (catalogs.size > 1) {
                catalogs[1].title?.let { productBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, it) }
            }
        }
        // This is written into the item bundle even when null, while the event-level list name
        // below is added only when present.
        productBundle.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, itemListName)
        productBundle.putDouble(FirebaseAnalytics.Param.PRICE, product.price)

        builder.param(FirebaseAnalytics.Param.ITEMS, productBundle)
        itemListName?.let { builder.param(FirebaseAnalytics.Param.ITEM_LIST_NAME, it) }
        builder.param(FirebaseAnalytics.Param.VALUE, product.price)
        builder.param(FirebaseAnalytics.Param.CURRENCY, "UAH")
    }
}
