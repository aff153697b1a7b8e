/*
 * Shows the delivery-and-payment row of the product screen and reports taps on it. bind installs a
 * debounced click handler on the root view. That handler first logs an analytics event and then
 * calls the listener given to newInstance.
 */
package ua.com.brisavel.app.ui.product.v5.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.databinding.ProductDetailsFragmentDeliveryItemBinding
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

/**
 * clickListener may be null, and nothing in this class reassigns it after construction.
 */
class ProductDeliveryViewHolder(
    private val mBinding: ProductDetailsFragmentDeliveryItemBinding,
    private var clickListener: (() -> Unit)?
) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind() {
        mBinding.root.setDebouncedOnClickListener {
            // The event is logged before the callback runs, so it is recorded even when
            // clickListener is null.
            logFirebaseEvent("product_card") {
                param("event_type", "delivery_and_payment")
            }

            clickListener?.invoke()
        }
    }

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            clickListener: (() -> Unit)?
        ): ProductDeliveryViewHolder {
            return ProductDeliveryViewHolder(
                ProductDetailsFragmentDeliveryItemBinding.inflate(
                    inflater,
                    parent,
                    false
                ),
                clickListener
            )
        }
    }

}
