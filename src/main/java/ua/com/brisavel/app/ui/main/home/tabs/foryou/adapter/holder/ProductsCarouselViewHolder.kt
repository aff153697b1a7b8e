/*
 * Binds a horizontal products block as one row of an outer list by configuring the shared products
 * view. Each bind sets up the title, the action caption and the vibration callback, then hands the
 * product list and total count to showProducts together with two listener wrappers. The wrappers
 * forward every product action to the holder's listeners with the item's tag in place of the block
 * tag the view passes. They also turn a tap on the more cell, or on the action button, into an
 * (id, title) pair. Listeners are fixed at construction, while the item is captured anew on each
 * bind.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.holder

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.HomeFragmentItemProductsCarouselBinding
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.ListedProductsItem
import ua.com.brisavel.app.ui.utils.applyCutOffCharFix
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.ui.utils.setMargins
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.vibration.VibratorUtil
import ua.com.brisavel.app.widget.horizontalproducts.OnMoreInteractionListener
import ua.com.brisavel.app.widget.horizontalproducts.OnProductInteractionListener
import ua.com.brisavel.app.widget.horizontalproducts.ProductItem

class ProductsCarouselViewHolder(
    private val mBinding: HomeFragmentItemProductsCarouselBinding,
    private val onProductInteractionListener: OnProductInteractionListener?,
    private val onMoreInteractionListener: OnMoreInteractionListener?,
    private val vibratorCallback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)? = null,
) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind(item: ListedProductsItem) = mBinding.run {
        productsView.setVibratorCallback(vibratorCallback)
        // A null or empty title hides the block and clears its margins; otherwise the title gets
        // 24dp and 20dp margins, converted to pixels with dpToPx.
        productsView.blockTitle.isGone = item.displayTitle.isNullOrEmpty()
        if (item.displayTitle.isNullOrEmpty()) {
            productsView.blockTitle.setMargins(0, 0, 0, 0)
        } else {
            productsView.blockTitle.setMargins(24.dpToPx(), 20.dpToPx(), 0, 0)
        }

        item.displayTitle?.apply {
            // Line breaks are stripped, e.g. "Top\nDeals" becomes "TopDeals". An empty title is
            // still written here, while a null one leaves the old text in the hidden view.
            productsView.blockTitle.text = replace("\n", "")

        }
        productsView.blockTitle.applyCutOffCharFix()
        // The products view's own block button is always hidden; this row uses its separate
        // moreActionButton instead.
        productsView.blockButton.isVisible = false
        // The caption is written only when actionButton has text; otherwise it keeps whatever a
        // previous bind or the layout left there.
        if (item.actionButton.isNullOrEmpty().inverted()) {
            moreActionButtonCaption.text = item.actionButton
        }
        productsView.setMoreItemCaptionResource(R.plurals.more_n_products)
        productsView.showProducts(
            item.productsList,
            item.totalCount,
            object : OnProductInteractionListener {
                // Each override ignores the blockTag the view supplies and sends item.tag, so the
                // holder's listener learns which row the action came from.
                override fun onProductCellItemClicked(
                    productItem: ProductItem,
                    position: Int,
                    blockTag: Any?,
                ) {
                    onProductInteractionListener?.onProductCellItemClicked(productItem, position, item.tag)
                }

                override fun onProductCellItemRemindClicked(
                    productItem: ProductItem,
                    position: Int,
                    blockTag: Any?,
                ) {
                    onProductInteractionListener?.onProductCellItemRemindClicked(productItem, position, item.tag)
                }

                // The callback from the products view is handed on untouched, so whoever handles
                // the add can send its Double result straight back to the view.
                override fun onProductCellItemAddToCartButtonClicked(
                    productItem: ProductItem, position: Int, blockTag: Any?, callback: (Double) -> Unit,
                ) {
                    onProductInteractionListener?.onProductCellItemAddToCartButtonClicked(
                        productItem,
                        position,
                        item.tag,
                        callback
                    )
                }

                override fun onProductCellItemAddToCartWeighted(
                    productItem: ProductItem, position: Int, blockTag: Any?, callback: (Double) -> Unit,
                ) {
                    onProductInteractionListener?.onProductCellItemAddToCartWeighted(
                        productItem,
                        position,
                        item.tag,
                        callback
                    )
                }

                override fun onProductCellItemAddToCartSilently(
                    productItem: ProductItem, position: Int, viewRect: Rect?, blockTag: Any?,
                ) {
                    onProductInteractionListener?.onProductCellItemAddToCartSilently(
                        productItem,
                        position,
                        viewRect,
                        item.tag
                    )
                }

                override fun onProductCellItemRemoveFromCartSilently(
                    productItem: ProductItem, position: Int, viewRect: Rect?, blockTag: Any?,
                ) {
                    onProductInteractionListener?.onProductCellItemRemoveFromCartSilently(
                        productItem,
                        position,
                        viewRect,
                        item.tag
                    )
                }

                override fun onProductCellItemReachedStockLimit(
                    productItem: ProductItem, position: Int, blockTag: Any?,
                ) {
                    onProductInteractionListener?.onProductCellItemReachedStockLimit(productItem, position, item.tag)
                }

                override fun onProductCellItemAddToWishListClicked(
                    productItem: ProductItem,
                    position: Int, blockTag: Any?,
                    callback: (Boolean) -> Unit,
                ) {
                    onProductInteractionListener?.onProductCellItemAddToWishListClicked(
                        productItem, position, item.tag, callback
                    )
                }
            },
            object : OnMoreInteractionListener {
                // The pair is the id with displayTitle, or with title when displayTitle is null.
                // An empty displayTitle is still used, since only null falls back.
                override fun onMoreCellItemClicked(blockTag: Any?) {
                    onMoreInteractionListener?.onMoreCellItemClicked(
                        item.id to (item.displayTitle ?: item.title)
                    )
                }
            }
        )
        // The action button sends the same pair as the more cell, so the listener cannot tell the
        // two taps apart.
        moreActionButton.setDebouncedOnClickListener {
            onMoreInteractionListener?.onMoreCellItemClicked((item.id to (item.displayTitle ?: item.title)))
        }
    }

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onProductInteractionListener: OnProductInteractionListener?,
            onMoreInteractionListener: OnMoreInteractionListener?,
            vibratorCallback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)?,
        ): ProductsCarouselViewHolder {
            return ProductsCarouselViewHolder(
                HomeFragmentItemProductsCarouselBinding.inflate(inflater, parent, false),
                onProductInteractionListener,
                onMoreInteractionListener,
                vibratorCallback
            )
        }
    }
}
