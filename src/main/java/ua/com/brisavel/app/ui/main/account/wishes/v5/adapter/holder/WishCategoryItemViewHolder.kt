/*
 * Shows a category heading row. bind looks up the item's title as a string resource through the
 * row view's context and writes the resulting text into the title view.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.WishCategoryItemBinding
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishCategoryItem

class WishCategoryItemViewHolder(
    private val mBinding: WishCategoryItemBinding
) : RecyclerView.ViewHolder(mBinding.root) {

    companion object {

        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): WishCategoryItemViewHolder {
            val binding = WishCategoryItemBinding.inflate(inflater, parent, false)
            return WishCategoryItemViewHolder(binding)
        }
    }

    fun bind(item: WishCategoryItem) {
        // item.title is a resource id, not text. getString resolves it for the current
        // configuration and throws if the id does not exist.
        mBinding.title.text = context().getString(item.title)
    }


    private fun context(): Context {
        return mBinding.root.context
    }
}
