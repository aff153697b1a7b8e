/*
 * Shows a titled horizontal strip of product cards, followed by a more cell when further products
 * exist. The init block attaches one horizontal LinearLayoutManager and one adapter for the view's
 * lifetime. Each showProducts call reconfigures that adapter: it sets the card width and installs
 * listener wrappers that forward to the caller's listeners, with this view's tag as the block tag.
 * It then diffs in the list that toUiList builds. Set the more caption resource before
 * showProducts, because toUiList reads it while building the more cell; the vibration callback is
 * looked up at each call, so it can be set at any time.
 */
package ua.com.brisavel.app.widget.horizontalproducts

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.ProductsListHorizontalScrollLayoutBinding
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.vibration.VibratorUtil

class HorizontalProductsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Passing this as the parent with attachToRoot true makes the inflated layout direct children
     * of this ConstraintLayout.
     */
    val binding = ProductsListHorizontalScrollLayoutBinding.inflate(LayoutInflater.from(context),
        this,
        true)

    private val logTag = logTag()

    /**
     * Becomes true on the first showProducts call and stays true.
     */
    private var alreadyShown = false

    private val adapter = HorizontalProductsAdapter()

    private var layoutManager: LinearLayoutManager? = null

    private var vibratorCallback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)? = null

    fun setVibratorCallback(callback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)?) {
        vibratorCallback = callback
    }

    /**
     * When null, toUiList builds the more cell with neither a caption nor a count.
     */
    private var moreItemCaptionResource: Int? = null

    init {
        Log.d(logTag, "init")

        setSaveEnabled(true)
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        // The adapter is attached once here; showProducts only changes its settings and data.
        binding.rvProducts.layoutManager = layoutManager
        binding.rvProducts.adapter = adapter
    }

    val blockTitle: TextView get() = binding.blockTitle

    val blockButton: ConstraintLayout get() = binding.actionButton

    fun setMoreItemCaptionResource(res: Int) {
        moreItemCaptionResource = res
    }

    fun setMoreButtonText(text: String){
        binding.tvLookAll.text = text
    }

    fun showProducts(
        products: List<ProductItem>,
        totalCount: Int,
        onProductInteractionListener: OnProductInteractionListener?,
        onMoreInteractionListener: OnMoreInteractionListener?,
        onScrollListener: RecyclerView.OnScrollListener? = null
    ) {
        Log.d(logTag, "alreadyShown [${getTag()}] = $alreadyShown")
        alreadyShown = true

        binding.rvProducts.visibility = View.VISIBLE
        adapter.apply {
            // Overrides the adapter's 150 dp default; it only affects holders created after this
            // call.
            itemWidth = dpToPx(260)
            // The wrapper reads this view's vibratorCallback when it fires, so setVibratorCallback
            // works before or after showProducts.
            vibratorCallback = { duration, effect ->
                Log.d(logTag, "vibration callback invoked")
                this@HorizontalProductsView.vibratorCallback?.invoke(duration,
                    effect)
            }
            // Each method drops the blockTag the holder passes and forwards this view's tag
            // instead, so a listener shared by several strips can tell them apart; with a null
            // listener the call does nothing.
            productItemsListener = object : OnProductInteractionListener {
                override fun onProductCellItemClicked(
                    productItem: ProductItem,
                    position: Int,
                    blockTag: Any?,
                ) =
                    onProductInteractionListener?.onProductCellItemClicked(productItem, position, tag) ?: Unit

                override fun onProductCellItemRemindClicked(
                    productItem: ProductItem,
                    position: Int,
                    blockTag: Any?,
                ) {
                    Log.d(logTag, "onProductCellItemRemindClicked, ${productItem.subscribedOnStock}")
                    onProductInteractionListener?.onProductCellItemRemindClicked(productItem,
                        position,
                        tag)
                }

                // The price callback goes through untouched, so the caller answers the holder
                // directly.
                override fun onProductCellItemAddToCartButtonClicked(
                    productItem: ProductItem,
                    position: Int,
                    blockTag: Any?,
                    callback: (Double) -> Unit,
                ) =
                    onProductInteractionListener?.onProductCellItemAddToCartButtonClicked(productItem,
                        position,
                        tag,
                        callback) ?: Unit

                override fun onProductCellItemAddToCartSilently(
                    productItem: ProductItem,
                    position: Int,
                    viewRect: Rect?,
                    blockTag: Any?,
                ) =
                    onProductInteractionListener?.onProductCellItemAddToCartSilently(productItem,
                        position,
                        viewRect,
                        tag) ?: Unit

                override fun onProductCellItemAddToCartWeighted(
                    productItem: ProductItem,
                    position: Int,
                    blockTag: Any?,
                    callback: (Double) -> Unit,
                ) =
                    onProductInteractionListener?.onProductCellItemAddToCartWeighted(productItem,
                        position,
                        tag,
                        callback) ?: Unit

                override fun onProductCellItemRemoveFromCartSilently(
                    productItem: ProductItem,
                    position: Int,
                    viewRect: Rect?,
                    blockTag: Any?,
                ) =
                    onProductInteractionListener?.onProductCellItemRemoveFromCartSilently(productItem,
                        position,
                        viewRect,
                        tag) ?: Unit

                override fun onProductCellItemReachedStockLimit(
                    productItem: ProductItem,
                    position: Int,
                    blockTag: Any?,
                ) =
                    onProductInteractionListener?.onProductCellItemReachedStockLimit(productItem,
                        position,
                        tag) ?: Unit

                override fun onProductCellItemAddToWishListClicked(
                    productItem: ProductItem,
                    position: Int,
                    blockTag: Any?,
                    callback: (Boolean) -> Unit,
                ) {
                    onProductInteractionListener?.onProductCellItemAddToWishListClicked(productItem, position, tag, callback)
                }
            }
            // The more cell and the look-all button report the same event with this view's tag.
            moreItemListener = { onMoreInteractionListener?.onMoreCellItemClicked(tag) }
        }

        // RecyclerView adds scroll listeners without replacing earlier ones, so every listener
        // passed in across calls stays registered.
        if (onScrollListener != null) {
            binding.rvProducts.addOnScrollListener(onScrollListener)
        }

        // Debounced so that fast repeated taps on look-all are not all delivered.
        binding.tvLookAll.setDebouncedOnClickListener {
            onMoreInteractionListener?.onMoreCellItemClicked(tag)
        }

        // With no item animator, diff updates appear at once and play no change animations.
        binding.rvProducts.itemAnimator = null
        // For example, 5 products with totalCount 12 give 5 product cells plus one more cell
        // carrying 7.
        val data = toUiList(products, totalCount)
        adapter.applyDiffUtil(data)
    }

    private fun toUiList(products: List<ProductItem>, totalCount: Int): MutableList<HorizontalCellItem> {
        val uiList: MutableList<HorizontalCellItem> = mutableListOf()
        uiList.addAll(products)
        // The more cell appears only when this is positive; a totalCount at or below the list size
        // adds nothing.
        val itemsLeft = totalCount - products.size
        if (itemsLeft > 0) {
            // With a caption, the remaining count goes along as its parameter; without one, both
            // fields stay null.
            val moreItem = if (moreItemCaptionResource == null) {
                MoreItem()
            } else {
                MoreItem(moreItemCaptionResource, itemsLeft)
            }
            uiList.add(moreItem)
        }
        return uiList
    }
}
