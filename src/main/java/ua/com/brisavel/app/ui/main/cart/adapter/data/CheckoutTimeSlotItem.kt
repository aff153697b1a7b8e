/*
 * Describes a checkout time-slot row for the cart adapter. On top of the description fields passed
 * to BaseCheckoutRvItem, it adds the slot, a title value, and delivery, blocked and interaction
 * flags.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.data

import ua.com.brisavel.app.model.TimeSlot
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.cart.adapter.CartAdapter

data class CheckoutTimeSlotItem(
    override val description: Any,
    override val descriptionColor: Int,
    val title: Int,
    private val _rawTimeSlot: TimeSlot?,
    val activeForUserInteraction: Boolean,
    val isDelivery: Boolean,
    val isBlocked: Boolean
) : BaseCheckoutRvItem(description, descriptionColor) {

    override val viewType: Int get() = CartAdapter.ViewType.CHECKOUT_TIME.value

    /**
     * Gives public read-only access to the private constructor slot, which may be null.
     */
    val timeSlot: TimeSlot? get() = _rawTimeSlot

    override fun isSame(another: RecyclerViewItem): Boolean = another is CheckoutTimeSlotItem

    /**
     * Compares the fields declared here one at a time, with the slot compared by equals so that
     * two null slots match. Only when all of them match does it defer to checkContentSame from the
     * base class.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        val item = another as? CheckoutTimeSlotItem ?: return false
        if (item.title != this@CheckoutTimeSlotItem.title) return false
        if (item.timeSlot != this@CheckoutTimeSlotItem.timeSlot) return false
        if (item.isDelivery != this@CheckoutTimeSlotItem.isDelivery) return false
        if (item.isBlocked != this@CheckoutTimeSlotItem.isBlocked) return false
        if (item.activeForUserInteraction != this@CheckoutTimeSlotItem.activeForUserInteraction) return false
        return checkContentSame(item)
    }
}
