/*
 * Binds one product row of a wish list and lets the user change its cart quantity in place with an
 * inline number picker. bind() fills the image, title, unit, prices, availability and reminder
 * icon, and sets up the click handlers. For eligible items, the add-to-cart button silently adds
 * the item and swaps itself for the picker with an animation. A main-looper timer hides the picker
 * again once there have been two seconds without a picker change. While softBindMode is true,
 * bind() only records the newest item in softBindData, and applySoftBindData() replays it later.
 * Every cart change reaches the outside through OnProductCellInteractionListener, together with
 * the current layoutPosition.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.holder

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
import ua.com.brisavel.app.databinding.WishListRowV5Binding
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishProductItem
import ua.com.brisavel.app.ui.utils.crossOutText
import ua.com.brisavel.app.usecases.ucAddToCartButtonVisibility
import ua.com.brisavel.app.usecases.ucSubscriptionButtonVisibility
import ua.com.brisavel.app.usecases.ucWishListItemNotAvailableVisibility
import ua.com.brisavel.app.usecases.ucWishListItemPriceVisibility
import ua.com.brisavel.app.usecases.ucWishListItemUnitVisibility
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.vibration.VibratorUtil
import ua.com.brisavel.app.widget.NumberPickerViewV5

/**
 * Every listener call uses a safe call, so with a null listener taps only change local UI.
 * vibratorCallback is handed straight to the number picker.
 */
