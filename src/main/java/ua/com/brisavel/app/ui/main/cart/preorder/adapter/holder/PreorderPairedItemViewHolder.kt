/*
 * Binds one title and value row of the preorder payment list. newInstance inflates the row layout
 * without attaching it to the parent, and bind fills the row from a PreorderPaymentPairedItem.
 */
package ua.com.brisavel.app.ui.main.cart.preorder.adapter.holder

import android.content.Context
import android.graphics.Typeface
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.PreorderPaymentPairItemBinding
import ua.com.brisavel.app.ui.main.cart.preorder.adapter.data.PreorderPaymentPairedItem

class PreorderPairedItemViewHolder(
    private val mBinding: PreorderPaymentPairItemBinding
) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind(item: PreorderPaymentPairedItem) {
        // item.title is a string resource id that is resolved through the row's own context, so it
        // is not used as literal text.
        mBinding.title.text = context().getString(item.title)
        mBinding.value.also {
            val text = item.value
            // The style span covers the whole value, from 0 to its length, with no flags. It is
            // set on item.value itself before that text is assigned to the view.
            if (item.boldFont) text.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, 0)
            else text.setSpan(StyleSpan(Typeface.NORMAL), 0, text.length, 0)
            it.text = text
        }
    }

    fun context(): Context = mBinding.root.context

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): PreorderPairedItemViewHolder =
            PreorderPairedItemViewHolder(
                PreorderPaymentPairItemBinding.inflate(inflater, parent, false)
            )
    }
}
