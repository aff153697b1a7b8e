/*
 * Shows one unavailable cart product as a list row: bind sets loading and divider visibility, the
 * title, a filled or empty heart by wish-list state, and the product image, then wires row and
 * wish-list button clicks to the optional OnCartItemInteractionListener. newInstance inflates the
 * layout unattached and builds the holder.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.vh

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.CartV5ProductUnavailableItemBinding
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductUnavailableItem
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class CartProductUnavailableViewHolder(
        private val mBinding: CartV5ProductUnavailableItemBinding,
        private val onCartItemInteractionListener: OnCartItemInteractionListener?
) : androidx.recyclerview.widget.RecyclerView.ViewHolder(mBinding.root) {

    companion object {

        fun newInstance(inflater: LayoutInflater,
                        parent: ViewGroup,
                        onCartItemInteractionListener: OnCartItemInteractionListener? = null) : CartProductUnavailableViewHolder {
            val binding = CartV5ProductUnavailableItemBinding.inflate(inflater, parent, false)
            return CartProductUnavailableViewHolder(binding, onCartItemInteractionListener)
        }
    }

    fun bind(item: ProductUnavailableItem) {
        resolveVisibility(item)

        // A null title shows the literal text UNDEFINED.
        mBinding.title.text = item.title ?: "UNDEFINED"

        // Comparing with true makes a null inWishList show the empty heart.
        val resId = if (item.inWishList == true) R.drawable.ic_heart_carousel_full else R.drawable.ic_heart_carousel_empty
        mBinding.wishIcon.setImageDrawable(ContextCompat.getDrawable(context(), resId))

        // A null or empty URL skips loading and shows the no-image shape directly; otherwise the
        // image is loaded at 60 by 60 dp, passing the no-image shape as well.
        when (item.cartItem.imageUrl.isNullOrEmpty()) {

            true -> mBinding.imageView.setImageDrawable(ContextCompat.getDrawable(context(), R.drawable.shape_no_image))
            else -> Glider.loadResized(item.cartItem.imageUrl, mBinding.imageView, dpToPx(60), dpToPx(60), null, R.drawable.shape_no_image)
        }

        mBinding.root.setDebouncedOnClickListener {
            // layoutPosition is read when the click happens, not at bind time, so it follows later
            // moves of the row.
            onCartItemInteractionListener?.onItemClicked(item, layoutPosition)
        }

        mBinding.btnAddToWishList.setDebouncedOnClickListener {
            onCartItemInteractionListener?.onItemAddToWishListClicked(item, layoutPosition)
        }
    }

    private fun resolveVisibility(item: ProductUnavailableItem) {
        mBinding.loadingBackground.visibility = if (item.isLoading) View.VISIBLE else View.GONE
        mBinding.progressBar.visibility = if (item.isLoading) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the divider's space in the layout.
        mBinding.itemDivider.visibility = if (item.showDivider) View.VISIBLE else View.INVISIBLE
    }

    private fun context(): Context {
        return mBinding.root.context
    }

    /**
     * Receives the tapped item and its adapter position.
     */
    interface OnCartItemInteractionListener {

        fun onItemClicked(item: ProductUnavailableItem, position: Int)

        fun onItemAddToWishListClicked(item: ProductUnavailableItem, position: Int)
    }
}