class WishProductItemViewHolder(
    private val mBinding: WishListRowV5Binding,
    private val listener: OnProductCellInteractionListener? = null,
    private val vibratorCallback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)? = null
) : RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        /**
         * Inflates with attachToRoot false because RecyclerView attaches the row view itself.
         */
        fun newInstance(
            inflater: LayoutInflater, parent: ViewGroup,
            itemInteractionListener: OnProductCellInteractionListener? = null,
            vibratorCallback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)? = null
        ): WishProductItemViewHolder {
            val binding =
                WishListRowV5Binding.inflate(
                    inflater, parent, false
                )
            return WishProductItemViewHolder(
                binding, itemInteractionListener,
                vibratorCallback
            )
        }

        /**
         * The conditions are checked in order, and the first null check keeps the later !! calls
         * from throwing. An item qualifies only when it has a wish list item, has no quiz, fails
         * the piecedItem.inverted() test and is not isBlockedByBL. Any other item makes the add
         * button defer to onProductCellItemAddToCartButtonClicked.
         */
        private fun canUseInstantPicker(item: WishProductItem): Boolean =
            when {
                (item.wishListItem() == null) -> false // NPE check
                (item.wishListItem()!!.hasQuiz) -> false // Disable for items with quiz
                (item.wishListItem()!!.piecedItem.inverted()) -> false // Disable if not integer
                (item.isBlockedByBL) -> false // Disable for blocked items
                else -> true
            }

        /**
         * A missing wish list item counts as pieced, so the picker falls back to integer mode with
         * a maximum of availableCount, or 1.0 when that is null.
         */
        private fun isPiecedItem(item: WishProductItem): Boolean = when {
            (item.wishListItem() == null) -> true // NPE check
            (item.wishListItem()!!.piecedItem) -> true
            else -> false
        }
    }

    /**
     * Every position argument is the holder's layoutPosition at the moment of the event. The
     * optional Rect holds the add button's on-screen bounds.
     */
    interface OnProductCellInteractionListener {
        fun onProductCellItemClicked(wishItem: WishProductItem, position: Int)
        fun onProductCellItemAddToCartButtonClicked(wishItem: WishProductItem, position: Int)
        fun onProductCellItemRemindClicked(wishItem: WishProductItem, position: Int)
        fun onProductCellItemAddToCartWeighted(wishItem: WishProductItem, position: Int)
        /**
         * newCount is the picker's new absolute quantity, not a delta. viewRect is passed only
         * when the item was not yet in the cart.
         */
        fun onProductCellItemAddToCartSilently(
            wishItem: WishProductItem,
            position: Int,
            newCount: Double,
            viewRect: Rect? = null
        )

        /**
         * The remove path always sends the add button's bounds.
         */
        fun onProductCellItemRemoveFromCartSilently(
            wishItem: WishProductItem,
            position: Int,
            viewRect: Rect? = null
        )

        /**
         * Called when the picker reports an attempt to go above its maxValue.
         */
        fun onProductCellItemReachedStockLimit(wishItem: WishProductItem, position: Int)
    }

    private val logTag = logTag()

    /**
     * IN_ modes are only accepted by animateShowPicker, and OUT_ modes only by animateHidePicker.
     * The LEFT variants are chosen when the cart count is zero.
     */
    private enum class TransitionMode {
        IN_FROM_LEFT,
        IN_FROM_RIGHT,
        OUT_TO_LEFT,
        OUT_TO_RIGHT,
    }

    /**
     * softItem is the newest item passed to bind() while softBindMode was true. A null value means
     * nothing is pending.
     */
    private data class SoftBindData(
        val softItem: WishProductItem? = null
    )

    /**
     * When true, a long click on the image calls debugAction with the row's layoutPosition.
     */
    private var debugEnabled = false
    private var debugAction: (Int) -> Unit = WishProductItemViewHolderDebugActionClosure

    private val context: Context get() = mBinding.root.context

    /**
     * Can be called at any time, because the long-click handler reads both fields at click time.
     */
    fun setDebugProperties(debugEnabled: Boolean, debugAction: (Int) -> Unit) {
        this.debugEnabled = debugEnabled
        this.debugAction = debugAction
    }

    /**
     * Idle time in milliseconds after the last picker interaction before the timer hides the
     * picker.
     */
    private val pickerTimerOffset = 2_000L
    /**
     * Refreshed by showPicker and by every positive picker change. The timer measures idle time
     * from this value.
     */
    private var lastPickerInteractionTime = System.currentTimeMillis()
    /**
     * Uses the main looper so the timer runnable can touch views. resetPickerTimer clears
     * everything queued on it.
     */
    private val pickerInteractionHandler = Handler(Looper.getMainLooper())
    private var softBindData = SoftBindData()

    /**
     * Set to true by addToCartAndShowPicker. While true, bind() does not rewrite the row, so the
     * picker and its animations are not reset mid-use.
     */
    internal var softBindMode = false

    /**
     * Handlers are recreated on every full bind, so each handler captures the item from that bind.
     */
    fun bind(item: WishProductItem) {

        if (softBindMode) {
            softBindData = softBindData.copy(softItem = item)
            return
        }

        // Animation init state
        val cartCount = item.cartCount ?: 0.0
        // A null cartCount becomes 0.0, which makes this true, so showPicker slides the picker in
        // with IN_FROM_LEFT.
        item.animationInitialState = cartCount == 0.0

        // Bind UI
        mBinding.imageView.post {
            // Posted so the image loads after layout
            Glider.loadResized(
                url = item.imageUrl,
                imageView = mBinding.imageView,
                containerWidth = 128,
                containerHeight = 128,
                placeholder = R.drawable.ic_placeholder_3x4
            )
        }
        // Unit
        val unitText = item.wishListItem()?.displayUnit?.let {
            "$it"
        } ?: ""
        // The unit text is only written when non-empty. Its final visibility is decided by
        // ucWishListItemUnitVisibility further down.
        if (unitText.isNotEmpty()) {
            mBinding.unit.visibility = View.VISIBLE
            mBinding.unit.text = unitText
        } else {
            mBinding.unit.visibility = View.GONE
        }
        // Title
        mBinding.title.text = item.title
        // Additional
        val isAllowToOrder = item.allowToOrder
        // A null availableCount counts as 0.0, so the item is treated as not buyable. This affects
        // the title colour and the cart badge.
        val isAbleToBuy = (item.availableCount ?: 0.0) > 0.0
        // Price
        val specificPrice = item.wishListItem()?.displaySpecificPrice ?: item.wishListItem()?.displayPrice
        // The picker shows the raw unit as a suffix, or nothing when there is no wish list item.
        mBinding.numberPicker.postfix = item.wishListItem()?.unit ?: ""
        // Max
        val maxValue = if (isPiecedItem(item)) item.availableCount ?: 1.0 else 10.0
        mBinding.numberPicker.value = item.cartCount ?: 0.0

        mBinding.numberPicker.maxValue = maxValue
        mBinding.numberPicker.animationForce =
            NumberPickerViewV5.AnimationForce.HIGH
        mBinding.numberPicker.minValue = 0.0
        // Only integer
        mBinding.numberPicker.integer = isPiecedItem(item) // integer item
        mBinding.numberPicker.vibratorCallback = vibratorCallback
        // A new anonymous listener is created per bind, so its callbacks always act on this bind's
        // item.
        mBinding.numberPicker.numberPickerChangeListener = object :
            NumberPickerViewV5.NumberPickerChangeListener {

            // Only weighted items hand a tap on the value to the listener. A tap on a pieced item
            // does nothing here.
            override fun onValueClicked(state: Double) {
                if (!isPiecedItem(item)) {
                    listener?.onProductCellItemAddToCartWeighted(
                        item,
                        layoutPosition
                    )
                }
            }

            // Any value above zero restarts the idle clock, sends the new absolute count and
            // updates the badge text at once. A value of zero takes the removal path.
            override fun onNumberChanges(state: Double, stateBefore: Double) {

                if (state > 0) {
                    lastPickerInteractionTime = System.currentTimeMillis()
                    listener?.onProductCellItemAddToCartSilently(
                        item,
                        layoutPosition,
                        state
                    )
                    // Update UI
                    mBinding.btnCartValueText.text = btnCartValueText(item.copy(
                        cartCount = state
                    ))
                } else {
                    // Removal is reported first, then the picker is hidden with inCart false so
                    // the plain cart icon comes back.
                    removeFromCart(item)
                    hidePicker(
                        item.copy(cartCount = 0.0, inCart = false),
                        WishProductItemViewHolderBindOnNumberChangesClosure1x3x1(this@WishProductItemViewHolder)
                    )
                    // Clears the pending idle timer so it cannot run hidePicker a second time for
                    // a picker that is already hidden.
                    resetPickerTimer()
                }
            }

            // The picker decides when the limit is reached, and the holder only forwards the
            // event.
            override fun onNumberOverLimit() {
                listener?.onProductCellItemReachedStockLimit(item, layoutPosition)
            }
        }
        // Visibility
        mBinding.btnAddToCart.visibility = item.wishListItem().ucAddToCartButtonVisibility(
            View.VISIBLE,
            View.INVISIBLE
        )
        // Falls back to an empty text when both displaySpecificPrice and displayPrice are null.
        mBinding.price.text = specificPrice ?: SpannableString("")
        mBinding.price.visibility = item.wishListItem().ucWishListItemPriceVisibility(
            View.VISIBLE,
            View.GONE
        )
        // A specific price is shown in tomato_two, with the regular displayPrice crossed out next
        // to it. The !! relies on the wish list item already being non-null inside this branch.
        if (mBinding.price.visibility == View.VISIBLE) {
            if ((item.wishListItem()?.displaySpecificPrice) != null) {

                // Uses context.getColor directly, unlike the title, which goes through
                // ContextCompat.
                mBinding.price.setTextColor(context.getColor(R.color.tomato_two))
                mBinding.oldPrice.text = item.wishListItem()!!.displayPrice
                mBinding.oldPrice.crossOutText()
                mBinding.oldPrice.visibility = View.VISIBLE

            } else {

                mBinding.price.setTextColor(context.getColor(R.color.dark))
                mBinding.oldPrice.visibility = View.GONE
            }

        } else {

            // There is never an old price without a visible current price.
            mBinding.oldPrice.visibility = View.GONE
        }

        // This overrides the visibility set from unitText above.
        mBinding.unit.visibility = item.wishListItem().ucWishListItemUnitVisibility(
            View.VISIBLE,
            View.GONE
        )

        mBinding.notAvailable.visibility = item.wishListItem().ucWishListItemNotAvailableVisibility(
            View.VISIBLE,
            View.GONE
        )
        mBinding.remindButton.visibility = item.wishListItem().ucSubscriptionButtonVisibility(
            View.VISIBLE,
            View.GONE
        )

        // Set color
        if (isAbleToBuy && item.hasValidPrice) {
            // The title is dark only when the item is in stock and hasValidPrice holds; otherwise
            // it is silver.
            mBinding.title.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.dark
                )
            )
        } else {
            mBinding.title.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.silver
                )
            )
        }

        // Click listeners
        if (item.subscribedOnStock) {
            // The bell icon reflects subscribedOnStock; the tap itself is left to the listener.
            mBinding.remindButton.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_bell_checked
                )
            )
        } else {
            mBinding.remindButton.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_bell_empty
                )
            )
        }
        // Setting the listeners on each bind replaces the previous ones, so stale items from
        // recycled rows are not reported.
        mBinding.remindButton.setDebouncedOnClickListener {
            listener?.onProductCellItemRemindClicked(item, layoutPosition)
        }
        // Eligible items get the instant picker; isPiecedProduct is always true here because
        // canUseInstantPicker only lets pieced-style items through.
        mBinding.btnAddToCart.setDebouncedOnClickListener() {
            if (canUseInstantPicker(item)) {
                addToCartAndShowPicker(item, true)
            } else {
                listener?.onProductCellItemAddToCartButtonClicked(item, layoutPosition)
            }
        }
        mBinding.root.setDebouncedOnClickListener {
            listener?.onProductCellItemClicked(item, layoutPosition)
        }
        // Returns false so the long click is not consumed.
        mBinding.imageView.setOnLongClickListener {
            if (debugEnabled) {
                debugAction(layoutPosition)
            }
            false
        }
        // Shows the numeric badge only when the item is in the cart, orderable and in stock;
        // otherwise the cart icon is shown.
        if (item.inCart && isAllowToOrder && isAbleToBuy) {
            mBinding.btnCartIcon.visibility = View.GONE
            mBinding.btnCartValueView.visibility = View.VISIBLE
            mBinding.btnCartValueText.text = btnCartValueText(item)
        } else {
            mBinding.btnCartIcon.visibility = View.VISIBLE
            mBinding.btnCartValueView.visibility = View.GONE
        }
    }

    /**
     * Pieced counts are truncated to Int, so 2.0 shows as "2", while weighted counts keep their
     * Double form, so 0.5 shows as "0.5". Both a wish list item and a non-null cartCount are
     * required, or the !! throws.
     */
    private fun btnCartValueText(item: WishProductItem) =
        if (item.wishListItem()!!.piecedItem) {
            "${item.cartCount!!.toInt()}"
        } else {
            "${item.cartCount!!}"
        }

    /**
     * Rebinds with the deferred item if there is one, then locks clicks if the picker is locked,
     * and finally drops the pending data. The call to bind() only does a full bind if softBindMode
     * has been turned off before.
     */
    fun applySoftBindData() {
        if (softBindData.softItem != null) {
            bind(softBindData.softItem!!)
        }
        checkClickable()
        softBindData = SoftBindData()
    }

    /**
     * Disables click and long click on the root and its direct children only, and only when the
     * picker is locked. Nothing here turns them back on.
     */
    private fun checkClickable() {
        if (mBinding.numberPicker.isLocked) {

            mBinding.root.isClickable = false
            mBinding.root.isLongClickable = false

            for (i in 0 until mBinding.root.childCount) {

                mBinding.root.getChildAt(i).isClickable = false
                mBinding.root.getChildAt(i).isLongClickable = false
            }
        }
    }

    /**
     * Soft bind mode is entered first, so that bind() calls arriving while the picker is up only
     * record the item.
     */
    private fun addToCartAndShowPicker(item: WishProductItem, isPiecedProduct: Boolean) {
        softBindMode = true
        // Decides whether the bounds Rect is sent. It depends on the item's inCart flag before
        // this add.
        val animateConfig = item.inCart.inverted()
        // The starting quantity is an existing non-zero cartCount, otherwise 1.0 for pieced
        // products and 0.1 for weighted ones. For example, a null count on a pieced item starts at
        // 1.0.
        val value = if (item.cartCount != null && item.cartCount != 0.0) {
            item.cartCount!!
        } else if (isPiecedProduct) {
            1.0
        } else {
            .1
        }
        mBinding.numberPicker.value = value
        mBinding.btnCartValueText.text = btnCartValueText(item.copy(
            cartCount = value
        ))
        val viewRect = Rect()
        // Reads the button's on-screen bounds before showPicker fades the button out.
        mBinding.btnAddToCart.getGlobalVisibleRect(viewRect)

        listener?.onProductCellItemAddToCartSilently(
            item,
            layoutPosition,
            value,
            if (animateConfig) viewRect else null
        )
        // Show
        showPicker(item)
    }

    /**
     * Reports the removal with the add button's current global bounds. The picker's hide animation
     * is left to the caller.
     */
    private fun removeFromCart(item: WishProductItem) {
        val animateConfig = Rect()
        mBinding.btnAddToCart.getGlobalVisibleRect(animateConfig)
        listener?.onProductCellItemRemoveFromCartSilently(item, layoutPosition, animateConfig)
    }


    /**
     * Each run measures idle time since lastPickerInteractionTime and either hides the picker or
     * posts itself again for the time still remaining. For example, posted at t=0, with a change
     * at t=1200: at t=2000 the idle time is 800, so it reposts with 1200 and hides at t=3200.
     */
    private fun startPickerTimer(item: WishProductItem, delay: Long = pickerTimerOffset) {
        pickerInteractionHandler.postDelayed(
            {
                val diff = (System.currentTimeMillis() - lastPickerInteractionTime)
                if (diff >= pickerTimerOffset) {
                    // The soft item is preferred because bind() calls made while the picker is
                    // shown only update softBindData, so it holds the newest count and cart flag.
                    val currentCount = softBindData.softItem?.cartCount ?: item.cartCount
                    hidePicker(
                        item.copy(
                            cartCount = currentCount,
                            inCart = softBindData.softItem?.inCart ?: item.inCart
                        ),
                        WishProductItemViewHolderStartPickerTimerClosure1x1(this@WishProductItemViewHolder)
                    )
                } else {
                    startPickerTimer(
                        item,
                        pickerTimerOffset.minus(System.currentTimeMillis() - lastPickerInteractionTime)
                    )
                }
            },
            delay
        )
    }

    /**
     * Passing null removes every pending runnable and message on this handler, which means all
     * scheduled timer runs.
     */
    private fun resetPickerTimer() {
        pickerInteractionHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Resets the clock before scheduling, so the first check waits the full pickerTimerOffset.
     */
    private fun showPicker(item: WishProductItem) {
        lastPickerInteractionTime = System.currentTimeMillis()
        startPickerTimer(item)
        animateShowPicker(
            when {
                item.animationInitialState -> TransitionMode.IN_FROM_LEFT
                else -> TransitionMode.IN_FROM_RIGHT
            }
        )
    }

    /**
     * The icon and badge visibility are set from inCart before the animation starts. A count of
     * zero slides the picker out to the left and any other count to the right. The flag is then
     * updated on the object passed in.
     */
    private fun hidePicker(item: WishProductItem, callback: () -> Unit) {
        if (item.inCart) {
            mBinding.btnCartIcon.visibility = View.GONE
            mBinding.btnCartValueView.visibility = View.VISIBLE
        } else {
            mBinding.btnCartIcon.visibility = View.VISIBLE
            mBinding.btnCartValueView.visibility = View.GONE
        }
        animateHidePicker((item.cartCount ?: 0.0).let {
            when {
                it == 0.0 -> TransitionMode.OUT_TO_LEFT
                else -> TransitionMode.OUT_TO_RIGHT
            }
        }, callback)
        item.animationInitialState = (item.cartCount ?: 0.0).let {
            if (it == 0.0) true else false
        }
    }

    /**
     * Makes the picker visible at alpha 0 and not clickable. The add button moves 50 px and fades
     * over 250 ms, while the picker first shifts 50 px the other way. The picker then returns to 0
     * and fades in over 187 ms, which is 250 × 0.75 truncated, and only becomes clickable at the
     * end.
     */
    private fun animateShowPicker(mode: TransitionMode) {
        if (mode != TransitionMode.IN_FROM_LEFT && mode != TransitionMode.IN_FROM_RIGHT) {
            Log.e(logTag, "Unsupported transition mode for animateShowPicker: $mode")
            return
        }
        Log.d(logTag, "animation mode: $mode")
        // Set initial state
        mBinding.numberPicker.alpha = 0f
        mBinding.numberPicker.visibility = View.VISIBLE
        mBinding.numberPicker.isClickable = false

        // Start the animations
        mBinding.btnAddToCart
            .animate()
            .translationX(
                if (mode == TransitionMode.IN_FROM_LEFT) 50f else -50f
            )
            .alpha(0.0f)
            .setDuration(250)
            .withStartAction {
                // Blocks a second tap on the add button while it fades away.
                mBinding.btnAddToCart.isClickable = false
            }
            .withEndAction {
                // Resets translation and alpha, and uses INVISIBLE so the button keeps its layout
                // space for the hide animation.
                mBinding.btnAddToCart.animate().translationX(0.0f).start()
                mBinding.btnAddToCart.visibility = View.INVISIBLE
                mBinding.btnAddToCart.alpha = 1.0f
            }.start()

        mBinding.numberPicker.animate()
            .translationX(
                if (mode == TransitionMode.IN_FROM_LEFT) -50f else 50f
            )
            .withEndAction {
                mBinding.numberPicker.animate()
                    .translationX(0.0f)
                    .alpha(1.0f)
                    .setDuration((250 * 0.75f).toLong())
                    .withStartAction {
                        // Triggers the picker's own background spring as the fade-in starts.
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
     * Shows the add button at alpha 0 and not clickable, then slides the picker 50 px and fades it
     * out over 187 ms. When the animation starts, the right-hand path pops the cart badge up to
     * 1.175 and springs it back. The left-hand path nudges the add button right, then returns it
     * and fades it in. callback runs at the end of each path.
     */
    private fun animateHidePicker(mode: TransitionMode, callback: () -> Unit) {
        if (mode != TransitionMode.OUT_TO_RIGHT && mode != TransitionMode.OUT_TO_LEFT) {
            Log.e(logTag, "Unsupported transition mode for animateShowPicker: $mode")
            return
        }

        // Set initial state
        mBinding.numberPicker.isClickable = false
        mBinding.btnAddToCart.alpha = 0f
        mBinding.btnAddToCart.isClickable = false
        mBinding.btnAddToCart.visibility = View.VISIBLE

        // Start the animations
        mBinding.numberPicker
            .animate()
            .translationX(
                if (mode == TransitionMode.OUT_TO_RIGHT) 50f else -50f
            )
            .alpha(0.0f)
            .setDuration((250 * 0.75f).toLong())
            .withStartAction {
                when (mode) {
                    TransitionMode.OUT_TO_RIGHT -> {
                        mBinding.btnCartValueView.animate().scaleX(1.175f).scaleY(1.175f)
                            .withEndAction {
                                // And now back to initial state
                                mBinding.btnAddToCart.animate().alpha(1f).start()
                                SpringAnimation(mBinding.btnCartValueView, DynamicAnimation.SCALE_X, 1f).apply {
                                    spring.stiffness = SpringForce.STIFFNESS_LOW
                                    spring.dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY
                                    start()
                                }
                                SpringAnimation(mBinding.btnCartValueView, DynamicAnimation.SCALE_Y, 1f).apply {
                                    spring.stiffness = SpringForce.STIFFNESS_LOW
                                    spring.dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY
                                    // Only the SCALE_Y spring reports its end, so callback follows
                                    // the vertical spring.
                                    addEndListener { _, _, _, _ ->
                                        callback()
                                    }
                                    start()
                                }
                                // Re-enables the add button only while the picker is not locked.
                                mBinding.btnAddToCart.isClickable =
                                    !mBinding.numberPicker.isLocked
                            }.start()
                    }
                    TransitionMode.OUT_TO_LEFT -> {
                        mBinding.btnAddToCart.animate()
                            .translationX(50f)
                            .alpha(0f)
                            .withEndAction {
                                mBinding.btnAddToCart.animate()
                                    .translationX(0f)
                                    .alpha(1f)
                                    .setDuration((250 * 0.75f).toLong())
                                    .withEndAction {
                                        // On this path callback runs once the add button has
                                        // finished returning and fading in.
                                        callback()
                                    }.start()
                                mBinding.btnAddToCart.isClickable =
                                    !mBinding.numberPicker.isLocked
                            }.start()
                    }
                    else -> {
                        // nop
                    }
                }
            }
            .withEndAction {
                // Restores translation and alpha after hiding, so the next animateShowPicker
                // starts from a neutral picker.
                mBinding.numberPicker.animate().translationX(0f).start()
                mBinding.numberPicker.visibility = View.GONE
                mBinding.numberPicker.alpha = 1.0f
            }
            .start()
    }
}
