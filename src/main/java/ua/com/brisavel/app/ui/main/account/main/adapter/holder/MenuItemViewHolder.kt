/*
 * Shows one account menu entry as an icon and a title, and reports taps on the whole row.
 * newInstance inflates the row binding, and bind fills it from an AccountMenuItem each time the
 * adapter binds it.
 */
package ua.com.brisavel.app.ui.main.account.main.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.databinding.AccountMenuItemBinding
import ua.com.brisavel.app.ui.main.account.main.adapter.data.AccountMenuItem
import ua.com.brisavel.app.ui.main.account.main.adapter.data.MenuItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class MenuItemViewHolder(
    val mBinding: AccountMenuItemBinding,
    val mClickListener: ((MenuItem) -> Unit)? = null
) : RecyclerView.ViewHolder(mBinding.root) {

    companion object {

        fun newInstance(
            inflater: LayoutInflater, parent: ViewGroup, clickListener: ((MenuItem) -> Unit)?
        ): MenuItemViewHolder {

            // attachToRoot is false because the RecyclerView adds the row to its parent itself.
            val binding = AccountMenuItemBinding.inflate(inflater, parent, false)

            return MenuItemViewHolder(
                binding,
                clickListener
            )
        }
    }

    private fun context(): Context = mBinding.root.context

    fun bind(item: AccountMenuItem) {
        mBinding.icon.setImageDrawable(
            ContextCompat.getDrawable(
                context(),
                item.menuItem.icon
            )
        )
        mBinding.title.text = context().getString(item.menuItem.text)
        // The listener is set again on every bind so a recycled row reports the entry it now
        // shows; with no listener a tap does nothing.
        mBinding.root.setDebouncedOnClickListener {
            mClickListener?.invoke(item.menuItem)
        }
    }
}
