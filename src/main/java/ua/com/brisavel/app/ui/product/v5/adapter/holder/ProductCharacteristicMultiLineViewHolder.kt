/*
 * Renders one multi-line product characteristic row in a RecyclerView. newInstance inflates the
 * row layout against the parent. bind then fills the title, description and divider from a
 * ProductCharacteristicMultiLineItem each time the holder is reused.
 */
package ua.com.brisavel.app.ui.product.v5.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.ProductDetailsFragmentCharacteristicMultiLineItemBinding
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductCharacteristicMultiLineItem

class ProductCharacteristicMultiLineViewHolder(
    private val mBinding: ProductDetailsFragmentCharacteristicMultiLineItemBinding,
) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind(item: ProductCharacteristicMultiLineItem) {
        mBinding.apply {
            // The title may be a String, shown as is, or an Int used as a string resource id. An
            // id that does not resolve makes getString throw, and that case becomes an empty
            // title. Any other type, including null, also clears the title.
            titleText.text = when (val inputType = item.title) {
                is String -> inputType as CharSequence?
                is Int -> try {
                    context().getString(inputType)
                } catch (e: Exception) {
                    ""
                }

                else -> ""
            }
            descriptionText.text = item.description
            // INVISIBLE rather than GONE keeps the divider's space, so the row height is the same
            // with or without it.
            divider.visibility = if (item.showDivider) View.VISIBLE else View.INVISIBLE
        }
    }

    fun context(): Context = mBinding.root.context

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): ProductCharacteristicMultiLineViewHolder {
            return ProductCharacteristicMultiLineViewHolder(
                ProductDetailsFragmentCharacteristicMultiLineItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
    }

}
