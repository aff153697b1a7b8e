/*
 * Divider row. Any two dividers match as the same row, but their content counts as equal only when
 * their nanoTime values match.
 */
package ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.data

import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.OrderAcceptedAdapter

/**
 * This is not a data class, so equals and hashCode stay reference-based; only isSameContent reads
 * nanoTime.
 */
class SectionDivider(val nanoTime: Long) : BaseOrderAcceptedItem {

    override val viewType: Int get() {
        return OrderAcceptedAdapter.ViewType.DIVIDER.value
    }

    override fun isSame(another: RecyclerViewItem): Boolean {
        return (another is SectionDivider)
    }

    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is SectionDivider) return false
        if (another.nanoTime != nanoTime) return false
        return true
    }
}
