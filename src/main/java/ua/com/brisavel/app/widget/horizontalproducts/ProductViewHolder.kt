/*
 * Binds one product cell in a horizontal product list and runs an inline quantity picker that
 * temporarily replaces the price and the add-to-cart button. bind fills the views from a
 * ProductItem, picks visibilities from stock, price validity and order permission, and wires
 * clicks and picker changes to OnProductInteractionListener. For pieced products without a quiz
 * that are not blocked, the add-to-cart tap sets a starting count, tells the listener silently and
 * animates the picker in; other products are handed to the listener instead. A main-thread Handler
 * hides the picker once 2000 ms pass without a picker change, and the picker also hides when its
 * value drops to zero. Each hide stores in the item which side the next show animation enters
 * from.
 */
package ua.com.brisavel.app.widget.horizontalproducts

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.ProductCellItemBinding
import ua.com.brisavel.app.ui.utils.applyListLabels
import ua.com.brisavel.app.ui.utils.crossOutText
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.vibration.VibratorUtil
import ua.com.brisavel.app.widget.NumberPickerViewV5

/**
 * itemWidth becomes the root's layout width on every bind, skeleton binds included;
 * vibratorCallback is forwarded from the number picker's own vibration callback.
 */
class ProductViewHolder(private val itemWidth: Int, val mBinding: ProductCellItemBinding,
                        val listener: OnProductInteractionListener?,
                        val refreshCallback: (position: Int) -> Unit = {},
                        private val vibratorCallback: ((duration: VibratorUtil.Duration, effect: VibratorUtil.Effect) -> Unit)? = null)
    : RecyclerView.ViewHolder(mBinding.root) {

    private val logTag = logTag()
    // Milliseconds of picker inactivity before it hides; it is also the first delay of each
    // scheduled check.
    private val pickerTimerOffset = 2000L
    // Set when the picker is shown and on each positive value change; the delayed checks in
    // startPickerTimer measure idle time from it.
    private var lastPickerInteractionTime = System.currentTimeMillis()
    // Bound to the main looper so delayed checks run on the UI thread and may touch views;
    // resetPickerTimer clears everything posted here.
    private val pickerInteractionHandler = Handler(Looper.getMainLooper())
    // Lets bind tell a rebind of the same product, which keeps a visible picker and its timer,
    // from a recycled holder showing another product.
    private var boundItemId: String? = null

    // The IN_ modes are accepted only by animateShowPicker and the OUT_ modes only by
    // animateHidePicker; any other mode is logged and ignored.
    private enum class TransitionMode {
        IN_FROM_LEFT, IN_FROM_RIGHT, OUT_TO_LEFT, OUT_TO_RIGHT
    }

    fun bind(productItem: ProductItem, position: Int) {
        // A pending hide check belongs to the previously bound product, so it is dropped when the
        // holder is bound to a different one, together with the picker it would have hidden.
        if (productItem.id != boundItemId) {
            resetPickerTimer()
            mBinding.numberPicker.visibility = View.GONE
        }
        boundItemId = productItem.id
        // Returns the add-to-cart button to zero horizontal offset, undoing a shift left behind by
        // a picker animation that did not finish.
        mBinding.btnAddToCart.animate().translationX(0f).start()
        // Skeleton items return right after the placeholder layout, before any click listener or
        // price logic is applied.
        if (productItem.id == SKELETON_PRODUCT_ID) {
            bindAsSkeleton()
            return
        }

        // A recycled holder may last have drawn a skeleton, so its overlays are removed before
        // real data is shown.
        unbindSkeleton()

        mBinding.root.layoutParams.width = itemWidth
        mBinding.root.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Posted so the image loads after the view is attached and laid out; the request size is
        // 640 by 640.
        mBinding.image.post {
            Glider.loadResized(
                productItem.imageUrl, mBinding.image, 640, 640,
                placeholder = R.drawable.ic_placeholder_3x4_small,
                radius = dpToPx(36),
            )
        }

        // Display unit and volume
        val volumeAndUnit = SpannableStringBuilder()

        productItem.product()?.displayUnit?.let { displayUnit -> volumeAndUnit.append(displayUnit) }

        // The unit line shows only when the product has a display unit and a valid price.
        if (volumeAndUnit.isNotEmpty() && productItem.hasValidPrice) {
            mBinding.volumeAndUnit.visibility = View.VISIBLE
            mBinding.volumeAndUnit.text = volumeAndUnit
        } else {
            mBinding.volumeAndUnit.visibility = View.GONE
        }

        // Title and Wish
        mBinding.title.text = productItem.title

        mBinding.wishIcon.setImageDrawable(
            ContextCompat.getDrawable(context(), if (productItem.inWishList)
                R.drawable.ic_heart_carousel_full
            else
                R.drawable.ic_heart_carousel_empty
            ))

         // Labels
        productItem.labels.applyListLabels(
            mBinding.labelFirst, mBinding.labelSecond,
            mBinding.labelExpress, mBinding.labelPreorder,
            context().getColor(R.color.dark), express = productItem.product()?.express, preOrder = productItem.product()?.preOrder
        )

        // A null allowToOrder counts as not orderable and a null availableCount as out of stock.
        val addToHomeCartEnabled = productItem.allowToOrder ?: false
        val isInStock = (productItem.availableCount ?: 0.0) > 0.0

        // A specific price wins over the display price; when the product has an old price, the
        // display price becomes the crossed-out old price. Example: specific "80", display "100",
        // hasOldPrice true gives price "80" and struck-through "100".
        val formattedPrice = productItem.product()?.displaySpecificPrice ?: productItem.product()?.displayPrice
        val formattedOldPrice = when (productItem.product()?.hasOldPrice()) {
            true -> productItem.product()?.displayPrice
            else -> null
        }

        if (formattedOldPrice != null && isInStock && productItem.hasValidPrice) {
            mBinding.oldPrice.text = formattedOldPrice
            mBinding.oldPrice.crossOutText()
            mBinding.oldPrice.visibility = View.VISIBLE
        } else {
            mBinding.oldPrice.visibility = View.GONE
        }

        mBinding.numberPicker.postfix = productItem.product()?.unit ?: ""
        mBinding.numberPicker.value = productItem.cartCount ?: 0.0
        // Pieced items are capped at the stock count (1.0 if unknown), weighted items at 10.0; for
        // example availableCount 3.0 gives a maximum of 3.
        mBinding.numberPicker.maxValue = if (isPiecedItem(productItem)) productItem.availableCount ?: 1.0 else 10.0
        mBinding.numberPicker.minValue = 0.0
        // Whole-number steps only for pieced items; a missing product counts as pieced.
        mBinding.numberPicker.integer = isPiecedItem(productItem)
        mBinding.numberPicker.vibratorCallback = { duration, effect ->
            Log.d(logTag, "vibration callback invoked")
            vibratorCallback?.invoke(duration, effect)
        }
        // The listener captures this bind's productItem, so every bind replaces it and changes
        // always update the currently bound item.
        mBinding.numberPicker.numberPickerChangeListener = object : NumberPickerViewV5.NumberPickerChangeListener {
            override fun onNumberChanges(newValue: Double, oldValue: Double) {
                // A positive value refreshes the interaction time so the pending hide check waits
                // longer; zero clears the cart state, reports removal, hides the picker and
                // cancels the timer.
                if (newValue > 0.0) {
                    lastPickerInteractionTime = System.currentTimeMillis()
                    productItem.cartCount = newValue
                    listener?.onProductCellItemAddToCartSilently(productItem, layoutPosition)
                } else {
                    productItem.cartCount = 0.0
                    // cartCount was just set to 0.0, so this always yields false here.
                    productItem.inCart = productItem.cartCount ?: 0.0 > 0.0
                    removeFromCart(productItem)
                    hidePicker(productItem)
                    resetPickerTimer()
                }
            }

            override fun onNumberOverLimit() {
                listener?.onProductCellItemReachedStockLimit(productItem, position)
            }

            override fun onValueClicked(currentValue: Double) {
                // Only weighted items react to a tap on the value; the listener takes over entry
                // with a ValueClickedListener tied to this holder.
                if (isPiecedItem(productItem)) return
                listener?.onProductCellItemAddToCartWeighted(productItem, position, null, ValueClickedListener(productItem, this@ProductViewHolder))
            }
        }

        // INVISIBLE rather than GONE keeps the button's space so the row layout does not shift.
        mBinding.btnAddToCart.visibility = if (addToHomeCartEnabled && isInStock && productItem.hasValidPrice) View.VISIBLE else View.INVISIBLE
        // Out-of-stock items show the "not available" text instead of a price, coloured silver
        // below; an invalid price hides the whole price block.
        mBinding.price.text = if (productItem.hasValidPrice && isInStock) formattedPrice else context().getString(
            R.string.purchase_product_not_available)
        mBinding.priceLayout.visibility = if (productItem.hasValidPrice) View.VISIBLE else View.INVISIBLE

        if (isInStock && productItem.hasValidPrice) {
            // Discounted in-stock prices use the tomato_two colour, the rest use dark.
            mBinding.price.setTextColor(context().getColor(if (productItem?.product()?.hasOldPrice() == true) R.color.tomato_two else R.color.dark))
        } else {
            mBinding.price.setTextColor(context().getColor(R.color.silver))
        }


        // The remind button appears only for priced items that are out of stock; its icon shows
        // whether a stock subscription exists.
        if (!isInStock && productItem.hasValidPrice) {
            mBinding.remindButton.visibility = View.VISIBLE
        } else {
            mBinding.remindButton.visibility = View.GONE
        }

        if (productItem.subscribedOnStock) {
            mBinding.remindButton.setImageDrawable(ContextCompat.getDrawable(context(), R.drawable.ic_bell_checked))
        } else {
            mBinding.remindButton.setImageDrawable(ContextCompat.getDrawable(context(), R.drawable.ic_bell_empty))
        }

        mBinding.remindButton.setDebouncedOnClickListener {
            listener?.onProductCellItemRemindClicked(productItem, position)
        }

        mBinding.btnAddToWishList.setDebouncedOnClickListener(BindWishListClickListener(productItem, this, position))

        mBinding.btnAddToCart.setDebouncedOnClickListener {
            // Instant picker path for simple pieced items; otherwise the listener handles the add
            // with an AddToCartRetryListener bound to this holder.
            if (canUseInstantPicker(productItem)) {
                addToCartAndShowPicker(productItem, true)
            } else {
                listener?.onProductCellItemAddToCartButtonClicked(productItem, position, null, AddToCartRetryListener(productItem, this))
            }
        }

        mBinding.root.setDebouncedOnClickListener {
            listener?.onProductCellItemClicked(productItem, position)
        }

        // When the item is in the cart, orderable and in stock, a badge with the count replaces
        // the plain cart icon.
        if (productItem.inCart && addToHomeCartEnabled && isInStock) {
            mBinding.btnCartIcon.visibility = View.GONE
            mBinding.btnCartValueView.visibility = View.VISIBLE
            mBinding.btnCartValueText.text = btnCartValueText(productItem)
        } else {
            mBinding.btnCartIcon.visibility = View.VISIBLE
            mBinding.btnCartValueView.visibility = View.GONE
        }
    }

    // True only with a product present, no quiz, pieced units and not blocked.
    private fun canUseInstantPicker(item: ProductItem): Boolean =
        item.product() != null &&
        item.product()!!.hasQuiz.not() &&
        item.product()!!.piecedItem &&
        item.isBlockedByBL.not()

    // A missing product is treated as pieced, which makes the picker integer-only and caps it by
    // stock.
    private fun isPiecedItem(item: ProductItem): Boolean =
        item.product() == null || (item.product()!!.piecedItem)

    // Placeholder texts give the title and price views their size while the price stays invisible
    // and the skeleton overlays show on top.
    private fun bindAsSkeleton() {
        mBinding.root.layoutParams.width = itemWidth
        mBinding.price.visibility = View.INVISIBLE
        mBinding.price.text = "1000"
        mBinding.title.text = "SKELETON\nSKELETON"
        mBinding.btnAddToWishList.visibility = View.INVISIBLE
        mBinding.btnAddToCart.visibility = View.INVISIBLE
        mBinding.titleSkeleton.visibility = View.VISIBLE
        mBinding.priceLayoutSkeleton.visibility = View.VISIBLE
    }

    // The price text is cleared until bind sets it; the add-to-cart button's visibility is left
    // for bind to decide.
    private fun unbindSkeleton() {
        mBinding.price.text = ""
        mBinding.price.visibility = View.VISIBLE
        mBinding.btnAddToWishList.visibility = View.VISIBLE
        mBinding.titleSkeleton.visibility = View.GONE
        mBinding.priceLayoutSkeleton.visibility = View.GONE
    }

    // Requires a product and a non-null cartCount, otherwise it throws. Pieced counts are
    // truncated to an integer (2.0 gives "2"); weighted counts keep the decimal (0.5 gives "0.5").
    internal fun btnCartValueText(item: ProductItem): String {
        val isPieced = item.product()!!.piecedItem
        return if (isPieced) item.cartCount!!.toInt().toString() else item.cartCount!!.toString()
    }

    private fun context(): Context {
        return mBinding.root.context
    }

    // isForAnimation is true only on the first add, and only then is the button's screen rect
    // passed to the listener. A null or zero count starts at 1.0 for pieced or 0.1 for weighted;
    // an existing positive count is kept.
    private fun addToCartAndShowPicker(item: ProductItem, piecedProduct: Boolean) {
        val isForAnimation = item.inCart.inverted()
        if (item.cartCount == null) {
            item.cartCount = 0.0
        }
        if (item.cartCount == 0.0) {
            item.cartCount = if (piecedProduct) 1.0 else 0.1
        }
        item.inCart = item.cartCount ?: 0.0 > 0.0
        mBinding.numberPicker.value = item.cartCount!!
        val rect = Rect()
        // Screen coordinates of the visible part of the add-to-cart button.
        mBinding.btnAddToCart.getGlobalVisibleRect(rect)
        listener?.onProductCellItemAddToCartSilently(item, layoutPosition, if (isForAnimation) rect else null)
        showPicker(item)
    }

    private fun removeFromCart(item: ProductItem) {
        val rect = Rect()
        mBinding.btnAddToCart.getGlobalVisibleRect(rect)
        listener?.onProductCellItemRemoveFromCartSilently(item, layoutPosition, rect)
    }

    // Each run compares idle time with the offset and either hides the picker or reschedules for
    // the remainder. Example: a change 1500 ms after showing makes the check at 2000 ms see 500 ms
    // idle and reschedule for about 1500 ms more.
    private fun startPickerTimer(item: ProductItem, timeout: Long = pickerTimerOffset) {
        pickerInteractionHandler.postDelayed({
            val diff = System.currentTimeMillis() - lastPickerInteractionTime
            if (diff >= pickerTimerOffset) {
                hidePicker(item)
                return@postDelayed
            } else {
                startPickerTimer(item, pickerTimerOffset - (System.currentTimeMillis() - lastPickerInteractionTime))
            }
        }, timeout)
    }

    private fun resetPickerTimer() {
        // A null token removes every callback and message on this handler, including pending hide
        // checks.
        pickerInteractionHandler.removeCallbacksAndMessages(null)
    }

    private fun showPicker(item: ProductItem) {
        // Resetting the interaction time first gives the picker a full 2000 ms before the first
        // check.
        lastPickerInteractionTime = System.currentTimeMillis()
        startPickerTimer(item)

        // Items whose last hide ended at zero count enter from the left; the rest enter from the
        // right.
        animateShowPicker(when (item.animationInitialState) {
            true -> TransitionMode.IN_FROM_LEFT
            else -> TransitionMode.IN_FROM_RIGHT
        })
    }

    // Updates the cart icon or badge from inCart, then animates out to the left when the count is
    // zero and to the right otherwise. The stored animationInitialState sends the next show in
    // from the left after a full removal.
    private fun hidePicker(item: ProductItem) {
        if (item.inCart) {
            mBinding.btnCartIcon.visibility = View.GONE
            mBinding.btnCartValueView.visibility = View.VISIBLE
            mBinding.btnCartValueText.text = btnCartValueText(item)
        } else {
            mBinding.btnCartIcon.visibility = View.VISIBLE
            mBinding.btnCartValueView.visibility = View.GONE
        }

        animateHidePicker(when ((item.cartCount ?: 0.0) == 0.0) {
            true -> TransitionMode.OUT_TO_LEFT
            else -> TransitionMode.OUT_TO_RIGHT
        })

        if ((item.cartCount ?: 0.0) == 0.0) {
            item.animationInitialState = true
        } else {
            item.animationInitialState = false
        }
    }

    // The picker is made visible but transparent and unclickable, while price and button slide 50
    // px and fade over 250 ms. Their end actions reset translation and restore alpha 1 with price
    // GONE and button INVISIBLE, so later hides can show them again. The picker first slides the
    // opposite way, then returns to zero while fading in over 187 ms, becoming clickable only at
    // the end.
    private fun animateShowPicker(mode: TransitionMode) {
        if (mode != TransitionMode.IN_FROM_LEFT && mode != TransitionMode.IN_FROM_RIGHT) {
            Log.e(logTag, "Unsupported transition mode for animateShowPicker: $mode")
            return
        }
        Log.d(logTag, "animation mode: $mode")

        mBinding.numberPicker.alpha = 0f
        mBinding.numberPicker.visibility = View.VISIBLE
        mBinding.numberPicker.isClickable = false

        mBinding.priceLayout.animate()
            .translationX(if (mode == TransitionMode.IN_FROM_LEFT) 50f else -50f)
            .alpha(0f)
            .setDuration(250)
            .withEndAction {
                mBinding.priceLayout.animate().translationX(0f).start()
                mBinding.priceLayout.visibility = View.GONE
                mBinding.priceLayout.alpha = 1f
            }.start()

        mBinding.btnAddToCart
            .animate()
            .translationX(if (mode == TransitionMode.IN_FROM_LEFT) 50f else -50f)
            .alpha(0f)
            .setDuration(250)
            .withStartAction {
                mBinding.btnAddToCart.isClickable = false
            }
            .withEndAction {
                mBinding.btnAddToCart.animate()
                    .translationX(0f)
                    .start()
                mBinding.btnAddToCart.visibility = View.INVISIBLE
                mBinding.btnAddToCart.alpha = 1f
            }.start()

        mBinding.numberPicker
            .animate()
            .translationX(if (mode == TransitionMode.IN_FROM_LEFT) -50f else 50f)
            .withEndAction {
                mBinding.numberPicker
                    .animate()
                    .translationX(0f)
                    .alpha(1f)
                    .setDuration((250 * 0.75f).toLong())
                    .withStartAction {
                        // Triggers the picker's background spring just as its fade-in starts.
                        mBinding.numberPicker.springBgSize()
                    }
                    .withEndAction {
                        mBinding.numberPicker.isClickable = true
                    }.start()
            }.start()
    }

    // Price and button become visible at alpha 0 so they can fade back in while the picker fades
    // out over 187 ms; at the end the picker is GONE with translation and alpha reset.
    private fun animateHidePicker(mode: TransitionMode) {
        if (mode != TransitionMode.OUT_TO_RIGHT && mode != TransitionMode.OUT_TO_LEFT) {
            Log.e(logTag, "Unsupported transition mode for animateShowPicker: $mode")
            return
        }
        mBinding.numberPicker.isClickable = false

        mBinding.priceLayout.alpha = 0f
        mBinding.priceLayout.visibility = View.VISIBLE

        mBinding.btnAddToCart.alpha = 0f
        mBinding.btnAddToCart.isClickable = false
        mBinding.btnAddToCart.visibility = View.VISIBLE

        mBinding.numberPicker.animate()
            .translationX(if (mode == TransitionMode.OUT_TO_RIGHT) 50f else -50f)
            .alpha(0f)
            .setDuration((250 * 0.75f).toLong())
            .withStartAction {
                // Runs as the picker fade starts, so the button animation overlaps it. OUT_TO_LEFT
                // slides the button right and back in over 187 ms; OUT_TO_RIGHT pops the cart
                // badge to 1.175 scale and springs it back to 1 with a low, bouncy spring.
                when (mode) {
                    TransitionMode.OUT_TO_LEFT -> {
                        mBinding.btnAddToCart.animate()
                            .translationX(50f)
                            .alpha(0f)
                            .withEndAction {
                                mBinding.btnAddToCart.animate()
                                    .translationX(0f)
                                    .alpha(1f)
                                    .setDuration((250 * 0.75f).toLong())
                                    .start()
                                mBinding.btnAddToCart.isClickable = true
                            }.start()
                    }
                    TransitionMode.OUT_TO_RIGHT -> {
                        mBinding.btnCartValueView.animate()
                            .scaleX(1.175f)
                            .scaleY(1.175f)
                            .withEndAction {
                                mBinding.btnAddToCart.animate()
                                    .alpha(1f)
                                    .start()

                                val xAnim = SpringAnimation(mBinding.btnCartValueView, DynamicAnimation.SCALE_X, 1f)
                                xAnim.spring.stiffness = SpringForce.STIFFNESS_LOW
                                xAnim.spring.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
                                xAnim.start()
                                val yAnim = SpringAnimation(mBinding.btnCartValueView, DynamicAnimation.SCALE_Y, 1f)
                                yAnim.spring.stiffness = SpringForce.STIFFNESS_LOW
                                yAnim.spring.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
                                yAnim.start()

                                mBinding.btnAddToCart.isClickable = true
                            }.start()
                    }
                    else -> {

                    }
                }
            }
            .withEndAction {
                mBinding.numberPicker.animate().translationX(0f).start()
                mBinding.numberPicker.visibility = View.GONE
                mBinding.numberPicker.alpha = 1f
            }.start()

        // The price shifts away, then slides back and fades in after a 37 ms delay over 125 ms.
        mBinding.priceLayout.animate()
            .translationX(if (mode == TransitionMode.OUT_TO_RIGHT) -50f else 50f)
            .withEndAction {
                mBinding.priceLayout.animate()
                    .translationX(0f)
                    .alpha(1f)
                    .setStartDelay((250 * 0.15f).toLong())
                    .setDuration((250 * 0.5f).toLong())
                    .start()
            }.start()
    }

    companion object {
        const val SKELETON_PRODUCT_ID = "skeleton"

        fun newInstance(
            itemWidth: Int,
            inflater: LayoutInflater, parent: ViewGroup,
            listener: OnProductInteractionListener?,
            refreshCallback: (position: Int) -> Unit = { },
            vibratorCallback: ((duration: VibratorUtil.Duration, effect: VibratorUtil.Effect) -> Unit)? = null
        ): ProductViewHolder {
            // Inflated without attaching to the parent, because RecyclerView adds item views
            // itself.
            val binding = ProductCellItemBinding.inflate(inflater, parent, false)
            return ProductViewHolder(itemWidth, binding, listener, refreshCallback, vibratorCallback)
        }
    }
}
