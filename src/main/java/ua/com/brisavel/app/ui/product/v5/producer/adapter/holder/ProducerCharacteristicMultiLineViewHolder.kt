/*
 * Shows one multi-line characteristic row with an optional title, a description and a divider.
 * newInstance inflates the row layout and wraps it; bind fills those views from an item and may
 * run again when the row is reused.
 */
package ua.com.brisavel.app.ui.product.v5.producer.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.ProductDetailsFragmentCharacteristicMultiLineItemBinding
import ua.com.brisavel.app.ui.product.v5.producer.adapter.data.ProducerCharacteristicMultiLineItem

class ProducerCharacteristicMultiLineViewHolder(
    private val mBinding: ProductDetailsFragmentCharacteristicMultiLineItemBinding
) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind(item: ProducerCharacteristicMultiLineItem) = mBinding.run {
        // A null title makes the title GONE, so it takes no space; its earlier text stays but is
        // not drawn.
        titleText.isVisible = item.title != null
        item.title?.let {
            titleText.text = it
        }
        descriptionText.text = item.description
        // INVISIBLE rather than GONE, so a hidden divider still keeps its space and row heights
        // match.
        divider.isInvisible = !item.showDivider
    }

    private fun context(): Context = mBinding.root.context

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ProducerCharacteristicMultiLineViewHolder {
            val binding =
                ProductDetailsFragmentCharacteristicMultiLineItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            return ProducerCharacteristicMultiLineViewHolder(binding)
        }
    }
}
