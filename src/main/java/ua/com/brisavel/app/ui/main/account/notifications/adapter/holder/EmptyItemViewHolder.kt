/*
 * Inflates the empty-state layout and sets its title and description from the item's string
 * resource ids.
 */
package ua.com.brisavel.app.ui.main.account.notifications.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.AccountNotificationsEmptyItemBinding
import ua.com.brisavel.app.ui.main.account.notifications.adapter.data.EmptyItem

class EmptyItemViewHolder(
    private val mBinding: AccountNotificationsEmptyItemBinding
) : RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): EmptyItemViewHolder =
            EmptyItemViewHolder(AccountNotificationsEmptyItemBinding.inflate(inflater, parent, false))
    }

    /**
     * setText with an Int looks the id up as a string resource. An unknown id throws
     * Resources.NotFoundException.
     */
    fun bind(item: EmptyItem) {
        mBinding.emptyTitle.setText(item.title)
        mBinding.emptyDescription.setText(item.text)
    }
}
