/*
 * Shows the preorder notice in the cart list. bind picks the base message by the item's
 * combinedMode flag and passes it, with the highlight text resource, to generateSpannableString.
 * That method finds the highlight inside the message and styles that range bold, smaller and
 * tinted.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.vh

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.CartV5PreorderInfoItemBinding
import ua.com.brisavel.app.ui.main.cart.adapter.data.PreorderInfoItem

class PreorderInfoItemViewHolder(val mBinding: CartV5PreorderInfoItemBinding) :
    RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): PreorderInfoItemViewHolder {
            return PreorderInfoItemViewHolder(
                CartV5PreorderInfoItemBinding.inflate(inflater, parent, false)
            )
        }
    }

    fun bind(item: PreorderInfoItem) {
        mBinding.info.text = generateSpannableString(
            if (item.combinedMode) R.string.cart_preorder_info_combined else R.string.cart_preorder_info,
            R.string.cart_preorder_info_span
        )
    }

    private fun context(): Context = mBinding.root.context

    /**
     * Expects the highlight text to occur in the base string, and only its first occurrence is
     * styled. For a base of "Order arrives tomorrow" with the highlight "tomorrow", partStart is
     * 14 and partEnd is 22.
     */
    private fun generateSpannableString(baseStringRes: Int, boldPartRes: Int): SpannableString {
        val baseString = context().getString(baseStringRes)
        val boldPart = context().getString(boldPartRes)
        val partStart = baseString.indexOf(boldPart)
        val partEnd = partStart + boldPart.length
        return SpannableString(baseString).apply {
            setSpan(
                StyleSpan(Typeface.BOLD),
                partStart,
                partEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // RelativeSizeSpan 0.7 draws the range at 70% of the surrounding text size. The
            // exclusive flags keep every span from growing over text inserted at either edge.
            setSpan(
                RelativeSizeSpan(0.7f),
                partStart,
                partEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context(), R.color.tomato_two)),
                partStart,
                partEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
