/*
 * Renders one product cell in the wish-search list and turns taps on it into calls on
 * OnProductCellInteractionListener. bind fills every view from a WishSearchProductItem and sets up
 * the click and picker listeners. For items that pass canUseInstantPicker, the add-to-cart tap
 * calls addToCartAndShowPicker, which sets softBindMode and animates the price and button out and
 * the number picker in. While softBindMode is true, bind only stores the incoming item in
 * softBindData, and applySoftBindData replays it later. A timer on the main-looper Handler hides
 * the picker once pickerTimerOffset passes with no picker interaction.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.viewholder

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.ProductCellItemBinding
import ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.data.WishSearchProductItem
import ua.com.brisavel.app.ui.utils.applyListLabels
import ua.com.brisavel.app.ui.utils.crossOutText
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.vibration.VibratorUtil
import ua.com.brisavel.app.widget.NumberPickerViewV5

/**
 * Holds the inflated cell binding plus an optional listener and an optional haptic callback. When
 * the listener is null, taps still animate the cell but nothing is reported.
 */
@Suppress("MagicNumber", "LongMethod")
class WishSearchProductViewHolder(
    private val mBinding: ProductCellItemBinding,
    private val listener: OnProductCellInteractionListener? = null,
    private val vibratorCallback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)? = null,
) : RecyclerView.ViewHolder(mBinding.root) {

    /**
     * Callbacks raised by the cell, each with the item and its layoutPosition. The Silently
     * variants also take an optional on-screen Rect of the add button.
     */
    interface OnProductCellInteractionListener {
        fun onProductCellItemAddToCartSilently(
            wishItem: WishSearchProductItem,
            position: Int,
            newCount: Double,
            viewRect: Rect? = null,
        )
        fun onProductCellItemRemoveFromCartSilently(
            wishItem: WishSearchProductItem,
            position: Int,
            viewRect: Rect? = null,
        )
        fun onProductCellItemAddToCartButtonClicked(wishItem: WishSearchProductItem, position: Int)
        fun onProductCellItemRemindClicked(wishItem: WishSearchProductItem, position: Int)
        fun onProductCellItemClicked(wishItem: WishSearchProductItem, position: Int)
        fun onProductCellItemWishClicked(wishItem: WishSearchProductItem, position: Int)
        fun onProductCellItemAddToCartWeighted(wishItem: WishSearchProductItem, position: Int)
        fun onProductCellItemReachedStockLimit(wishItem: WishSearchProductItem, position: Int)
    }

    companion object {
        /**
         * Inflates with attachToParent false, because RecyclerView attaches the item view itself.
         */
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            itemInteractionListener: OnProductCellInteractionListener? = null,
            vibratorCallback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)? = null,
        ): WishSearchProductViewHolder {
            return WishSearchProductViewHolder(
                ProductCellItemBinding.inflate(inflater, parent, false),
                itemInteractionListener,
                vibratorCallback
            )
        }
    }

    private val logTag: String = logTag()
    /**
     * The long-press handler reads debugEnabled, so debugAction runs only after setDebugProperties
     * has enabled it.
     */
    private var debugEnabled: Boolean = false
    private var debugAction: (Int) -> Unit = WishSearchProductViewHolderDebugActionClosure
    /**
     * Set to true by addToCartAndShowPicker; while it is true, bind stores its item instead of
     * redrawing the cell.
     */
    internal var softBindMode: Boolean = false
    /**
     * Idle window in milliseconds after the last picker interaction before the picker auto-hides.
     */
    private val pickerTimerOffset = 2000L
    private var lastPickerInteractionTime: Long = System.currentTimeMillis()
    /**
     * Runs on the main looper, so delayed hide checks touch views on the UI thread;
     * resetPickerTimer clears every pending message on it.
     */
    private val pickerInteractionHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * animateShowPicker accepts only the IN_ values and animateHidePicker only the OUT_ values;
     * any other value is logged and ignored.
     */
    private enum class TransitionMode {
        IN_FROM_LEFT,
        IN_FROM_RIGHT,
        OUT_TO_LEFT,
        OUT_TO_RIGHT,
    }

    fun setDebugProperties(debugEnabled: Boolean, debugAction: (Int) -> Unit) {
        this.debugEnabled = debugEnabled
        this.debugAction = debugAction
    }

    /**
     * Latest item received through bind while softBindMode is true; null when nothing is waiting.
     */
    private data class SoftBindData(
        val softItem: WishSearchProductItem? = null
    )
    private var softBindData = SoftBindData()

    /**
     * Fully rebinds the cell and reassigns every listener, so each closure captures this call's
     * item.
     */
    fun bind(item: WishSearchProductItem) {
        if (softBindMode) {
            // Only the newest item is kept, and the return skips all view updates while the picker
            // is on screen.
            softBindData = softBindData.copy(softItem = item)
            return
        }
        mBinding.apply {

            // Decides whether the add button opens the inline picker: false with no product, with
            // a quiz, when inverted() of piecedItem is true, or when blockedByBL is set. Those
            // items go to onProductCellItemAddToCartButtonClicked instead.
            fun canUseInstantPicker(item: WishSearchProductItem): Boolean = when {
                item.item() == null -> false
                item.item()!!.hasQuiz -> false
                item.item()!!.piecedItem.inverted() -> false
                item.blockedByBL -> false
                else -> true
            }

            // Items without a product are treated as pieced
            fun isPiecedItem(item: WishSearchProductItem): Boolean = item.item()?.piecedItem ?: true

            /* LOADING IMAGE */
            image.post {
                // Posted so loading starts on a later main-loop pass after bind returns; the image
                // is requested at 128 by 128.
                Glider.loadResized(
                    url = item.imageUrl,
                    imageView = mBinding.image,
                    containerWidth = 128,
                    containerHeight = 128,
                    placeholder = R.drawable.ic_placeholder_3x4,
                )
            }

            // True when cartCount is null or 0.0; showPicker later picks IN_FROM_LEFT for true and
            // IN_FROM_RIGHT for false.
            item.animationInitialState = (item.cartCount ?: 0.0) == 0.0

            /* SPECIFIC TEXTS */
            var volume = ""
            // A null product or null displayUnit leaves volume empty, which hides the view below.
            item.item()?.displayUnit?.let { volume = "$it" }
            if (volume.isNotEmpty()) {
                volumeAndUnit.isVisible = true
                mBinding.volumeAndUnit.text = volume
            } else {
                volumeAndUnit.isVisible = false
            }

            title.text = item.title
            wishIcon.setImageDrawable(ContextCompat.getDrawable(context(),
                if (item.inWishList == true) R.drawable.ic_heart_carousel_full
                else R.drawable.ic_heart_carousel_empty
            ))

            /* Labels */
            item.item()?.let { product ->
                product.labels?.let { labels ->
                    labels.applyListLabels(
                        labelFirst,
                        labelSecond,
                        labelExpress,
                        labelPreorder,
                        context().getColor(R.color.dark),
                        express = item.item()?.express,
                        preOrder = item.item()?.preOrder)
                }
            }

            val allowToOrder = item.allowToOrder
            // A null availableCount counts as 0.0, so the item is treated as out of stock.
            val availableInStock = (item.availableCount ?: 0.0) > 0.0

            // Prefers the specific price and falls back to the regular display price.
            val price = item.item()?.displaySpecificPrice ?: item.item()?.displayPrice

            // When an old price exists, the regular displayPrice becomes the crossed-out value,
            // next to the specific price.
            val oldPrice = if (item.item()?.hasOldPrice() == true) item.item()?.displayPrice
            else null

            // The old price also stays hidden when the item is out of stock or its price is
            // invalid, because the price field then shows the not-available text.
            if (oldPrice == null || !availableInStock || !item.hasValidPrice) {
                mBinding.oldPrice.isVisible = false
            } else {
                mBinding.oldPrice.text = oldPrice
                mBinding.oldPrice.crossOutText()
                mBinding.oldPrice.isVisible = true
            }

            numberPicker.postfix = item.item()?.unit ?: ""
            numberPicker.value = item.cartCount ?: 0.0
            // Pieced items are capped at stock, for example availableCount 3.0 gives a max of 3.0
            // and null gives 1.0; other items are capped at a fixed 10.0.
            val maxValue = if (isPiecedItem(item)) item.availableCount ?: 1.0 else 10.0
            numberPicker.maxValue = maxValue
            numberPicker.animationForce = NumberPickerViewV5.AnimationForce.HIGH
            numberPicker.minValue = 0.0
            // Pieced items step in whole numbers.
            numberPicker.integer = isPiecedItem(item)
            numberPicker.vibratorCallback = vibratorCallback
            numberPicker.numberPickerChangeListener =
                object : NumberPickerViewV5.NumberPickerChangeListener {
                    // A positive value refreshes the idle timestamp so the timer keeps the picker
                    // open, reports the new count and updates the badge text.
                    override fun onNumberChanges(newValue: Double, oldValue: Double) {
                        if (newValue > 0.0) {
                            lastPickerInteractionTime = System.currentTimeMillis()
                            listener?.onProductCellItemAddToCartSilently(
                                wishItem = item,
                                position = layoutPosition,
                                newCount = newValue
                            )
                            // Uses a copy with newValue because item still holds the count from
                            // bind time.
                            btnCartValueText.text = btnCartValueText(item.copy(cartCount = newValue))
                        } else {
                            // At zero the item is removed, the picker slides out to the left with
                            // inCart false, and pending hide checks are cancelled so the timer
                            // cannot hide the picker a second time.
                            removeFromCart(item)
                            hidePicker(
                                item.copy(inCart = false, cartCount = 0.0),
                                callback = WishSearchProductViewHolderBindOnNumberChangesClosure1x3x1(this@WishSearchProductViewHolder)
                            )
                            resetPickerTimer()
                        }
                    }

                    override fun onNumberOverLimit() {
                        // Called when the picker reports a value over maxValue, so the listener
                        // can react to the stock cap.
                        listener?.onProductCellItemReachedStockLimit(item, layoutPosition)
                    }

                    override fun onValueClicked(currentValue: Double) {
                        // Only non-pieced (weighted) items open the weighted-amount flow when the
                        // value is tapped.
                        if (isPiecedItem(item)) return
                        listener?.onProductCellItemAddToCartWeighted(
                            wishItem = item,
                            position = layoutPosition
                        )
                    }
                }

            // Checks the product's own hasValidPrice(), separate from item.hasValidPrice; with no
            // product this is false.
            val validPriceAndStock =
                allowToOrder && availableInStock && (item.item()?.hasValidPrice() == true)
            // isInvisible keeps the button's layout space, so the cell does not reflow.
            btnAddToCart.isInvisible = !validPriceAndStock
            // The price text is shown only with both stock and a valid price; otherwise the
            // not-available string appears.
            mBinding.price.text = if (item.hasValidPrice && availableInStock)
                price else context().getString(R.string.purchase_product_not_available)
            priceLayout.isInvisible = !item.hasValidPrice

            // A discounted price is tinted tomato_two, a normal one dark, and any unavailable
            // state silver.
            if (availableInStock && item.hasValidPrice) {
                mBinding.price.setTextColor(
                    context().getColor(
                        if (item.item()?.hasOldPrice() == true) R.color.tomato_two
                        else R.color.dark
                    )
                )
            } else {
                mBinding.price.setTextColor(context().getColor(R.color.silver))
            }

            // The stock reminder appears only for out-of-stock items with a valid price; the bell
            // icon reflects subscribedOnStock.
            remindButton.isVisible = !availableInStock && item.hasValidPrice
            if (item.subscribedOnStock) {
                remindButton.setImageDrawable(ContextCompat.getDrawable(context(), R.drawable.ic_bell_checked))
            } else {
                remindButton.setImageDrawable(ContextCompat.getDrawable(context(), R.drawable.ic_bell_empty))
            }
            remindButton.setDebouncedOnClickListener {
                listener?.onProductCellItemRemindClicked(item, layoutPosition)
            }
            btnAddToWishList.setDebouncedOnClickListener {
                listener?.onProductCellItemWishClicked(item, layoutPosition)
            }
            btnAddToCart.setDebouncedOnClickListener {
                // The instant picker is always opened with piecedProduct true, so an empty cart
                // starts at 1.0.
                if (canUseInstantPicker(item)) {
                    addToCartAndShowPicker(item, true)
                } else {
                    listener?.onProductCellItemAddToCartButtonClicked(item, layoutPosition)
                }
            }
            mBinding.root.setDebouncedOnClickListener {
                listener?.onProductCellItemClicked(item, layoutPosition)
            }
            // Returns true to consume the long press even when debug is off, so it never falls
            // through to the click listener.
            mBinding.root.setOnLongClickListener {
                if (debugEnabled) {
                    debugAction(layoutPosition)
                }
                true
            }

            // The count badge replaces the cart icon only when the item is in the cart and can be
            // ordered from stock.
            if (item.inCart && allowToOrder && availableInStock) {
                mBinding.btnCartIcon.isVisible = false
                mBinding.btnCartValueView.isVisible = true
                mBinding.btnCartValueText.text = btnCartValueText(item)
            } else {
                mBinding.btnCartIcon.isVisible = true
                mBinding.btnCartValueView.isVisible = false
            }
        }
    }

    /**
     * Replays the stored item through bind, which still checks softBindMode; the slot is emptied
     * afterwards in both cases.
     */
    fun applySoftBindData() {
        softBindData.softItem?.let { softItem ->
            bind(softItem)
        }
        softBindData = softBindData.copy(
            softItem = null
        )
    }

    /**
     * Pieced counts are truncated to an integer, for example 2.0 gives "2"; weighted counts use
     * Double formatting, for example 0.5 gives "0.5". Requires a non-null product and cartCount,
     * because the !! operators throw otherwise.
     */
    private fun btnCartValueText(
        item: WishSearchProductItem,
    ): String {
        return (if (item.item()!!.piecedItem) item.cartCount!!.toInt().toString()
        else item.cartCount!!.toString())
    }

    /**
     * Enters softBindMode first, so later bind calls are held back while the picker animates.
     */
    private fun addToCartAndShowPicker(item: WishSearchProductItem, piecedProduct: Boolean) {
        softBindMode = true
        val defaultPicked = item.inCart.inverted()
        // A null or zero count becomes 1.0 for pieced products or 0.1 for others; an existing
        // count is kept.
        val cartCount = if (item.cartCount != null && item.cartCount != 0.0) item.cartCount
        else if (piecedProduct) 1.0 else 0.1
        mBinding.numberPicker.value = cartCount
        mBinding.btnCartValueText.text = btnCartValueText(item.copy(cartCount = cartCount))
        val siv = Rect()
        // The button's global rect is sent only when defaultPicked, which is derived from inCart
        // via inverted(), is true; otherwise viewRect is null.
        mBinding.btnAddToCart.getGlobalVisibleRect(siv)
        listener?.onProductCellItemAddToCartSilently(
            wishItem = item,
            position = layoutPosition,
            newCount = cartCount,
            viewRect = if (defaultPicked) siv else null
        )
        showPicker(item)
    }

    /**
     * Always sends the add button's current global rect with the removal.
     */
    private fun removeFromCart(item: WishSearchProductItem) {
        val siv = Rect()
        mBinding.btnAddToCart.getGlobalVisibleRect(siv)
        listener?.onProductCellItemRemoveFromCartSilently(
            wishItem = item,
            position = layoutPosition,
            viewRect = siv
        )
    }

    /**
     * The first call waits the full 2000 ms. If the picker was touched meanwhile, it reschedules
     * for the remaining time. For example, a touch at 1500 ms makes the check at 2000 ms see 500
     * ms elapsed and wait another 1500 ms.
     */
    private fun startPickerTimer(
        item: WishSearchProductItem,
        delay: Long = pickerTimerOffset
    ) {
        pickerInteractionHandler.postDelayed({
            if (System.currentTimeMillis() - lastPickerInteractionTime >= pickerTimerOffset) {
                // Prefers values from an item stored during soft mode, so the hidden state matches
                // the latest data rather than the captured item.
                val cartCount = softBindData.softItem?.cartCount ?: item.cartCount
                val inCart = softBindData.softItem?.inCart ?: item.inCart
                hidePicker(item = item
                    .copy(inCart = inCart, cartCount = cartCount),
                    callback = WishSearchProductViewHolderStartPickerTimerClosure1x1(this))
            } else {
                val diffTimeV2 = pickerTimerOffset - (System.currentTimeMillis() - lastPickerInteractionTime)
                startPickerTimer(item, diffTimeV2)
            }
        }, delay)
    }

    /**
     * Passing null removes every callback and message on the handler, including rescheduled
     * checks.
     */
    private fun resetPickerTimer() {
        pickerInteractionHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The timestamp is set before the timer starts, so the first check measures from this moment.
     */
    private fun showPicker(item: WishSearchProductItem) {
        lastPickerInteractionTime = System.currentTimeMillis()
        startPickerTimer(item)
        animateShowPicker(if (item.animationInitialState) TransitionMode.IN_FROM_LEFT else TransitionMode.IN_FROM_RIGHT)
    }

    /**
     * The badge or cart icon is switched at once; only the picker and the price/button group
     * animate.
     */
    private fun hidePicker(item: WishSearchProductItem, callback: () -> Unit) {
        if (item.inCart) {
            mBinding.btnCartIcon.isVisible = false
            mBinding.btnCartValueView.isVisible = true
        } else {
            mBinding.btnCartIcon.isVisible = true
            mBinding.btnCartValueView.isVisible = false
        }

        // A zero or null count slides out to the left and any other count to the right; the flag
        // then records the direction for the next showPicker.
        animateHidePicker(if ((item.cartCount ?: 0.0) == 0.0) TransitionMode.OUT_TO_LEFT else TransitionMode.OUT_TO_RIGHT, callback)
        item.animationInitialState = (item.cartCount ?: 0.0) == 0.0
    }

    /**
     * The price block and add button slide 50 px and fade over 250 ms, then are hidden with
     * translation and alpha restored so hide can fade them back in. The picker starts offset the
     * opposite way and slides in over 187 ms.
     */
    private fun animateShowPicker(mode: TransitionMode) {
        val animDuration = 250L
        if (!(mode == TransitionMode.IN_FROM_LEFT || mode == TransitionMode.IN_FROM_RIGHT)) {
            Log.e(logTag, "Unsupported transition mode for animateShowPicker: $mode")
            return
        }
        Log.d(logTag, "animation mode: $mode")
        mBinding.numberPicker.alpha = 0.0f
        mBinding.numberPicker.isVisible = true
        // The picker stays non-clickable until its slide-in ends, which blocks taps during the
        // transition.
        mBinding.numberPicker.isClickable = false
        mBinding.priceLayout.animate()
            .translationX(if (mode == TransitionMode.IN_FROM_LEFT) 50f else -50f)
            .alpha(0.0f)
            .setDuration(animDuration)
            .withEndAction {
                mBinding.priceLayout.animate()
                    .translationX(0.0f)
                    .start()
                mBinding.priceLayout.isVisible = false
                mBinding.priceLayout.alpha = 1.0f
            }
            .start()
        mBinding.btnAddToCart.animate()
            .translationX(if (mode == TransitionMode.IN_FROM_LEFT) 50f else -50f)
            .alpha(0.0f)
            .setDuration(animDuration)
            .withStartAction {
                // The add button stops taking taps as soon as its exit animation starts.
                mBinding.btnAddToCart.isClickable = false
            }
            .withEndAction {
                mBinding.btnAddToCart.animate()
                    .translationX(0.0f)
                    .start()
                mBinding.btnAddToCart.isInvisible = true
                mBinding.btnAddToCart.alpha = 1.0f
            }
            .start()
        mBinding.numberPicker.animate()
            .translationX(if (mode == TransitionMode.IN_FROM_LEFT) -50f else 50f)
            .withEndAction {
                mBinding.numberPicker.animate()
                    .translationX(0.0f)
                    .alpha(1.0f)
                    .setDuration((animDuration * 0.75f).toLong())
                    .withStartAction {
                        // springBgSize is triggered when the final slide-in of the picker starts.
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
     * The picker slides out over 187 ms while the price block shifts 50 px the other way and
     * returns after a 37 ms delay over 125 ms. callback runs only in the branch chosen by mode.
     */
    private fun animateHidePicker(mode: TransitionMode, callback: () -> Unit) {
        val animDuration = 250L
        if (!(mode == TransitionMode.OUT_TO_RIGHT || mode == TransitionMode.OUT_TO_LEFT)) {
            Log.e(logTag, "Unsupported transition mode for animateShowPicker: $mode")
            return
        }
        mBinding.numberPicker.isClickable = false
        // Price and button are made visible at alpha 0 so they can fade in while the picker
        // leaves.
        mBinding.priceLayout.alpha = 0.0f
        mBinding.priceLayout.isVisible = true
        mBinding.btnAddToCart.alpha = 0.0f
        mBinding.btnAddToCart.isClickable = false
        mBinding.btnAddToCart.isVisible = true
        mBinding.numberPicker.animate()
            .translationX(if (mode == TransitionMode.OUT_TO_RIGHT) 50f else -50f)
            .alpha(0.0f)
            .setDuration((animDuration * 0.75f).toLong())
            .withStartAction {
                when (mode) {
                    TransitionMode.OUT_TO_RIGHT -> {
                        // The badge scales up to 1.175 and then springs back to 1 on both axes;
                        // callback waits for the Y spring to finish.
                        mBinding.btnCartValueView.animate()
                            .scaleX(1.175f)
                            .scaleY(1.175f)
                            .withEndAction {
                                mBinding.btnAddToCart.animate().alpha(1f).start()
                                val springX = SpringAnimation(mBinding.btnCartValueView, DynamicAnimation.SCALE_X, 1f)
                                springX.spring.stiffness = SpringForce.STIFFNESS_LOW
                                springX.spring.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
                                springX.start()
                                val springY = SpringAnimation(mBinding.btnCartValueView, DynamicAnimation.SCALE_Y, 1f)
                                springY.spring.stiffness = SpringForce.STIFFNESS_LOW
                                springY.spring.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
                                springY.addEndListener { _, _, _, _ ->
                                    callback()
                                }
                                springY.start()
                                mBinding.btnAddToCart.isClickable = true
                            }
                            .start()
                    }
                    TransitionMode.OUT_TO_LEFT -> {
                        // The add button slides out 50 px and then returns at full alpha over 187
                        // ms; callback runs after that return.
                        mBinding.btnAddToCart.animate()
                            .translationX(50f)
                            .alpha(0f)
                            .withEndAction {
                                mBinding.btnAddToCart.animate().translationX(0f).alpha(1f).setDuration((animDuration * 0.75f).toLong())
                                    .withEndAction {
                                        callback()
                                    }
                                    .start()
                                mBinding.btnAddToCart.isClickable = true
                            }
                            .start()
                    }
                    else -> {}
                }
            }
            .withEndAction {
                // After fading out, the picker is hidden with translation and alpha reset, ready
                // for the next showPicker.
                mBinding.numberPicker.animate()
                    .translationX(0.0f)
                    .start()
                mBinding.numberPicker.isVisible = false
                mBinding.numberPicker.alpha = 1.0f
            }
            .start()
        mBinding.priceLayout.animate()
            .translationX(if (mode == TransitionMode.OUT_TO_RIGHT) -50f else 50f)
            .withEndAction {
                mBinding.priceLayout.animate()
                    .translationX(0.0f)
                    .alpha(1.0f)
                    .setStartDelay((animDuration * 0.15f).toLong())
                    .setDuration((animDuration * 0.5f).toLong())
                    .start()
            }
            .start()
    }

    /**
     * Resolves resources from the root view's context, so colours and drawables follow the hosting
     * screen's theme.
     */
    private fun context(): Context = mBinding.root.context
}
