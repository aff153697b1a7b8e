/*
 * Shows the express info row and forwards taps on it. newInstance inflates the row and stores the
 * callback. bind attaches a debounced click handler to the root view that invokes it.
 */
package ua.com.brisavel.app.ui.product.v5.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.ProductDetailsFragmentExpressInfoItemBinding
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class ProductExpressInfoViewHolder(
    private val mBinding: ProductDetailsFragmentExpressInfoItemBinding,
    private var clickListener: (() -> Unit)?
) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind() {
        // Unlike the delivery row, this handler logs no analytics event, and a null clickListener
        // leaves the tap with no effect.
        mBinding.root.setDebouncedOnClickListener {
            clickListener?.invoke()
        }
    }

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            clickListener: (() -> Unit)?
        ): ProductExpressInfoViewHolder {
            return ProductExpressInfoViewHolder(
                ProductDetailsFragmentExpressInfoItemBinding.inflate(
                    inflater,
                    parent,
                    false
                ),
                clickListener
            )
        }
    }

}
