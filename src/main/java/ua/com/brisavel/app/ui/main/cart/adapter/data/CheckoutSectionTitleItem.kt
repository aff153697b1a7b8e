/*
 * Describes a checkout section heading for the cart adapter. The title is typed Any, so it can
 * hold any value, and comparisons rely on that value's equals.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter

data class CheckoutSectionTitleItem(
    val title: Any
) : BaseCartRvItem {

    override val viewType: Int get() = CartAdapter.ViewType.CHECKOUT_SECTION_TITLE.value

    /**
     * Any two title items count as the same row, so a changed title shows up only in
     * isSameContent.
     */
    override fun isSame(another: RecyclerViewItem): Boolean = another is CheckoutSectionTitleItem

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is CheckoutSectionTitleItem) return false
        if (another.title != this@CheckoutSectionTitleItem.title) return false
        return true
    }
}
