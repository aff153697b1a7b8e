/*
 * Displays one user list row. bind writes the item's title and its count as text, then sets a
 * debounced click listener so that a tap passes that item's entity to the callback given at
 * creation.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.WishUserListItemBinding
import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishUserListItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class WishUserListItemViewHolder(
    private val mBinding: WishUserListItemBinding,
    private val clickListener: (entity: UserWishList) -> Unit
) : RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            clickListener: (entity: UserWishList) -> Unit
        ): WishUserListItemViewHolder {
            val binding = WishUserListItemBinding.inflate(inflater, parent, false)
            return WishUserListItemViewHolder(binding, clickListener)
        }
    }

    fun bind(item: WishUserListItem) {
        mBinding.title.text = item.title
        mBinding.count.text = item.count.toString()
        // Holders are recycled, so the listener is replaced on every bind. Setting it only once
        // would keep reporting the entity of the first item bound.
        mBinding.root.setDebouncedOnClickListener {
            clickListener(item.entity)
        }
    }

}
