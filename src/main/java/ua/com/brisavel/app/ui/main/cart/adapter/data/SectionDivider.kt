/*
 * Separator row of the DIVIDER view type; any two non-skeleton dividers are the same item, and
 * their content matches only when their nanoTime values agree.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter

class SectionDivider(
    val nanoTime: Long,
    val isSkeleton: Boolean = false
) : BaseCartRvItem {

    override val viewType: Int get() = CartAdapter.ViewType.DIVIDER.value
    override fun isSame(another: RecyclerViewItem): Boolean {
        // Only the receiver's flag is checked: a skeleton divider never matches, yet a normal
        // divider still matches a skeleton one.
        if (isSkeleton)
            return false

        another !is SectionDivider && return false
        return true
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (isSkeleton)
            return false

        another !is SectionDivider && return false
        return another.nanoTime == nanoTime
    }
}
