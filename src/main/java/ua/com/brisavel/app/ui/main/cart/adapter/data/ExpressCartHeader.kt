/*
 * Describes the express-cart header row for the cart adapter. It holds no state, so any instance
 * matches any other in both the identity check and the content check.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter

class ExpressCartHeader : BaseCartRvItem {

    override val viewType: Int get() = CartAdapter.ViewType.EXPRESS_CART_HEADER.value

    override fun isSame(another: RecyclerViewItem): Boolean = another is ExpressCartHeader

    override fun isSameContent(another: RecyclerViewItem): Boolean = isSame(another)
}
