/*
 * Binds one wish-list row: it loads the product image, fills in title, unit, price and stock
 * state, and runs an inline quantity picker that swaps places with the add-to-cart button. The
 * holder does not change the cart itself. It reports cart changes through
 * OnProductCellInteractionListener and writes cartCount, inCart and animationInitialState back
 * into the WishItem, so later binds and animations read the same state. A Handler timer hides the
 * picker after 2000 ms without picker changes. bind cancels any pending timer first, because a
 * recycled holder may still have one queued for an earlier item. The picker animates in from, or
 * out to, the left or right depending on whether the cart count started or ended at zero.
 */
package ua.com.brisavel.app.ui.main.account.wishes.old.adapter

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.text.SpannableString
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.WishListRowV5Binding
import ua.com.brisavel.app.ui.utils.crossOutText
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.vibration.VibratorUtil
import ua.com.brisavel.app.widget.NumberPickerViewV5

/**
 * The holder keeps the row binding for its whole lifetime; listener and vibratorCallback are
 * optional, and every listener call is skipped when listener is null.
 */
class WishItemViewHolder(
        internal val mBinding: WishListRowV5Binding,
        private val listener: OnProductCellInteractionListener? = null,
        private val vibratorCallback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)? = null
) : RecyclerView.ViewHolder(mBinding.root) {
    /**
     * Callbacks to the owner of the list. Depending on the call site, the position passed is
     * either the one given to bind or layoutPosition at event time; Rect arguments are the
     * add-to-cart button's on-screen bounds.
     */
    interface OnProductCellInteractionListener {
        fun onProductCellItemClicked(wishItem: WishItem, position: Int)
        fun onProductCellItemAddToCartButtonClicked(wishItem: WishItem, position: Int, callback: (Double) -> Unit)
        fun onProductCellItemAddToCartSilently(wishItem: WishItem, position: Int, viewRect: Rect? = null)
        fun onProductCellItemAddToCartWeighted(wishItem: WishItem, position: Int, callback: (Double) -> Unit)
        fun onProductCellItemRemoveFromCartSilently(wishItem: WishItem, position: Int, viewRect: Rect? = null)
        fun onProductCellItemReachedStockLimit(wishItem: WishItem, position: Int)
        fun onProductCellItemRemindClicked(wishItem: WishItem, position: Int)
    }

    /**
     * animateShowPicker accepts only the IN_ values and animateHidePicker only the OUT_ values;
     * any other value is logged and nothing is animated.
     */
    private enum class TransitionMode {
        IN_FROM_LEFT, IN_FROM_RIGHT, OUT_TO_LEFT, OUT_TO_RIGHT
    }

    /**
     * Long-pressing the image runs debugAction with the bound position only after
     * setDebouncedOnClickListener's sibling setDebugProperties has enabled it.
     */
    private var debugEnabled = false
    private var debugAction: (Int) -> Unit = WishItemViewHolderDebugActionClosure

    private val logTag = logTag()

    /**
     * Idle time, in ms, after the last picker change before the picker is hidden.
     */
    private val pickerTimerOffset = 2000L
    /**
     * Refreshed on each positive picker change and whenever the picker is shown; the hide timer
     * measures idle time against it.
     */
    private var lastPickerInteractionTime = System.currentTimeMillis()
    /**
     * Built without a Looper argument, so it uses the constructing thread's looper;
     * removeCallbacksAndMessages(null) clears every queued hide check.
     */
    private val pickerInteractionHandler = Handler()

    fun setDebugProperties(debugEnabled: Boolean, debugAction: (Int) -> Unit) {
        this.debugEnabled = debugEnabled
        this.debugAction = debugAction
    }

    /**
     * Must run on every rebind, because it overwrites all visible fields and replaces every click
     * and picker listener so they capture the new item and position.
     */
    fun bind(item: WishItem, position: Int) {
        val binding = mBinding
        // Drops a hide timer still queued for the item this holder showed before it was recycled.
        resetPickerTimer()

        // Posting defers the image load until the view is attached and laid out; the 128 by 128
        // container size is fixed.
        binding.imageView.post {
            Glider.loadResized(
                    url = item.imageUrl,
                    imageView = binding.imageView,
                    containerWidth = 128,
                    containerHeight = 128,
                    placeholder = R.drawable.ic_placeholder_3x4
            )
        }
        // A row with no cart quantity, or a quantity of zero, animates the picker in from the
        // left; any other row animates it in from the right.
        item.animationInitialState = (item.cartCount ?: 0.0) == 0.0

        // Empty when there is no wish-list item or no display unit, which hides the unit label.
        val displayUnit = item.wishListItem()
                ?.displayUnit
                ?.let {
                    "$it"
                }
                .orEmpty()
        if (displayUnit.isNotEmpty()) {
            mBinding.unit.visibility = View.VISIBLE
            mBinding.unit.text = displayUnit
        } else {
            mBinding.unit.visibility = View.GONE
        }
        binding.title.text = item.title
        val allowToOrder = item.allowToOrder
        val inStock = (item.availableCount ?: 0.0) > 0.0
        // A specific price wins over the regular display price; if both are null, the price text
        // is set to an empty span below.
        val displayedPrice = item.wishListItem()?.displaySpecificPrice
                ?: item.wishListItem()?.displayPrice
        binding.numberPicker.postfix = item.wishListItem()?.unit.orEmpty()
        binding.numberPicker.value = item.cartCount ?: 0.0
        // Pieced items are capped by stock (availableCount 5.0 gives max 5.0, null gives 1.0),
        // while weighted items always allow up to 10.0.
        binding.numberPicker.maxValue = if (isPiecedItem(item)) (item.availableCount ?: 1.0) else 10.0
        binding.numberPicker.animationForce = NumberPickerViewV5.AnimationForce.HIGH
        binding.numberPicker.minValue = 0.0
        binding.numberPicker.integer = isPiecedItem(item)
        binding.numberPicker.vibratorCallback = vibratorCallback
        binding.numberPicker.numberPickerChangeListener = object : NumberPickerViewV5.NumberPickerChangeListener {
            override fun onNumberChanges(newValue: Double, oldValue: Double) {
                // A positive value refreshes the idle timestamp, which keeps the picker open, and
                // reports the count silently. Reaching zero clears the cart fields, reports
                // removal, hides the picker and cancels the timer.
                if (newValue > 0.0) {
                    lastPickerInteractionTime = System.currentTimeMillis()
                    item.cartCount = newValue
                    listener?.onProductCellItemAddToCartSilently(item, layoutPosition)
                } else {
                    item.cartCount = 0.0
                    item.inCart = false
                    removeFromCart(item)
                    hidePicker(item)
                    resetPickerTimer()
                }
            }

            override fun onNumberOverLimit() {
                listener?.onProductCellItemReachedStockLimit(item, this@WishItemViewHolder.layoutPosition)
            }

            // Tapping the number does nothing for pieced items; weighted items defer to the
            // listener, which receives a callback built from the item and this holder.
            override fun onValueClicked(currentValue: Double) {
                if (isPiecedItem(item)) {
                    return
                }
                listener?.onProductCellItemAddToCartWeighted(
                        wishItem = item,
                        position = position,
                        callback = WishItemViewHolderBindOnValueClickedClosure1x3x1(item, this@WishItemViewHolder)
                )
            }
        }
        // INVISIBLE rather than GONE keeps the button's space. It shows only when ordering is
        // allowed, stock is positive and hasValidPrice is true; a null wish-list item counts as
        // not valid.
        binding.btnAddToCart.visibility =
                if (allowToOrder
                        && inStock
                        && item.wishListItem()?.hasValidPrice() == true) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
        binding.price.text = displayedPrice
                ?: SpannableString("")
        // In stock with a valid price shows the price, in tomato color with a crossed-out regular
        // price when a specific price exists. Otherwise the price is hidden and the not-available
        // label and remind button appear only for a valid price.
        if (inStock && item.hasValidPrice) {
            binding.price.visibility = View.VISIBLE
            binding.unit.visibility = View.VISIBLE
            binding.notAvailable.visibility = View.GONE
            binding.remindButton.visibility = View.GONE
            binding.title.setTextColor(ContextCompat.getColor(context(), R.color.dark))
            if (item.wishListItem()?.displaySpecificPrice != null) {
                binding.price.setTextColor(context().getColor(R.color.tomato_two))
                binding.oldPrice.text = item.wishListItem()!!.displayPrice
                binding.oldPrice.crossOutText()
                binding.oldPrice.visibility = View.VISIBLE
            } else {
                binding.price.setTextColor(context().getColor(R.color.dark))
                binding.oldPrice.visibility = View.GONE
            }
        } else {
            binding.price.visibility = View.GONE
            binding.oldPrice.visibility = View.GONE
            binding.unit.visibility = View.GONE
            binding.notAvailable.visibility = if (item.hasValidPrice) View.VISIBLE else View.INVISIBLE
            binding.remindButton.visibility = if (item.hasValidPrice) View.VISIBLE else View.INVISIBLE
            binding.title.setTextColor(ContextCompat.getColor(context(), R.color.silver))
        }

        // The bell icon reflects whether a stock subscription already exists; the click itself
        // only reports to the listener.
        if (item.subscribedOnStock) {
            mBinding.remindButton.setImageDrawable(ContextCompat.getDrawable(context(), R.drawable.ic_bell_checked))
        } else {
            mBinding.remindButton.setImageDrawable(ContextCompat.getDrawable(context(), R.drawable.ic_bell_empty))
        }
        mBinding.remindButton.setDebouncedOnClickListener {
            listener?.onProductCellItemRemindClicked(item, position)
        }
        // Items that pass canUseInstantPicker are added directly and get the picker; all others go
        // to the listener with a callback holding the item, binding and holder.
        binding.btnAddToCart.setDebouncedOnClickListener {
            if (canUseInstantPicker(item)) {
                addToCartAndShowPicker(item, true)
            } else {
                listener?.onProductCellItemAddToCartButtonClicked(
                        wishItem = item,
                        position = position,
                        callback = WishItemViewHolderBindClosure1x5x1(
                                item,
                                binding,
                                this@WishItemViewHolder
                        )
                )
            }
        }
        binding.root.setDebouncedOnClickListener {
            listener?.onProductCellItemClicked(item, position)
        }
        // Returns false, so the long press is not consumed.
        binding.imageView.setOnLongClickListener {
            if (debugEnabled) {
                debugAction(position)
            }
            false
        }
        // The quantity badge replaces the cart icon only for in-cart items that can be ordered
        // right now.
        if (item.inCart && allowToOrder && inStock) {
            binding.btnCartIcon.visibility = View.GONE
            binding.btnCartValueView.visibility = View.VISIBLE
            binding.btnCartValueText.text = btnCartValueText(item)
        } else {
            binding.btnCartIcon.visibility = View.VISIBLE
            binding.btnCartValueView.visibility = View.GONE
        }
    }

    // The inline picker is only offered for pieced products without a quiz
    private fun canUseInstantPicker(item: WishItem): Boolean {
        if (item.wishListItem() == null) {
            return false
        }
        if (item.wishListItem()!!.hasQuiz) {
            return false
        }
        return !item.wishListItem()!!.piecedItem.inverted()
    }

    /**
     * A missing wish-list item counts as pieced, which makes the picker integer-only and bounded
     * by stock.
     */
    private fun isPiecedItem(item: WishItem): Boolean {
        return item.wishListItem()?.piecedItem ?: true
    }

    /**
     * Example: cartCount 3.0 shows "3" for a pieced item and "3.0" for a weighted one. Both the
     * wish-list item and cartCount must be non-null, or !! throws.
     */
    fun btnCartValueText(item: WishItem): String {
        return if (item.wishListItem()!!.piecedItem) {
            "${item.cartCount!!.toInt()}"
        } else {
            "${item.cartCount!!}"
        }
    }

    /**
     * The only call passes piecedProduct true, so an empty count starts at 1.0; 0.1 would apply to
     * a weighted start. The picker value is set before the picker is shown, so it appears with the
     * new count.
     */
    private fun addToCartAndShowPicker(item: WishItem, piecedProduct: Boolean) {
        // Computed before inCart is overwritten below, and decides whether the button rect goes to
        // the listener.
        val showCartIcon = item.inCart.inverted()
        if (item.cartCount == null) {
            item.cartCount = 0.0
        }
        if (item.cartCount == 0.0) {
            item.cartCount = if (piecedProduct) 1.0 else 0.1
        }

        item.inCart = true
        mBinding.numberPicker.value = item.cartCount!!
        val rect = Rect()
        mBinding.btnAddToCart.getGlobalVisibleRect(rect)
        listener?.onProductCellItemAddToCartSilently(item, layoutPosition, rect.takeIf { showCartIcon })
        showPicker(item)
    }

    /**
     * The button's visible bounds are always sent with the removal, unlike the add path, which
     * sends them conditionally.
     */
    private fun removeFromCart(item: WishItem) {
        val rect = Rect()
        mBinding.btnAddToCart.getGlobalVisibleRect(rect)
        listener?.onProductCellItemRemoveFromCartSilently(item, layoutPosition, rect)
    }

    // Hides the picker once no interaction happened for pickerTimerOffset ms
    private fun startPickerTimer(item: WishItem, delay: Long = pickerTimerOffset) {
        pickerInteractionHandler.postDelayed({
            if (System.currentTimeMillis() - lastPickerInteractionTime >= pickerTimerOffset) {
                hidePicker(item)
            } else {
                startPickerTimer(item, pickerTimerOffset - (System.currentTimeMillis() - lastPickerInteractionTime))
            }
        }, delay)
    }

    /**
     * Also called on bind and when the count reaches zero, so no stale check can hide a picker
     * shown later.
     */
    private fun resetPickerTimer() {
        pickerInteractionHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The timestamp is set before the timer starts, so the first check sees a full 2000 ms of idle
     * time.
     */
    private fun showPicker(item: WishItem) {
        lastPickerInteractionTime = System.currentTimeMillis()
        startPickerTimer(item)
        animateShowPicker(if (item.animationInitialState) TransitionMode.IN_FROM_LEFT else TransitionMode.IN_FROM_RIGHT)
    }

    /**
     * The badge state is refreshed from inCart before animating. animationInitialState is updated
     * afterward, so the next show enters from the matching side.
     */
    private fun hidePicker(item: WishItem) {
        if (item.inCart) {
            mBinding.btnCartIcon.visibility = View.GONE
            mBinding.btnCartValueView.visibility = View.VISIBLE
            mBinding.btnCartValueText.text = btnCartValueText(item)
        } else {
            mBinding.btnCartIcon.visibility = View.VISIBLE
            mBinding.btnCartValueView.visibility = View.GONE
        }
        // A zero count slides the picker out to the left; any other count slides it out to the
        // right.
        animateHidePicker(if ((item.cartCount ?: 0.0) == 0.0) TransitionMode.OUT_TO_LEFT else TransitionMode.OUT_TO_RIGHT)
        item.animationInitialState = (item.cartCount ?: 0.0) == 0.0
    }

    private fun animateShowPicker(mode: TransitionMode) {
        if (mode != TransitionMode.IN_FROM_LEFT && mode != TransitionMode.IN_FROM_RIGHT) {
            Log.e(logTag, "Unsupported transition mode for animateShowPicker: $mode")
            return
        }

        Log.d(logTag, "animation mode: $mode")

        // The picker starts transparent and unclickable and becomes clickable only when its
        // fade-in ends, so taps during the animation are ignored.
        mBinding.numberPicker.alpha = 0.0f
        mBinding.numberPicker.visibility = View.VISIBLE
        mBinding.numberPicker.isClickable = false
        // The button slides 50 px while fading out over 250 ms. It is then hidden, reset to full
        // alpha and moved back to 0, so a later hide can fade it in place.
        mBinding.btnAddToCart.animate()
                .translationX(if (mode == TransitionMode.IN_FROM_LEFT) 50F else -50F)
                .alpha(0F)
                .setDuration(250L)
                .withStartAction {
                    mBinding.btnAddToCart.isClickable = false
                }
                .withEndAction {
                    mBinding.btnAddToCart.animate()
                            .translationX(0F)
                            .start()
                    mBinding.btnAddToCart.visibility = View.INVISIBLE
                    mBinding.btnAddToCart.alpha = 1F
                }
                .start()

        // The picker first jumps to the opposite side using the default duration, then slides to 0
        // while fading in over 187 ms, because toLong truncates 187.5.
        mBinding.numberPicker.animate()
                .translationX(if (mode == TransitionMode.IN_FROM_LEFT) {
                    -50F
                } else {
                    50F
                })
                .withEndAction {
                    mBinding.numberPicker.animate()
                            .translationX(0F)
                            .alpha(1F)
                            .setDuration((250 * 0.75).toLong())
                            .withStartAction { mBinding.numberPicker.springBgSize() }
                            .withEndAction { mBinding.numberPicker.isClickable = true }
                            .start()
                }
                .start()
    }

    private fun animateHidePicker(mode: TransitionMode) {
        if (mode != TransitionMode.OUT_TO_RIGHT && mode != TransitionMode.OUT_TO_LEFT) {
            Log.e(logTag, "Unsupported transition mode for animateShowPicker: $mode")
            return
        }

        // The button is made visible at alpha 0 so it can fade back in while the picker fades out.
        mBinding.numberPicker.isClickable = false
        mBinding.btnAddToCart.alpha = 0f
        mBinding.btnAddToCart.isClickable = false
        mBinding.btnAddToCart.visibility = View.VISIBLE
        mBinding.numberPicker.animate()
                .translationX(if (mode == TransitionMode.OUT_TO_RIGHT) 50F else -50F)
                .alpha(0F)
                .setDuration((250 * 0.75).toLong())
                .withStartAction {
                    // OUT_TO_RIGHT pops the quantity badge to 117.5% scale and then springs it
                    // back to 1 with stiffness 200 and damping 0.5 while the button fades in.
                    // OUT_TO_LEFT slides the button right and out, then back and in over 187 ms.
                    when (mode) {
                        TransitionMode.OUT_TO_RIGHT -> {
                            mBinding.btnCartValueView.animate()
                                    .scaleX(1.175f)
                                    .scaleY(1.175f)
                                    .withEndAction {
                                        mBinding.btnAddToCart.animate()
                                                .alpha(1f)
                                                .start()
                                        SpringAnimation(mBinding.btnCartValueView, DynamicAnimation.SCALE_X, 1f).apply {
                                            spring.stiffness = 200f
                                            spring.dampingRatio = 0.5f
                                            start()
                                        }
                                        SpringAnimation(mBinding.btnCartValueView, DynamicAnimation.SCALE_Y, 1f).apply {
                                            spring.stiffness = 200f
                                            spring.dampingRatio = 0.5f
                                            start()
                                        }
                                        mBinding.btnAddToCart.isClickable = true
                                    }
                                    .start()
                        }
                        TransitionMode.OUT_TO_LEFT -> {
                            mBinding.btnAddToCart.animate()
                                    .translationX(50F)
                                    .alpha(0F)
                                    .withEndAction {
                                        mBinding.btnAddToCart.animate()
                                                .translationX(0F)
                                                .alpha(1F)
                                                .setDuration((250 * 0.75).toLong())
                                                .start()
                                        mBinding.btnAddToCart.isClickable = true
                                    }
                                    .start()
                        }
                        else -> {
                        }
                    }
                }
                .withEndAction {
                    // The picker is reset to position 0 and full alpha after being hidden, so the
                    // next show starts from a known state.
                    mBinding.numberPicker.animate()
                            .translationX(0F)
                            .start()
                    mBinding.numberPicker.visibility = View.GONE
                    mBinding.numberPicker.alpha = 1F
                }
                .start()
    }

    private fun context(): Context {
        return mBinding.root.context
    }

    companion object {
        /**
         * Inflates with attachToParent false, because RecyclerView attaches item views itself.
         */
        fun newInstance(
                inflater: LayoutInflater,
                parent: ViewGroup,
                itemInteractionListener: OnProductCellInteractionListener? = null,
                vibratorCallback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)? = null
        ): WishItemViewHolder {
            val mBinding = WishListRowV5Binding.inflate(
                    inflater,
                    parent,
                    false
            )
            return WishItemViewHolder(
                    mBinding = mBinding,
                    listener = itemInteractionListener,
                    vibratorCallback = vibratorCallback
            )
        }
    }
}
