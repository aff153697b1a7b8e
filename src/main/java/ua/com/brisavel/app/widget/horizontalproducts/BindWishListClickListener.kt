package ua.com.brisavel.app.widget.horizontalproducts

import android.view.View
import androidx.core.content.ContextCompat
import ua.com.brisavel.app.R
import ua.com.brisavel.app.utils.DebouncedOnClickListener

/**
 * Passes a heart tap to the listener while the item may change its wish-list flag; the answer
 * sets the flag and the heart icon.
 */
internal class BindWishListClickListener(
    private val productItem: ProductItem,
    private val holder: ProductViewHolder,
    private val position: Int,
) : DebouncedOnClickListener() {

    override fun onDebouncedClick(v: View?) {
        // Taps made while the flag may not change are dropped and never reach the listener.
        if (!productItem.canChangeWishListFlag) return
        holder.listener?.onProductCellItemAddToWishListClicked(productItem, position) { inWishList ->
            productItem.inWishList = inWishList
            holder.mBinding.wishIcon.setImageDrawable(ContextCompat.getDrawable(holder.mBinding.root.context,
                if (inWishList) R.drawable.ic_heart_carousel_full else R.drawable.ic_heart_carousel_empty))
        }
    }
}
