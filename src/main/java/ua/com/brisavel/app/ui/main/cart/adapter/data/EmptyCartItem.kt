/*
 * Describes the empty-cart row for the cart adapter. It carries no data, so any two instances
 * count as the same row with the same content.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter

class EmptyCartItem : BaseCartRvItem {

    override val viewType: Int get() = CartAdapter.ViewType.EMPTY_CART_ITEM.value

    override fun isSame(another: RecyclerViewItem): Boolean = another is EmptyCartItem

    override fun isSameContent(another: RecyclerViewItem): Boolean = isSame(another)
}
