/*
 * Shows an express-order card with up to six product thumbnails and a proceed button. newInstance
 * inflates the layout and passes an optional click callback, which bind wires to the button. bind
 * also loads each image URL into its slot and hides the slots it does not use.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.CartV5ExpressCardBinding
import ua.com.brisavel.app.ui.main.cart.adapter.data.ExpressCardItem
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class ExpressCardViewHolder(
    private val mBinding: CartV5ExpressCardBinding,
    private val onButtonClickListener: (() -> Unit)? = null
) : RecyclerView.ViewHolder(mBinding.root) {
    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onButtonClickListener: (() -> Unit)?
        ): ExpressCardViewHolder {
            return ExpressCardViewHolder(
                CartV5ExpressCardBinding.inflate(inflater, parent, false),
                onButtonClickListener
            )
        }
    }

    fun bind(item: ExpressCardItem) {
        if (!item.images.isNullOrEmpty()) {
            mBinding.images.visibility = View.VISIBLE
            val itemViews = arrayOf(
                mBinding.imgA,
                mBinding.imgB,
                mBinding.imgC,
                mBinding.imgD,
                mBinding.imgE,
                mBinding.imgF
            )
            // Only the first six URLs are used. Each filled slot is made visible again here,
            // because a recycled holder may still carry slots hidden by an earlier bind. A blank
            // URL or a failed load collapses its slot with GONE.
            item.images.take(6).forEachIndexed { index, url ->
                if (url.isBlank()) {
                    itemViews[index].visibility = View.GONE
                } else {
                    itemViews[index].visibility = View.VISIBLE
                    Glider.loadResized(
                        url = url, imageView = itemViews[index], containerWidth = 64, containerHeight = 64,
                        loadFailedCallback = { itemViews[index].visibility = View.GONE }
                    )
                }
            }
            // Trailing slots are set to INVISIBLE so they keep their space. With four images,
            // emptyIndex runs from 0 to 1 and hides slots 5 and 4.
            if (item.images.size < 6) {
                // fill empty views
                for (emptyIndex in 0 until 6 - item.images.size) {
                    itemViews[5 - emptyIndex].visibility = View.INVISIBLE
                }
            }
        } else {
            mBinding.images.visibility = View.INVISIBLE
        }

        // The listener is set again on every bind; a null callback makes the tap do nothing.
        mBinding.proceedButton.setDebouncedOnClickListener {
            onButtonClickListener?.invoke()
        }
    }
}
