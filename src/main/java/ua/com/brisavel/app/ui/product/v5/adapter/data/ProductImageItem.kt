/*
 * Wraps an optional product as the image row of the product details list; any two image items
 * match as the same row, and they differ in content only when their products are unequal, so a
 * product change redraws the row in place.
 */
package ua.com.brisavel.app.ui.product.v5.adapter.data

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.product.v5.adapter.ProductDetailsAdapter

class ProductImageItem(var rawProduct: Product? = null) : ProductDetailsRvItem {

    companion object {
        fun skeleton(): ProductImageItem {
            return ProductImageItem()
        }
    }

    override val viewType: Int get() = ProductDetailsAdapter.ViewType.PRODUCT_IMAGE.value

    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is ProductImageItem) return false
        return true
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is ProductImageItem) return false
        // Uses the product's equals, so two items both holding null count as the same content.
        if (another.rawProduct != rawProduct) return false
        return true
    }
}
