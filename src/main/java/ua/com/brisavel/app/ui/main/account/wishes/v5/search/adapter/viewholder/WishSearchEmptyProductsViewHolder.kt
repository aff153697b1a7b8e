/*
 * Supplies the holder for the empty result row in the wish search list. The row has no bind step,
 * so the holder only keeps the layout that newInstance inflates.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.WishListEmptyResultItemBinding

class WishSearchEmptyProductsViewHolder(
    private val mBinding: WishListEmptyResultItemBinding
) : RecyclerView.ViewHolder(
    mBinding.root
) {

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): WishSearchEmptyProductsViewHolder {
            // Inflated without attaching, since RecyclerView adds the row to parent itself.
            val mBinding: WishListEmptyResultItemBinding = WishListEmptyResultItemBinding.inflate(
                inflater,
                parent,
                false
            )

            return WishSearchEmptyProductsViewHolder(mBinding)
        }
    }
}
