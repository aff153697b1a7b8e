/*
 * Describes a product block in the For You list, holding its products, their total count, its
 * block type and an optional saved scroll position.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data

import android.os.Parcelable
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.ForYouContentAdapter
import ua.com.brisavel.app.widget.horizontalproducts.ProductItem

data class ListedProductsItem(
    override val id: String,
    override val weight: Int,
    override val dateCreated: String?,
    val title: String? = null,
    val displayTitle: String? = null,
    val actionButton: String? = null,
    var productsList: List<ProductItem>,
    var totalCount: Int,
    val blockType: String,
    var cachedScrollState: Parcelable? = null,
) : HomeBaseItem(
    id, weight, dateCreated
) {

    val tag get() = blockType

    override val viewType: Int get() {
        return ForYouContentAdapter.ViewType.PRODUCTS.value
    }

    /**
     * Rows match by blockType, so two blocks of the same type count as one row even when their ids
     * differ.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        return if (another !is ListedProductsItem) false
        else if (blockType != another.blockType) false
        else true
    }

    /**
     * Only the very same instance counts as unchanged, so an equal copy is still rebound.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean =
        this === another
}
