/*
 * Holds one checkable wish-list row. bind writes the title, shows the icon only when the item is
 * checked, and sends clicks on the row's root to the item's UserWishList.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.databinding.ItemUserWishListCheckableBinding
import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.adapter.data.UserListItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class UserListItemViewHolder(
    private val mBinding: ItemUserWishListCheckableBinding,
    private val clickListener: (UserWishList) -> Unit
) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind(item: UserListItem) {
        mBinding.title.text = item.title
        mBinding.icon.isVisible = item.checked
        // The listener is set on every bind, so the captured entity is the item this recycled
        // holder currently shows.
        mBinding.root.setDebouncedOnClickListener { clickListener(item.entity) }
    }

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            clickListener: (UserWishList) -> Unit
        ): UserListItemViewHolder {
            // attachToRoot is false because RecyclerView adds the view to parent itself; parent is
            // passed only so the layout params resolve.
            val binding = ItemUserWishListCheckableBinding.inflate(inflater, parent, false)
            return UserListItemViewHolder(binding, clickListener)
        }
    }
}
