/*
 * Describes the express-cart header variant that uses its own min-price view type. It has no
 * fields, so isSameContent simply reuses the type check in isSame.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter

class ExpressCartHeaderMinPrice : BaseCartRvItem {

    override val viewType: Int get() = CartAdapter.ViewType.EXPRESS_CART_HEADER_MIN_PRICE.value

    override fun isSame(another: RecyclerViewItem): Boolean = another is ExpressCartHeaderMinPrice

    override fun isSameContent(another: RecyclerViewItem): Boolean = isSame(another)
}
