/*
 * Header row for the express cart that only wires up its add button. newInstance inflates the
 * layout and stores an optional callback, and bind attaches a debounced click listener that
 * invokes it.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.CartV5ExpressCartHeaderMinPriceBinding
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class ExpressCartHeaderMinPriceViewHolder(
    private val mBinding: CartV5ExpressCartHeaderMinPriceBinding,
    private val onButtonClickListener: (() -> Unit)? = null
) : RecyclerView.ViewHolder(mBinding.root) {
    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onButtonClickListener: (() -> Unit)?
        ): ExpressCartHeaderMinPriceViewHolder {
            return ExpressCartHeaderMinPriceViewHolder(
                CartV5ExpressCartHeaderMinPriceBinding.inflate(inflater, parent, false),
                onButtonClickListener
            )
        }
    }

    fun bind() {
        // Replaces any listener left from an earlier bind; when the callback is null, taps are
        // ignored.
        mBinding.buttonAdd.setDebouncedOnClickListener {
            onButtonClickListener?.invoke()
        }
    }
}
