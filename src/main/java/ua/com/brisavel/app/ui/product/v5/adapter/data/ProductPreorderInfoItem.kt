/*
 * Describes the preorder info row of the product details list, which carries no data, so every
 * such item matches as the same row and its content is always reported as unchanged.
 */
package ua.com.brisavel.app.ui.product.v5.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.product.v5.adapter.ProductDetailsAdapter

class ProductPreorderInfoItem() : ProductDetailsRvItem {

    override val viewType: Int get() = ProductDetailsAdapter.ViewType.PREORDER_INFO.value

    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is ProductPreorderInfoItem) return false
        return true
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        return true
    }
}
