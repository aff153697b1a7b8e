/*
 * Fills a single-line product characteristic row. newInstance inflates the layout without
 * attaching it, so attaching is left to the RecyclerView. bind copies the title, description and
 * divider state from the item on every rebind.
 */
package ua.com.brisavel.app.ui.product.v5.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.ProductDetailsFragmentCharacteristicSingleLineItemBinding
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductCharacteristicSingleLineItem

class ProductCharacteristicSingleLineViewHolder(
    private val mBinding: ProductDetailsFragmentCharacteristicSingleLineItemBinding,
) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind(item: ProductCharacteristicSingleLineItem) {
        mBinding.apply {
            // A String title is used directly, and an Int is looked up as a string resource. A
            // failed lookup, or any other type including null, gives an empty title instead of an
            // exception.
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
            // INVISIBLE keeps the divider's space, so the row height does not depend on
            // showDivider.
            divider.visibility = if (item.showDivider) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun context(): Context = mBinding.root.context

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): ProductCharacteristicSingleLineViewHolder {
            return ProductCharacteristicSingleLineViewHolder(
                ProductDetailsFragmentCharacteristicSingleLineItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
    }

}
