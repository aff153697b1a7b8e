/*
 * Holds a horizontal product block row, with its products, a total count, its BlockType and the
 * carousel's saved scroll state.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.data

import android.os.Parcelable

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.CategoriesFragmentAdapter
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.utils.BlockType
import ua.com.brisavel.app.widget.horizontalproducts.ProductItem

data class ListedProductsItem(
    val title: Int,
    val productsList: MutableList<ProductItem>,
    val totalCount: Int,
    val blockType: BlockType,
    var cachedScrollState: Parcelable? = null
) : CategoriesFragmentAdapter.CategoriesFragmentItem {
    val tag: BlockType
        get() = blockType

    override val viewType: Int
        get() = CategoriesFragmentAdapter.ViewType.PRODUCTS_BLOCK.value

    /**
     * Rows match by blockType, so a block keeps its identity across lists while its type stays the
     * same.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        if (another !is ListedProductsItem) return false
        return blockType == another.blockType
    }

    /**
     * Reference equality: a newly built instance never counts as the same content.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean = this === another
}
