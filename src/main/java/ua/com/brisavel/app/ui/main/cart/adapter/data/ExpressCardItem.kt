/*
 * Describes an express-cart card row for the cart adapter that holds a list of image strings.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter

data class ExpressCardItem(
    val images: List<String>
) : BaseCartRvItem {

    override val viewType: Int get() = CartAdapter.ViewType.EXPRESS_CARD.value

    override fun isSame(another: RecyclerViewItem): Boolean = another is ExpressCardItem

    /**
     * Sizes must match and every image here must appear in the other list, so order is ignored:
     * ["a","b"] and ["b","a"] count as the same content.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        val item = another as? ExpressCardItem ?: return false
        return item.images.size == this.images.size && item.images.containsAll(this.images)
    }
}
