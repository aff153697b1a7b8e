/*
 * Shows a divider title row in the wish search results list: newInstance inflates the row layout
 * and wraps it in a holder, and bind later puts the item's text into that row.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.WishListSearchOtherResultsItemBinding
import ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.data.DividerTitleItem

class WishSearchDividerTitleViewHolder(
    private val mBinding: WishListSearchOtherResultsItemBinding
) : RecyclerView.ViewHolder(
    mBinding.root
) {

    fun bind(item: DividerTitleItem) {
        // item.text holds a string resource id rather than text, so it is resolved through the
        // row's context before it is shown.
        mBinding.text.text = mBinding.root.context.getString(item.text)
    }

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): WishSearchDividerTitleViewHolder {
            // attachToRoot is false because RecyclerView adds the row to parent itself; parent is
            // passed so its layout params apply.
            val mBinding: WishListSearchOtherResultsItemBinding = WishListSearchOtherResultsItemBinding.inflate(
                inflater,
                parent,
                false
            )

            return WishSearchDividerTitleViewHolder(mBinding)
        }
    }
}
