/*
 * Inflates a fixed row layout without attaching it to the parent. There is no bind method, so the
 * row only shows what the layout itself contains.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.WishListEmptyItemBinding

class WishEmptyStateItemViewHolder(
    private val mBinding: WishListEmptyItemBinding
) : RecyclerView.ViewHolder(mBinding.root) {

    companion object {

        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): WishEmptyStateItemViewHolder {
            val binding = WishListEmptyItemBinding.inflate(inflater, parent, false)
            return WishEmptyStateItemViewHolder(binding)
        }
    }

}
