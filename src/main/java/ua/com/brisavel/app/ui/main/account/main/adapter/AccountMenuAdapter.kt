/*
 * Turns a list of account menu entries into rows: menu items become clickable icon-and-title rows,
 * and dividers become thin separator lines. onCreateViewHolder picks a holder by view type.
 * onBindViewHolder fills only menu-item rows, because divider rows carry no data.
 */
package ua.com.brisavel.app.ui.main.account.main.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.main.account.main.adapter.data.AccountMenuItem
import ua.com.brisavel.app.ui.main.account.main.adapter.data.BaseAccountMenuItem
import ua.com.brisavel.app.ui.main.account.main.adapter.data.MenuItem
import ua.com.brisavel.app.ui.main.account.main.adapter.holder.MenuItemViewHolder
import ua.com.brisavel.app.ui.main.account.main.adapter.holder.MenuSectionDividerViewHolder

class AccountMenuAdapter(
    data: List<BaseAccountMenuItem> = listOf(),
    var menuListener: ((MenuItem) -> Unit)? = null
) : BaseRecyclerViewAdapter<BaseAccountMenuItem>(data) {

    /**
     * Codes 1 and 2 are the values AccountMenuItem and MenuSectionDivider return from viewType, so
     * they must stay distinct.
     */
    enum class ViewType(val value: Int) {
        MENU_ITEM(1),
        DIVIDER(2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewType.MENU_ITEM.value) {
            // The current menuListener is captured here, so a listener assigned later reaches only
            // holders created afterwards.
            MenuItemViewHolder.newInstance(
                mInflater!!,
                parent,
                clickListener = menuListener
            )
        } else if (viewType == ViewType.DIVIDER.value) {
            MenuSectionDividerViewHolder(mInflater!!.context)
        } else {
            // Any view type other than these two codes fails at once.
            throw java.lang.IllegalArgumentException("Can not create view holder for undefined view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == ViewType.MENU_ITEM.value) {
            (holder as MenuItemViewHolder).bind(getItem(position) as AccountMenuItem)
        }
    }
}
