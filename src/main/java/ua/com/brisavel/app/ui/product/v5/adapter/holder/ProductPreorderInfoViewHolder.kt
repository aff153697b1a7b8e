/*
 * Renders a preorder info row whose text has one highlighted phrase, and forwards a click on the
 * whole row to an optional callback. bind builds the styled text from two string resources, and
 * generateSpannableString locates the second string inside the first to place the spans.
 */
package ua.com.brisavel.app.ui.product.v5.adapter.holder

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
import ua.com.brisavel.app.databinding.ProductDetailsFragmentPreorderInfoItemBinding
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class ProductPreorderInfoViewHolder(
    private val mBinding: ProductDetailsFragmentPreorderInfoItemBinding,
    private var clickListener: (() -> Unit)?
) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind() {
        mBinding.title.text = generateSpannableString(
            baseStringRes = R.string.product_details_preorder_info_item,
            boldPartRes = R.string.cart_preorder_info_span,
        )

        mBinding.root.setDebouncedOnClickListener { clickListener?.invoke() }
    }

    fun context(): Context = mBinding.root.context

    private fun generateSpannableString(
        baseStringRes: Int,
        boldPartRes: Int,
    ): SpannableString {
        val baseString = context().getString(baseStringRes)
        val boldPart = context().getString(boldPartRes)
        // The phrase must occur in the base string. If it does not, indexOf returns -1 and setSpan
        // throws IndexOutOfBoundsException. Only the first occurrence is styled.
        val boldStart = baseString.indexOf(boldPart)
        val boldEnd = boldStart + boldPart.length

        // All three spans cover the same range: bold, 70% size and the accent colour. For example,
        // a phrase of length 8 found at index 12 styles characters 12 to 19.
        return SpannableString(baseString).apply {
            setSpan(StyleSpan(Typeface.BOLD), boldStart, boldEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(RelativeSizeSpan(0.7f), boldStart, boldEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context(), R.color.tomato_two)),
                boldStart,
                boldEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            clickListener: (() -> Unit)?
        ): ProductPreorderInfoViewHolder =
            ProductPreorderInfoViewHolder(
                ProductDetailsFragmentPreorderInfoItemBinding.inflate(inflater, parent, false),
                clickListener
            )
    }
}
