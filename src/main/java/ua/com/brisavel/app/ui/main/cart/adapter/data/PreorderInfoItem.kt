/*
 * Describes the preorder info row for the cart adapter, whose only state is the combinedMode flag.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter

data class PreorderInfoItem(
    val combinedMode: Boolean
) : BaseCartRvItem {

    override val viewType: Int get() = CartAdapter.ViewType.PREORDER_INFO_ITEM.value

    override fun isSame(another: RecyclerViewItem): Boolean = another is PreorderInfoItem

    /**
     * Any two info items are the same row. Their content differs only when combinedMode differs,
     * for example true against false.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        return if (another is PreorderInfoItem) {
            another.combinedMode == combinedMode
        } else false
    }
}
