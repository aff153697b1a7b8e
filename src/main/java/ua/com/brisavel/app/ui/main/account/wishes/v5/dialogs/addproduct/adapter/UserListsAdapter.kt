/*
 * Shows the user's wish lists in a RecyclerView next to a row for creating a new list. Each item's
 * viewType picks its holder. A click on a list row passes its UserWishList to listClickListener,
 * and a click on the create row calls addListClickListener.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.adapter.data.BaseUserListRvItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.adapter.data.UserListItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.adapter.holder.UserListAddItemViewHolder
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.adapter.holder.UserListItemViewHolder

/**
 * Both listeners are mutable and nullable. The holder lambdas read them only when a click happens,
 * so a listener assigned later is still used, and a null one makes the click do nothing.
 */
class UserListsAdapter(
    var addListClickListener: (() -> Unit)? = null,
    var listClickListener: ((UserWishList) -> Unit)? = null
): BaseRecyclerViewAdapter<BaseUserListRvItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // mInflater is force-unwrapped, so creating a holder before it is set throws. Any
            // viewType other than 1 or 2 throws IllegalArgumentException.
            ViewType.LIST_ITEM.value -> return UserListItemViewHolder.newInstance(mInflater!!, parent) {
                listClickListener?.invoke(it)
            }
            ViewType.NEW_LIST_ITEM.value -> return UserListAddItemViewHolder.newInstance(mInflater!!, parent) {
                addListClickListener?.invoke()
            }
            else -> throw IllegalArgumentException("Can not create view holder for undefined view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)) {
            // Only list rows are bound, since the create row has no per-item data to show.
            ViewType.LIST_ITEM.value -> (holder as UserListItemViewHolder).bind(getItem(position) as UserListItem)
        }
    }

    enum class ViewType(val value: Int) {
        LIST_ITEM(1),
        NEW_LIST_ITEM(2)
    }
}
