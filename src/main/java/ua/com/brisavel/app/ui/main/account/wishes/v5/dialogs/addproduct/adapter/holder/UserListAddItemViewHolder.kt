/*
 * Holds the create-new-list row built from WishUserNewlListItemBinding, with a click on its root
 * calling the given lambda.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.databinding.WishUserNewlListItemBinding
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.holder.WishAddListItemViewHolder
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class UserListAddItemViewHolder(
    private val mBinding: WishUserNewlListItemBinding,
    private val clickListener: () -> Unit
) : RecyclerView.ViewHolder(mBinding.root) {

    init {
        // The listener is set once at construction, since this row has no per-item binding.
        mBinding.root.setDebouncedOnClickListener { clickListener() }
    }

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            clickListener: () -> Unit
        ): WishAddListItemViewHolder {
            // The view is inflated without being attached to parent, leaving that to RecyclerView.
            // The binding and listener then build a WishAddListItemViewHolder, which is what is
            // returned.
            val binding = WishUserNewlListItemBinding.inflate(inflater, parent, false)
            return WishAddListItemViewHolder(binding, clickListener)
        }
    }
}
