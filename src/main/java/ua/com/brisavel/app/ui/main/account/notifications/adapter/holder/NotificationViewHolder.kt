/*
 * Fills a notification row from a NotificationItem and passes the bound item to the click
 * listener, if there is one.
 */
package ua.com.brisavel.app.ui.main.account.notifications.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.AccountNotificationItemBinding
import ua.com.brisavel.app.ui.main.account.notifications.adapter.data.NotificationItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

/**
 * A notification row: the dot marks an unread one, the divider is dropped on the last row.
 */
class NotificationViewHolder(
    private val mBinding: AccountNotificationItemBinding,
    private val clickListener: ((item: NotificationItem) -> Unit)?
) : RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            clickListener: ((item: NotificationItem) -> Unit)?
        ): NotificationViewHolder =
            NotificationViewHolder(AccountNotificationItemBinding.inflate(inflater, parent, false), clickListener)
    }

    fun bind(item: NotificationItem) {
        mBinding.title.text = item.title
        mBinding.date.text = item.date
        // INVISIBLE keeps the dot's space in read rows, unlike GONE.
        mBinding.dot.visibility = if (item.read) View.INVISIBLE else View.VISIBLE
        // GONE removes the divider's space as well as hiding it.
        mBinding.divider.visibility = if (item.hasDivider) View.VISIBLE else View.GONE
        // A new listener is set on every bind and captures this item, so a recycled row reports
        // what it now shows. With a null listener, a tap does nothing.
        mBinding.root.setDebouncedOnClickListener { clickListener?.invoke(item) }
    }
}
