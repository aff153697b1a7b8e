/*
 * Shows one producer row and, on a debounced tap, logs a product_card analytics event and passes
 * the producer id and title to an optional listener. Rows are built through newInstance, which
 * inflates the chevron item layout without attaching it to the parent, because RecyclerView
 * attaches row views itself.
 */
package ua.com.brisavel.app.ui.product.v5.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.databinding.ProductDetailsFragmentChevronItemBinding
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductProducerItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class ProductProducerViewHolder(
    private val mBiding: ProductDetailsFragmentChevronItemBinding,
    private var clickListener: ((producerId: String, producerName: String) -> Unit)?
) : RecyclerView.ViewHolder(mBiding.root) {

    private fun context(): Context = mBiding.root.context

    fun bind(item: ProductProducerItem) {
        with(mBiding) {
            titleText.text = item.title
            root.setDebouncedOnClickListener {
                logFirebaseEvent("product_card") {
                    param("event_type", "more_from_producer")
                }

                // The listener gets item.title as the producer name. If the listener is null, the
                // tap is still logged but nothing else happens.
                clickListener?.invoke(item.producerId, item.title)
            }
        }
    }

    companion object {

        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            clickListener: ((producerId: String, producerName: String) -> Unit)?
        ): ProductProducerViewHolder {
            val binding = ProductDetailsFragmentChevronItemBinding.inflate(inflater, parent, false)

            return ProductProducerViewHolder(binding, clickListener)
        }
    }

}
