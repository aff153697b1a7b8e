/*
 * Shows a section heading in the checkout list; bind resolves the item's title, which may be a
 * String or a string resource id, into the title view.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.vh

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.CartV5CheckoutSectionTitleBinding
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutSectionTitleItem

class CheckoutSectionTitleViewHolder(
    private val mBinding: CartV5CheckoutSectionTitleBinding,
) : RecyclerView.ViewHolder(mBinding.root) {
    fun bind(item: CheckoutSectionTitleItem) {
        // Any other title value, including null, shows a dash, whereas the checkout rows fall back
        // to empty text.
        mBinding.title.text = when (item.title) {
            is String -> item.title
            is Int -> context().getString(item.title)
            else -> "-"
        }
    }

    private fun context(): Context = mBinding.root.context

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
        ) = CheckoutSectionTitleViewHolder(
            CartV5CheckoutSectionTitleBinding.inflate(inflater, parent, false),
        )
    }
}
