/*
 * Binds one catalog product cell: image, title, labels, wish-list heart, price, stock reminder and
 * cart controls. Tapping add-to-cart either hands the item to the listener or adds it directly and
 * swaps the price and button for an inline number picker. A main-looper Handler hides the picker
 * once it has been idle for two seconds. The holder, the picker listener and the animations share
 * and change the bound item's cartCount, inCart and animationInitialState, along with
 * lastPickerInteractionTime. bind cancels any pending hide first, so a recycled holder never hides
 * the picker for an item it no longer shows.
 */
package ua.com.brisavel.app.ui.main.catalog.common.adapter.holder

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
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
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.databinding.ProductCellItemBinding
import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem
import ua.com.brisavel.app.ui.utils.applyListLabels
import ua.com.brisavel.app.ui.utils.crossOutText
import ua.com.brisavel.app.usecases.ucAddToCartButtonVisibility
import ua.com.brisavel.app.usecases.ucPriceText
import ua.com.brisavel.app.usecases.ucPriceViewVisibility
import ua.com.brisavel.app.usecases.ucSubscriptionButtonVisibility
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.vibration.VibratorUtil
import ua.com.brisavel.app.widget.NumberPickerViewV5

class CatalogProductItemViewHolder(
    internal val mBinding: ProductCellItemBinding,
    internal val listener: OnProductCellInteractionListener,
    private val vibratorCallback: ((duration: VibratorUtil.Duration, effect: VibratorUtil.Effect) -> Unit)? = null
) : RecyclerView.ViewHolder(mBinding.root) {

    /**
     * Callbacks the holder sends to its owner. The Silently variants get an optional on-screen
     * Rect of the add-to-cart button, which is non-null only when the caller wants that rectangle.
     */
    interface OnProductCellInteractionListener {
        fun onProductCellItemClicked(productCellItem: CatalogProductItem, position: Int)
        fun onProductCellItemAddToCartButtonClicked(
            productCellItem: CatalogProductItem,
            position: Int,
            callback: (cartCount: Double) -> Unit
        )

        fun onProductCellItemAddToWishListClicked(
            productCellItem: CatalogProductItem,
            position: Int
        )

        fun onProductCellItemReachedStockLimit(productCellItem: CatalogProductItem, position: Int)

        fun onProductCellItemRemindClicked(productCellItem: CatalogProductItem, position: Int)
        fun onProductCellItemAddToCartWeighted(productCellItem: CatalogProductItem, position: Int, callback: (Double) -> Unit)
        fun onProductCellItemAddToCartSilently(
            productCellItem: CatalogProductItem,
            position: Int,
            viewRect: Rect? = null
        )

        fun onProductCellItemRemoveFromCartSilently(
            productCellItem: CatalogProductItem,
            position: Int,
            viewRect: Rect? = null
        )
    }

    /**
     * Tag used by the Log calls in the picker animations.
     */
    private val logTag = logTag()

    /**
     * Both values are replaced together through setDebugProperties; the long-click handler runs
     * debugAction only while debugEnabled is true.
     */
    private var debugEnabled = false
    private var debugAction: (position: Int) -> Unit = CatalogProductItemViewHolderDebugActionClosure

    /**
     * Idle time in milliseconds after which the visible picker is hidden automatically.
     */
    private val pickerTimerOffset = 2_000L
    private var lastPickerInteractionTime: Long = System.currentTimeMillis()
    /**
     * Bound to the main looper, so the delayed hide checks run on the UI thread, where the views
     * can be touched.
     */
    private val pickerInteractionHandler = Handler(Looper.getMainLooper())

    fun bind(productCellItem: CatalogProductItem, position: Int) {
        // Must run first: the holder is recycled, and a pending hide check would otherwise act on
        // the previously bound item.
        resetPickerTimer()
        mBinding.numberPicker.visibility = View.GONE
        // The resized image load is posted to the image view's queue rather than run inline during
        // bind.
        mBinding.image.post {
            Glider.loadResized(productCellItem.imageUrl, mBinding.image, 256, 256, placeholder = R.drawable.ic_placeholder_3x4_small)
        }

        // A true value means the cart is empty; showPicker reads it to slide the picker in from
        // the left.
        productCellItem.animationInitialState = (productCellItem.cartCount ?: 0.0) == 0.0

        mBinding.title.text = productCellItem.title

        mBinding.wishIcon.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                if (productCellItem.inWishList) R.drawable.ic_heart_carousel_full else R.drawable.ic_heart_carousel_empty
            )
        )

        val labels = productCellItem.labels
        labels.applyListLabels(
            mBinding.labelFirst,
            mBinding.labelSecond,
            mBinding.labelExpress,
            mBinding.labelPreorder,
            context.getColor(R.color.dark),
            express = productCellItem.product()?.express,
            preOrder = productCellItem.product()?.preOrder
        )

        // allowToOrder defaults to false and availableCount to 0, so missing data counts as not
        // orderable and out of stock.
        val stock = productCellItem.allowToOrder ?: false
        val inStock = (productCellItem.availableCount ?: .0) > .0
        // The specific price is preferred, so with an old price present the struck-through value
        // is displayPrice and the shown one is displaySpecificPrice.
        val priceText = productCellItem.product()?.displaySpecificPrice ?: productCellItem.product()?.displayPrice
        val oldPriceText = if (productCellItem.product()?.hasOldPrice() == true) productCellItem.product()?.displayPrice else null
        // Gives an empty string when the product or its displayUnit is null, which hides the
        // volume row below.
        val volumeAndUnitText = "" + (productCellItem.product()?.displayUnit ?: "")

        // The old price shows only for an in-stock item with a valid price; otherwise it is
        // removed from the layout.
        if (oldPriceText != null && inStock && productCellItem.hasValidPrice) {
            mBinding.oldPrice.text = oldPriceText
            mBinding.oldPrice.crossOutText()
            mBinding.oldPrice.visibility = View.VISIBLE
        } else {
            mBinding.oldPrice.visibility = View.GONE
        }
        if (volumeAndUnitText.isNotEmpty() && productCellItem.hasValidPrice && inStock) {
            mBinding.volumeAndUnit.visibility = View.VISIBLE
            mBinding.volumeAndUnit.text = volumeAndUnitText
        } else {
            mBinding.volumeAndUnit.visibility = View.GONE
        }

        with(mBinding.numberPicker) {
            postfix = productCellItem.product()?.unit ?: ""
            value = productCellItem.cartCount ?: .0
            // Pieced items are capped by availableCount (1 when unknown), weighted items by 10.
            // When the product is null, isPiecedItem treats the item as pieced.
            maxValue = if (isPiecedItem(productCellItem)) productCellItem.availableCount ?: 1.0 else 10.0
            minValue = .0
            integer = isPiecedItem(productCellItem)
            this.vibratorCallback = this@CatalogProductItemViewHolder.vibratorCallback

            numberPickerChangeListener = object : NumberPickerViewV5.NumberPickerChangeListener {
                override fun onValueClicked(currentValue: Double) {
                    // Tapping the value does something only for weighted items; pieced items are
                    // changed with the picker's steps.
                    if (isPiecedItem(productCellItem)) return
                    listener.onProductCellItemAddToCartWeighted(productCellItem, position, CatalogProductItemViewHolderBindOnValueClickedClosure1x3x1(productCellItem, this@CatalogProductItemViewHolder))
                }

                override fun onNumberOverLimit() {
                    // This handler passes layoutPosition, read when the event fires, while
                    // onValueClicked passes the position captured at bind time.
                    listener.onProductCellItemReachedStockLimit(productCellItem, layoutPosition)
                }

                // A positive value stamps the interaction time, which pushes back the auto-hide,
                // and sends the new count silently. Reaching zero clears the cart state, hides the
                // picker at once and cancels the pending hide check.
                override fun onNumberChanges(newValue: Double, oldValue: Double) {
                    if (newValue > 0.0) {
                        lastPickerInteractionTime = System.currentTimeMillis()
                        productCellItem.cartCount = newValue
                        listener.onProductCellItemAddToCartSilently(productCellItem, layoutPosition)
                    } else {
                        productCellItem.cartCount = 0.0
                        productCellItem.inCart = false
                        removeFromCart(productCellItem)
                        hidePicker(productCellItem)
                        resetPickerTimer()
                    }
                }
            }
        }

        mBinding.btnAddToCart.visibility = productCellItem.product().ucAddToCartButtonVisibility(View.VISIBLE, View.INVISIBLE)

        // When ucPriceText returns null the price text is left untouched.
        productCellItem.product().ucPriceText(priceText, context.getString(R.string.purchase_product_not_available))?.let {
            mBinding.price.text = when(it) {
                is SpannableString ->  (it)
                is String ->  (it)
                else ->  ""
            }
        }

        mBinding.priceLayout.visibility = productCellItem.product().ucPriceViewVisibility(View.VISIBLE, View.INVISIBLE)

        // A discounted in-stock price is tomato-coloured, an undiscounted one dark; unavailable or
        // invalid prices are silver.
        if (inStock && productCellItem.hasValidPrice) {
            mBinding.price.setTextColor(context.getColor(if (productCellItem.product()?.hasOldPrice() == true) R.color.tomato_two else R.color.dark))
        } else {
            mBinding.price.setTextColor(context.getColor(R.color.silver))
        }

        mBinding.remindButton.visibility = productCellItem.product().ucSubscriptionButtonVisibility(View.VISIBLE, View.GONE)
        if (productCellItem.subscribedOnStock) {
            mBinding.remindButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bell_checked))
        } else {
            mBinding.remindButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bell_empty))
        }

        mBinding.remindButton.setDebouncedOnClickListener {
            logFirebaseEvent("out_of_stock", CatalogProductItemViewHolderBindClosure1x5x1(productCellItem))
            listener.onProductCellItemRemindClicked(productCellItem, position)
        }

        // Wish-list clicks go through a separate closure object that gets this holder and the
        // bind-time position.
        mBinding.btnAddToWishList.setDebouncedOnClickListener(onClick = CatalogProductItemViewHolderBindClosure1x6(productCellItem, this, position))

        mBinding.btnAddToCart.setDebouncedOnClickListener {
            // When canUseInstantPicker allows it, the cart is updated here and the picker is
            // shown. Otherwise the listener handles the add and gets a closure object built from
            // this holder for its cart-count callback.
            if (canUseInstantPicker(productCellItem)) {
                addToCartAndShowPicker(productCellItem, true)
            } else {
                listener.onProductCellItemAddToCartButtonClicked(productCellItem, position, CatalogProductItemViewHolderBindClosure1x7x1(productCellItem, this@CatalogProductItemViewHolder))
            }
        }

        mBinding.root.setDebouncedOnClickListener {
            listener.onProductCellItemClicked(productCellItem, position)
        }

        // Returning false leaves the long press unconsumed.
        mBinding.root.setOnLongClickListener {
            if (debugEnabled) debugAction.invoke(position)
            false
        }

        // The count badge replaces the cart icon only when the item is in the cart, orderable and
        // in stock.
        if (productCellItem.inCart && stock && inStock) {
            mBinding.btnCartIcon.visibility = View.GONE
            mBinding.btnCartValueView.visibility = View.VISIBLE
            mBinding.btnCartValueText.text = btnCartValueText(productCellItem)
        } else {
            mBinding.btnCartIcon.visibility = View.VISIBLE
            mBinding.btnCartValueView.visibility = View.GONE
        }
    }

    /**
     * A missing product counts as a pieced item.
     */
    private fun isPiecedItem(item: CatalogProductItem) = item.product()?.piecedItem ?: true

    /**
     * Returns false when there is no product, when it has a quiz, when it is blocked by BL, or
     * when piecedItem.inverted() is true.
     */
    private fun canUseInstantPicker(item: CatalogProductItem): Boolean =
        item.product()?.let {
            !(it.hasQuiz || it.piecedItem.inverted() || item.isBlockedByBL)
        } ?: false

    /**
     * Pieced items show a whole number and others the raw double. For example, 3.0 becomes "3" and
     * 0.5 stays "0.5"; toInt truncates, so 2.7 would show "2". Both cartCount and the product must
     * be non-null here.
     */
    internal fun btnCartValueText(item: CatalogProductItem): String =
        if (item.product()!!.piecedItem) {
            item.cartCount!!.toInt().toString()
        } else {
            item.cartCount!!.toString()
        }

    private fun addToCartAndShowPicker(item: CatalogProductItem, piecedProduct: Boolean) {
        // Read before inCart is set below, so it reflects the state before this add.
        val animate = item.inCart.inverted()

        if (item.cartCount == null) item.cartCount = 0.0
        // Seeds the first add with one piece, or 0.1 for a weighted item, so the picker never
        // opens at zero.
        if (item.cartCount == .0) item.cartCount = if (piecedProduct) 1.0 else 0.1
        item.inCart = true

        mBinding.numberPicker.value = item.cartCount!!

        Rect().apply {
            mBinding.btnAddToCart.getGlobalVisibleRect(this)
            // Inside apply, takeIf returns the filled Rect only when animate is true, and null
            // otherwise.
            listener.onProductCellItemAddToCartSilently(
                item,
                layoutPosition,
                takeIf { animate })
        }

        showPicker(item)
    }

    private fun removeFromCart(item: CatalogProductItem) {
        // The button's on-screen rectangle always goes with a removal.
        Rect().apply {
            mBinding.btnAddToCart.getGlobalVisibleRect(this)
            listener.onProductCellItemRemoveFromCartSilently(item, layoutPosition, this)
        }
    }

    // Hides the picker once it has been idle for pickerTimerOffset, otherwise re-schedules the check
    private fun startPickerTimer(item: CatalogProductItem, delay: Long = pickerTimerOffset) {
        // Worked example: the picker opens at t=0 and the check is due at 2000. With an
        // interaction at 1500, the elapsed time at 2000 is 500. The check is then re-posted for
        // 2000−500=1500 ms and fires at 3500, when elapsed reaches 2000 and the picker hides.
        pickerInteractionHandler.postDelayed({
            val elapsedTime = System.currentTimeMillis() - lastPickerInteractionTime
            if (elapsedTime >= pickerTimerOffset) {
                hidePicker(item)
            } else {
                startPickerTimer(
                    item,
                    pickerTimerOffset - (System.currentTimeMillis() - lastPickerInteractionTime)
                )
            }
        }, delay)
    }

    /**
     * A null token removes every pending callback and message on this handler, meaning all
     * scheduled hide checks.
     */
    private fun resetPickerTimer() = pickerInteractionHandler.removeCallbacksAndMessages(null)

    private fun showPicker(item: CatalogProductItem) {
        // Opening the picker counts as an interaction, so the first hide check comes a full
        // pickerTimerOffset later.
        lastPickerInteractionTime = System.currentTimeMillis()
        startPickerTimer(item)
        animateShowPicker(
            if (item.animationInitialState) TransitionMode.IN_FROM_LEFT
            else TransitionMode.IN_FROM_RIGHT
        )
    }

    private fun hidePicker(item: CatalogProductItem) {
        // The badge or cart icon is updated before the hide animation, so the OUT_TO_RIGHT scale
        // pulse acts on a visible badge.
        if (item.inCart) {
            mBinding.btnCartIcon.visibility = View.GONE
            mBinding.btnCartValueView.visibility = View.VISIBLE
            mBinding.btnCartValueText.text = btnCartValueText(item)
        } else {
            mBinding.btnCartIcon.visibility = View.VISIBLE
            mBinding.btnCartValueView.visibility = View.GONE
        }

        animateHidePicker(if ((item.cartCount ?: 0.0) == 0.0) TransitionMode.OUT_TO_LEFT else TransitionMode.OUT_TO_RIGHT)
        // Recomputed after hiding, so the next showPicker slides in from the left only when the
        // cart is empty.
        item.animationInitialState = (item.cartCount ?: 0.0) == 0.0
    }

    /**
     * Only the two IN modes are accepted; any other mode is logged and ignored.
     */
    private fun animateShowPicker(mode: TransitionMode) {
        if (mode != TransitionMode.IN_FROM_LEFT && mode != TransitionMode.IN_FROM_RIGHT) {
            Log.e(logTag, "Unsupported transition mode for animateShowPicker: $mode")
            return
        }
        Log.d(logTag, "animation mode: $mode")
        // The picker becomes visible but transparent and unclickable until its fade-in ends, which
        // blocks taps during the transition.
        mBinding.numberPicker.alpha = 0f
        mBinding.numberPicker.visibility = View.VISIBLE
        mBinding.numberPicker.isClickable = false

        // Price and button slide 50px in the entry direction and fade out over 250 ms. Their end
        // actions clear the translation, hide the view and restore alpha to 1 for the next reveal.
        mBinding.priceLayout.animate()
            .translationX(if (mode == TransitionMode.IN_FROM_LEFT) 50f else -50f)
            .alpha(0.0f)
            .setDuration(250)
            .withEndAction {
                mBinding.priceLayout.animate()
                    .translationX(0.0f)
                    .start()
                mBinding.priceLayout.visibility = View.GONE
                mBinding.priceLayout.alpha = 1f
            }
            .start()

        mBinding.btnAddToCart.animate()
            .translationX(if (mode == TransitionMode.IN_FROM_LEFT) 50.0f else -50f)
            .alpha(0.0f)
            .setDuration(250)
            .withStartAction {
                mBinding.btnAddToCart.isClickable = false
            }
            .withEndAction {
                mBinding.btnAddToCart.animate()
                    .translationX(0.0f)
                    .start()
                // INVISIBLE rather than GONE keeps the button's layout space while the picker is
                // shown.
                mBinding.btnAddToCart.visibility = View.INVISIBLE
                mBinding.btnAddToCart.alpha = 1f
            }
            .start()

        // The picker is first moved to the opposite side, then slides to 0 and fades in over 187
        // ms (250 × 0.75, truncated).
        mBinding.numberPicker.animate()
            .translationX(if (mode == TransitionMode.IN_FROM_LEFT) -50f else 50f)
            .withEndAction {
                mBinding.numberPicker.animate()
                    .translationX(0.0f)
                    .alpha(1.0f)
                    .setDuration(((250 * 0.75)).toLong())
                    .withStartAction {
                        mBinding.numberPicker.springBgSize()
                    }
                    .withEndAction {
                        mBinding.numberPicker.isClickable = true
                    }
                    .start()
            }
            .start()
    }

    /**
     * Only the two OUT modes are accepted; others are logged and ignored.
     */
    private fun animateHidePicker(mode: TransitionMode) {
        if (mode != TransitionMode.OUT_TO_RIGHT && mode != TransitionMode.OUT_TO_LEFT) {
            Log.e(logTag, "Unsupported transition mode for animateShowPicker: $mode")
            return
        }
        // Price and button are made visible at zero alpha first so they can fade back in as the
        // picker leaves.
        mBinding.numberPicker.isClickable = false
        mBinding.priceLayout.alpha = 0f
        mBinding.priceLayout.visibility = View.VISIBLE
        mBinding.btnAddToCart.alpha = 0.0f
        mBinding.btnAddToCart.isClickable = false
        mBinding.btnAddToCart.visibility = View.VISIBLE

        // The picker slides 50px toward the exit side and fades over 187 ms. At its end it is
        // reset to zero translation, removed from layout and given alpha 1 again.
        mBinding.numberPicker.animate()
            .translationX(if (mode == TransitionMode.OUT_TO_RIGHT) 50f else -50f)
            .alpha(0f)
            .setDuration((250 * 0.75).toLong())
            .withStartAction {
                when (mode) {
                    TransitionMode.OUT_TO_RIGHT -> {
                        // With items still in the cart, the badge grows to 1.175× and then springs
                        // back to 1 on a low-stiffness, medium-bouncy spring while the button
                        // fades in.
                        mBinding.btnCartValueView.animate().scaleX(1.175f).scaleY(1.175f)
                            .withEndAction {
                                mBinding.btnAddToCart.animate().alpha(1.0f).start()
                                SpringAnimation(mBinding.btnCartValueView, DynamicAnimation.SCALE_X, 1f).apply {
                                    spring.stiffness = SpringForce.STIFFNESS_LOW
                                    spring.dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY
                                }.start()
                                SpringAnimation(mBinding.btnCartValueView, DynamicAnimation.SCALE_Y, 1f).apply {
                                    spring.stiffness = SpringForce.STIFFNESS_LOW
                                    spring.dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY
                                }.start()
                                mBinding.btnAddToCart.isClickable = true
                            }.start()
                    }

                    TransitionMode.OUT_TO_LEFT -> {
                        // With an empty cart, the button slides right while fading out, then
                        // returns to 0 and fades in over 187 ms.
                        mBinding.btnAddToCart.animate().translationX(50f).alpha(0f)
                            .withEndAction {
                                mBinding.btnAddToCart.animate().translationX(0f).alpha(1f)
                                    .setDuration((250 * 0.75).toLong()).start()
                                mBinding.btnAddToCart.isClickable = true
                            }.start()
                    }

                    else -> {}
                }
            }
            .withEndAction {
                mBinding.numberPicker.animate()
                    .translationX(0.0f)
                    .start()
                mBinding.numberPicker.visibility = View.GONE
                mBinding.numberPicker.alpha = 1f
            }
            .start()

        // The price slides opposite to the exit side, then returns with a 37 ms delay over 125 ms
        // (250 × 0.15 and 250 × 0.5, truncated).
        mBinding.priceLayout.animate()
            .translationX(if (mode == TransitionMode.OUT_TO_RIGHT) -50f else 50f)
            .withEndAction {
                mBinding.priceLayout.animate()
                    .translationX(0.0f)
                    .alpha(1f)
                    .setStartDelay((250 * 0.15).toLong())
                    .setDuration((250 * 0.5).toLong())
                    .start()
            }
            .start()
    }

    private enum class TransitionMode {
        IN_FROM_LEFT, IN_FROM_RIGHT, OUT_TO_LEFT, OUT_TO_RIGHT
    }

    /**
     * Read from the binding root each time, so it is always the context of the current view.
     */
    private val context: Context
        get() = mBinding.root.context

    /**
     * Both values are stored together; the long-click handler reads them.
     */
    fun setDebugProperties(debugEnabled: Boolean, debugAction: (position: Int) -> Unit) {
        this.debugEnabled = debugEnabled
        this.debugAction = debugAction
    }

    companion object {
        /**
         * The layout is inflated with attachToParent false, since RecyclerView attaches item views
         * itself.
         */
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            listener: OnProductCellInteractionListener,
            vibratorCallback: ((duration: VibratorUtil.Duration, effect: VibratorUtil.Effect) -> Unit)? = null
        ) = CatalogProductItemViewHolder(
            ProductCellItemBinding.inflate(inflater, parent, false),
            listener,
            vibratorCallback
        )
    }
}
