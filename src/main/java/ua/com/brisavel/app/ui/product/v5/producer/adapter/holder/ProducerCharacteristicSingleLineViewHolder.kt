/*
 * Fills a single-line characteristic row from an item the same way the multi-line holder does, but
 * with its own layout binding. newInstance inflates that layout without attaching it, since
 * RecyclerView adds rows to the parent itself.
 */
package ua.com.brisavel.app.ui.product.v5.producer.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.ProductDetailsFragmentCharacteristicSingleLineItemBinding
import ua.com.brisavel.app.ui.product.v5.producer.adapter.data.ProducerCharacteristicSingleLineItem

class ProducerCharacteristicSingleLineViewHolder(
    private val mBinding: ProductDetailsFragmentCharacteristicSingleLineItemBinding
) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind(item: ProducerCharacteristicSingleLineItem) = mBinding.run {
        // With no title the label is hidden with GONE and its text is left untouched.
        titleText.isVisible = item.title != null
        item.title?.let {
            titleText.text = it
        }
        descriptionText.text = item.description
        // showDivider false hides the divider but keeps its layout space.
        divider.isInvisible = !item.showDivider
    }

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ProducerCharacteristicSingleLineViewHolder {
            val binding =
                ProductDetailsFragmentCharacteristicSingleLineItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            return ProducerCharacteristicSingleLineViewHolder(binding)
        }
    }
}
