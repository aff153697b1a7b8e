/*
 * Models one horizontal product carousel block for the product details list, carrying its title
 * resource, products, total count and an optional saved scroll state.
 */
package ua.com.brisavel.app.ui.product.v5.adapter.data

import android.os.Parcelable

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.product.v5.adapter.ProductDetailsAdapter
import ua.com.brisavel.app.ui.product.v5.enums.BlockType
import ua.com.brisavel.app.widget.horizontalproducts.ProductItem

data class ListedProductsItem(
    val title: Int,
    val productsList: MutableList<ProductItem>,
    val totalCount: Int,
    val blockType: BlockType,
    var cachedScrollState: Parcelable? = null
) : ProductDetailsRvItem {
    override val viewType: Int get() = ProductDetailsAdapter.ViewType.CAROUSEL.value

    override fun isSame(another: RecyclerViewItem) = when (another) {
        is ListedProductsItem -> {
            // Blocks are matched by blockType, so rebuilding a block of the same type updates the
            // existing row rather than adding a new one.
            blockType == another.blockType
        }
        else -> {
            false
        }
    }

    override fun isSameContent(another: RecyclerViewItem) = when (another) {
        is ListedProductsItem -> {
            // Reference identity: a new instance with equal data still counts as changed and is
            // rebound.
            this === another
        }
        else -> {
            false
        }
    }

    val tag: BlockType get() = blockType
}
