/*
 * Holds the home-feed payment reminder: a preformatted sum, a flag for more than one order, a
 * loading flag and the underlying Order in raw. Any two instances count as the same item, and
 * their content differs only through the loading flag, the sum or the multi-order flag.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data

import android.text.SpannableString
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.ForYouContentAdapter
import ua.com.brisavel.app.utils.isEqualTo

class PaymentReminderItem(
        override val id: String,
        override val weight: Int,
        override val dateCreated: String?,
        val sum: SpannableString,
        val hasMoreThanOneOrder: Boolean,
        val isLoading: Boolean,
        val raw: Order?
) : HomeBaseItem(id, weight, dateCreated) {

    override val viewType: Int get() = ForYouContentAdapter.ViewType.PAYMENT_REMINDER.value

    override fun isSame(another: RecyclerViewItem): Boolean {
        return another is PaymentReminderItem
    }

    /**
     * raw is never compared, so a different order with an equal sum and equal flags counts as
     * unchanged. The sum is compared through the isEqualTo extension instead of !=.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is PaymentReminderItem) return false
        if(another.isLoading!=isLoading) return false
        if(!another.sum.isEqualTo(sum)) return false
        if(another.hasMoreThanOneOrder!=hasMoreThanOneOrder) return false
        return true
    }
}
