/*
 * Describes the no-items placeholder row for the cart adapter. Both checks are plain type tests,
 * so any two placeholders count as the same row with the same content.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter

class NoItemsPlaceholder : BaseCartRvItem {

    override val viewType: Int get() = CartAdapter.ViewType.NO_ITEMS.value

    override fun isSame(another: RecyclerViewItem): Boolean = another is NoItemsPlaceholder

    override fun isSameContent(another: RecyclerViewItem): Boolean = another is NoItemsPlaceholder
}
