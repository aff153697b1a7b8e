/*
 * Binds a search-result product row to its views and runs an inline quantity picker that takes the
 * place of the price and add-to-cart button. bind() fills the row from a SearchProductItem and
 * wires clicks and picker changes to OnProductCellInteractionListener, passing layoutPosition with
 * each call. Tapping add-to-cart on an eligible item adds it right away, shows the picker and
 * turns on soft-bind mode, in which bind() only stores the newest item in softBindData until
 * applySoftBindData() replays it. A main-looper Handler hides the picker after pickerTimerOffset
 * ms without changes, and reaching zero hides it at once and cancels that timer.
 */
package ua.com.brisavel.app.ui.main.catalog.search2.adapter.holder

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.ProductCellItemBinding
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.data.SearchProductItem
import ua.com.brisavel.app.ui.utils.applyListLabels
import ua.com.brisavel.app.ui.utils.crossOutText
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.vibration.VibratorUtil
import ua.com.brisavel.app.widget.NumberPickerViewV5

/**
 * Row holder for one search product; the listener and vibratorCallback are both optional, and a
 * null listener makes every click and picker callback a no-op.
 */
class SearchProductViewHolder(
    private val mBinding: ProductCellItemBinding,
    private val listener: OnProductCellInteractionListener? = null,
    private val vibratorCallback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)? = null,
) : RecyclerView.ViewHolder(mBinding.root) {

    /**
     * Only read by the root long-click handler, which calls debugAction with the current
     * layoutPosition while this is true.
     */
    private var debugEnabled : Boolean = false
    private var debugAction : (item : Int) -> Unit = { }

    private val logTag = logTag()

    /**
     * While true, bind() defers instead of touching views; addToCartAndShowPicker turns it on.
     */
    var softBindMode : Boolean = false

    /**
     * Idle time in ms after which startPickerTimer hides the picker.
     */
    private val pickerTimerOffset = 2000L
    /**
     * Refreshed when the picker opens and on every positive value change, so any interaction
     * pushes the auto-hide back.
     */
    private var lastPickerInteractionTime = System.currentTimeMillis()
    /**
     * Runs every timer check on the main thread; resetPickerTimer clears all of its pending work
     * at once.
     */
    private val pickerInteractionHandler = Handler(Looper.getMainLooper())

    private var softBindData = SoftBindData()
    /**
     * Holds the latest item that arrived through bind() during soft-bind mode, or null once it has
     * been replayed.
     */
    private data class SoftBindData(
        val softItem: SearchProductItem? = null
    )

    fun setDebugProperties(enabled : Boolean, action : (item : Int) -> Unit) {
        debugEnabled = enabled
        debugAction = action
    }

    /**
     * In soft-bind mode only the item is saved, so a running picker animation is not reset by an
     * adapter update.
     */
    fun bind(item: SearchProductItem) {
        if (softBindMode) {
            softBindData = softBindData.copy(softItem = item)
            return
        }

        with(mBinding) {
            // The image load is queued with post() so it runs after the current pass, and it is
            // sized to 128x128 with a placeholder.
            mBinding.image.post{ Glider.loadResized(item.imageUrl, image, 128, 128, placeholder = R.drawable.ic_placeholder_3x4) }

            // An empty cart (null or 0.0) marks the item so the picker will later slide in from
            // the left, otherwise from the right.
            item.animationInitialState = (item.cartCount ?: 0.0) == 0.0

            val volumeText = item.product()?.displayUnit?.let{ it }.orEmpty()
            if(volumeText.isNotEmpty()) {
                volumeAndUnit.visibility = View.VISIBLE
                volumeAndUnit.text  = volumeText
            } else volumeAndUnit.visibility = View.GONE

            title.text = item.title

            wishIcon.setImageDrawable(ContextCompat.getDrawable(context(),
                if(item.inWishList == true) R.drawable.ic_heart_carousel_full
                else R.drawable.ic_heart_carousel_empty
            ))

            item.product()?.labels?.applyListLabels(
                labelFirst, labelSecond, labelExpress, labelPreorder,
                context().getColor(R.color.dark), express = item.product()?.express, preOrder = item.product()?.preOrder
            )

            val allowToOrder = item.allowToOrder
            // A null availableCount counts as out of stock.
            val isInStock = item.availableCount?.let{ it > 0.0 } == true
            val actualPrice = item.product()?.displaySpecificPrice ?: item.product()?.displayPrice
            // When hasOldPrice() is true, displayPrice is the struck-through old price and
            // displaySpecificPrice (falling back to displayPrice) is the current one; the old
            // price shows only for in-stock items with a valid price.
            val oldPrice = if (item.product()?.hasOldPrice() == true) item.product()?.displayPrice else null
            if (oldPrice != null && isInStock && item.hasValidPrice) {
                this.oldPrice.text = oldPrice
                this.oldPrice.crossOutText()
                this.oldPrice.visibility = View.VISIBLE
            } else this.oldPrice.visibility = View.GONE

            numberPicker.postfix = item.product()?.unit ?: ""
            numberPicker.value = item.cartCount ?: 0.0
            // Pieced items are capped by availableCount (1.0 if unknown), weighted items by a
            // fixed 10.0; the same check also makes the picker integer-only.
            numberPicker.maxValue = if(isPiecedItem(item)) item.availableCount ?: 1.0 else 10.0
            numberPicker.animationForce = NumberPickerViewV5.AnimationForce.HIGH
            numberPicker.minValue = 0.0
            numberPicker.integer = isPiecedItem(item)
            numberPicker.vibratorCallback = vibratorCallback
            // The listener is replaced on every full bind, so its callbacks always act on the item
            // of the last bind.
            numberPicker.numberPickerChangeListener = object : NumberPickerViewV5.NumberPickerChangeListener {
                override fun onNumberOverLimit() {
                    listener?.onProductCellItemReachedStockLimit(item, layoutPosition)
                }

                override fun onValueClicked(currentValue: Double) {
                    // A value tap only does something for weighted items, which go through the
                    // weighted add flow.
                    if(isPiecedItem(item)) return
                    listener?.onProductCellItemAddToCartWeighted(item, layoutPosition)
                }

                override fun onNumberChanges(newValue: Double, oldValue: Double) {
                    // A positive value reports the new count silently and postpones auto-hide;
                    // zero or less removes the item and hides the picker in its out-of-cart state.
                    if(newValue > 0) {
                        lastPickerInteractionTime = System.currentTimeMillis()
                        listener?.onProductCellItemAddToCartSilently(item, layoutPosition, newValue)

                        btnCartValueText.text = btnCartValueText(item.copy(cartCount = newValue))
                    } else {
                        removeFromCart(item)
                        hidePicker(item.copy(inCart = false, cartCount = 0.0), OnNumberChangesReset(this@SearchProductViewHolder))
                        // Called after hidePicker so the pending idle check cannot fire a second
                        // hide for the same picker.
                        resetPickerTimer()
                    }
                }
            }

            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift between orderable and blocked items.
            btnAddToCart.visibility = if(!allowToOrder || !isInStock || item.product()?.hasValidPrice() != true)
                View.INVISIBLE else View.VISIBLE
            // The price is shown only when it is valid and in stock; otherwise the not-available
            // string takes its place.
            price.text = if(item.hasValidPrice && isInStock) actualPrice else context().getString(R.string.purchase_product_not_available)
            priceLayout.visibility = if(item.hasValidPrice) View.VISIBLE else View.INVISIBLE

            if (isInStock && item.hasValidPrice) {
                // Discounted prices use tomato_two, regular ones dark, and unavailable or invalid
                // prices silver.
                price.setTextColor(context().getColor(if(item.product()?.hasOldPrice() == true) R.color.tomato_two else R.color.dark))
            } else price.setTextColor(context().getColor(R.color.silver))

            // The stock reminder bell appears only for items that are out of stock but have a
            // valid price.
            remindButton.visibility = if (!isInStock && item.hasValidPrice) View.VISIBLE else View.GONE

            if (item.subscribedOnStock) {
                remindButton.setImageDrawable(ContextCompat.getDrawable(context(), R.drawable.ic_bell_checked))
            } else {
                remindButton.setImageDrawable(ContextCompat.getDrawable(context(), R.drawable.ic_bell_empty))
            }
            remindButton.setDebouncedOnClickListener { listener?.onProductCellItemRemindClicked(item, layoutPosition) }

            btnAddToWishList.setDebouncedOnClickListener { listener?.onProductCellItemWishClicked(item, layoutPosition) }

            btnAddToCart.setDebouncedOnClickListener {
                // Eligible items open the inline picker here; all others are handed to the
                // listener to handle adding.
                if(canUseInstantPicker(item)) addToCartAndShowPicker(item, isPiecedItem(item))
                else listener?.onProductCellItemAddToCartButtonClicked(item, layoutPosition)
            }
            root.setDebouncedOnClickListener { listener?.onProductCellItemClicked(item, layoutPosition) }
            // Returns true so the long press is consumed even when debug is off.
            root.setOnLongClickListener {
                if(debugEnabled) debugAction(layoutPosition)
                true
            }

            // The count badge replaces the cart icon only when the item is in the cart and can
            // still be ordered from stock.
            if(item.inCart == true && allowToOrder && isInStock) {
                btnCartIcon.visibility = View.GONE
                btnCartValueView.visibility = View.VISIBLE
                btnCartValueText.text = btnCartValueText(item)
            }

            else {
                btnCartIcon.visibility = View.VISIBLE
                btnCartValueView.visibility = View.GONE
            }
        }
    }

    /**
     * Replays the deferred item through bind() and then clears it; if softBindMode is still true
     * at that point, bind() only stores the item again before it is cleared.
     */
    fun applySoftBindData(){
        softBindData.softItem?.let { bind(it) }
        softBindData = softBindData.copy(softItem = null)
    }

    /**
     * Needs a non-null product() and cartCount, else !! throws; pieced 2.0 shows "2", weighted 0.5
     * shows "0.5".
     */
    private fun btnCartValueText(item: SearchProductItem) = if(item.product()!!.piecedItem) item.cartCount!!.toInt().toString() else item.cartCount!!.toString()

    /**
     * The picker is refused for items without a product, with a quiz, blocked by blockedByBL, or
     * failing the piecedItem check.
     */
    private fun canUseInstantPicker(item: SearchProductItem) : Boolean {
        if (item.product() == null) return false
        if (item.product()!!.hasQuiz) return false
        if (item.product()!!.piecedItem.inverted()) return false
        return !item.blockedByBL
    }

    /**
     * With no product the item counts as pieced, so the picker uses integer steps.
     */
    private fun isPiecedItem(item: SearchProductItem) = item.product()?.piecedItem ?: true

    private fun addToCartAndShowPicker(item: SearchProductItem, piecedProduct: Boolean) {
        // From here on, bind() calls made by adapter updates only store the item, so a rebind
        // cannot reset views while the picker is showing. The picker's hide callbacks set the flag
        // back to false and replay the stored item through applySoftBindData().
        softBindMode = true

        val needBounce = item.inCart.inverted()
        // A null or 0.0 cartCount starts at 1.0 for pieced items and 0.1 for weighted ones; an
        // existing count such as 3.0 is kept.
        val initialValue = (item.cartCount?.takeIf { it != 0.0 }) ?: if (piecedProduct) 1.0 else 0.1
        mBinding.numberPicker.value = initialValue
        mBinding.btnCartValueText.text = btnCartValueText(item.copy(cartCount = initialValue))

        // The button's visible bounds in global coordinates are passed to the listener only when
        // needBounce holds, otherwise null.
        val btnLoc = Rect().also { mBinding.btnAddToCart.getGlobalVisibleRect(it) }
        listener?.onProductCellItemAddToCartSilently(item, layoutPosition, initialValue, btnLoc.takeIf { needBounce })

        showPicker(item)
    }

    private fun removeFromCart(item: SearchProductItem) {
        // The button bounds are always sent with a removal, unlike the add path.
        val btnLoc = Rect().also { mBinding.btnAddToCart.getGlobalVisibleRect(it) }
        listener?.onProductCellItemRemoveFromCartSilently(item, layoutPosition, btnLoc)
    }

    // Hides the picker once it has been idle for pickerTimerOffset ms, otherwise re-checks after the remaining time
    private fun startPickerTimer(item: SearchProductItem, delay: Long = pickerTimerOffset) {
        // Example: a change 500 ms into a 2000 ms wait fails the check and re-posts for the
        // remaining 1500 ms.
        pickerInteractionHandler.postDelayed({
            if (System.currentTimeMillis() - lastPickerInteractionTime >= pickerTimerOffset) {
                // A deferred item from softBindData wins over the captured one, so the hide
                // reflects the latest cart state.
                val cartCount = softBindData.softItem?.cartCount ?: item.cartCount
                hidePicker(item.copy(inCart = softBindData.softItem?.inCart ?: item.inCart, cartCount = cartCount), StartPickerTimerReset(this))
            } else startPickerTimer(item, pickerTimerOffset - (System.currentTimeMillis() - lastPickerInteractionTime))
        }, delay)
    }

    private fun resetPickerTimer() {
        pickerInteractionHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The interaction timestamp is reset before the timer starts so the first check waits the full
     * offset.
     */
    private fun showPicker(item: SearchProductItem) {
        lastPickerInteractionTime = System.currentTimeMillis()
        startPickerTimer(item)
        animateShowPicker(if (item.animationInitialState) TransitionMode.IN_FROM_LEFT else TransitionMode.IN_FROM_RIGHT)
    }

    /**
     * The cart icon or count badge is switched right away; an empty count slides out left, any
     * other count slides out right.
     */
    private fun hidePicker(item: SearchProductItem, callback : () -> Unit) {
        if (item.inCart == true) {
            mBinding.btnCartIcon.visibility = View.GONE
            mBinding.btnCartValueView.visibility = View.VISIBLE
        }
        else {
            mBinding.btnCartIcon.visibility = View.VISIBLE
            mBinding.btnCartValueView.visibility = View.GONE
        }
        animateHidePicker(if ((item.cartCount ?: 0.0) == 0.0) TransitionMode.OUT_TO_LEFT else TransitionMode.OUT_TO_RIGHT, callback)
        item.animationInitialState = (item.cartCount ?: 0.0) == 0.0
    }

    /**
     * Only the IN_* modes are accepted; any other mode is logged and ignored.
     */
    private fun animateShowPicker(mode: TransitionMode) {
        when (mode) {
            TransitionMode.IN_FROM_LEFT,
            TransitionMode.IN_FROM_RIGHT -> Unit
            else -> {
                Log.e(logTag, "Unsupported transition mode for animateShowPicker: $mode")
                return
            }
        }

        Log.d(logTag, "animation mode: $mode")

        // The picker is made visible at zero alpha and unclickable, so it cannot take taps until
        // its fade-in ends.
        mBinding.numberPicker.alpha = 0f
        mBinding.numberPicker.visibility = View.VISIBLE
        mBinding.numberPicker.isClickable = false

        // The price slides 50 px and fades over 250 ms, then is set to GONE with translation and
        // alpha restored so a later hide can fade it back in.
        mBinding.priceLayout.animate()
            .translationX(
                if (mode == TransitionMode.IN_FROM_LEFT) 50f
                else -50f
            )
            .alpha(0f)
            .setDuration(250)
            .withEndAction {
                mBinding.priceLayout.animate()
                    .translationX(0f)
                    .start()

                mBinding.priceLayout.visibility = View.GONE
                mBinding.priceLayout.alpha = 1f
            }
            .start()

        // The add button is made unclickable when its fade starts and left INVISIBLE at full alpha
        // when it ends.
        mBinding.btnAddToCart.animate()
            .translationX(
                if (mode == TransitionMode.IN_FROM_LEFT) 50f
                else -50f
            )
            .alpha(0f)
            .setDuration(250)
            .withStartAction { mBinding.btnAddToCart.isClickable = false }
            .withEndAction {
                mBinding.btnAddToCart.animate().translationX(0f).start()
                mBinding.btnAddToCart.visibility = View.INVISIBLE
                mBinding.btnAddToCart.alpha = 1f
            }
            .start()

        // The picker first moves 50 px opposite to the others, then slides back to 0 and fades in
        // over 187 ms, i.e. (250 * 0.75).toLong().
        mBinding.numberPicker.animate()
            .translationX(
                if (mode == TransitionMode.IN_FROM_LEFT) -50f
                else 50f
            )
            .withEndAction {
                mBinding.numberPicker.animate()
                    .translationX(0f)
                    .alpha(1f)
                    .setDuration((250 * 0.75f).toLong())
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
     * For duration 250 the fade-in takes 187 ms; clickability is restored as soon as the animation
     * starts, not when it ends.
     */
    private fun restoreAddToCartButton(duration : Long, callback: () -> Unit) {
        mBinding.btnAddToCart.animate()
            .translationX(0f).alpha(1f)
            .setDuration((duration * 0.75f).toLong())
            .withEndAction { callback() }
            .start()

        mBinding.btnAddToCart.isClickable = true
    }

    /**
     * Only the OUT_* modes are accepted; others are logged and ignored.
     */
    private fun animateHidePicker(mode: TransitionMode, callback: () -> Unit) {
        when (mode) {
            TransitionMode.OUT_TO_RIGHT,
            TransitionMode.OUT_TO_LEFT -> Unit

            else -> {
                Log.e(logTag, "Unsupported transition mode for animateShowPicker: $mode")
                return
            }
        }

        mBinding.numberPicker.isClickable = false

        // The price and add button are made visible at zero alpha first so the animations below
        // can fade them in.
        mBinding.priceLayout.alpha = 0f
        mBinding.priceLayout.visibility = View.VISIBLE
        mBinding.btnAddToCart.alpha = 0f
        mBinding.btnAddToCart.isClickable = false
        mBinding.btnAddToCart.visibility = View.VISIBLE

        mBinding.numberPicker.animate()
            .translationX(
                if (mode == TransitionMode.OUT_TO_RIGHT) 50f
                else -50f
            )
            .alpha(0f)
            .setDuration((250 * 0.75f).toLong())
            .withStartAction {
                when (mode) {
                    TransitionMode.OUT_TO_RIGHT -> {
                        // The count badge grows to 1.175x, then springs back with stiffness 200
                        // and damping ratio 0.5; the callback fires when the Y spring ends.
                        mBinding.btnCartValueView.animate()
                            .scaleX(1.175f)
                            .scaleY(1.175f)
                            .withEndAction {
                                mBinding.btnAddToCart.animate().alpha(1f).start()

                                val scaleXBack = SpringAnimation(
                                    mBinding.btnCartValueView,
                                    DynamicAnimation.SCALE_X,
                                    1f
                                ).apply {
                                    spring.stiffness = 200f
                                    spring.dampingRatio = 0.5f
                                }

                                val scaleYBack = SpringAnimation(
                                    mBinding.btnCartValueView,
                                    DynamicAnimation.SCALE_Y,
                                    1f
                                ).apply {
                                    spring.stiffness = 200f
                                    spring.dampingRatio = 0.5f
                                }

                                scaleYBack.addEndListener { _, _, _, _ ->
                                    callback()
                                }

                                scaleXBack.start()
                                scaleYBack.start()

                                mBinding.btnAddToCart.isClickable = true
                            }
                            .start()
                    }

                    TransitionMode.OUT_TO_LEFT -> {
                        // On an empty cart the button slides 50 px and fades, then
                        // restoreAddToCartButton brings it back and runs the callback.
                        mBinding.btnAddToCart.animate()
                            .translationX(50f)
                            .alpha(0f)
                            .withEndAction { restoreAddToCartButton(250, callback) }
                            .start()
                    }
                    else -> {}
                }
            }
            .withEndAction {
                // After fading out, the picker is GONE with translation and alpha reset for its
                // next show.
                mBinding.numberPicker.animate().translationX(0f).start()
                mBinding.numberPicker.visibility = View.GONE
                mBinding.numberPicker.alpha = 1f
            }
            .start()

        // The price shifts opposite to the picker, then after a 37 ms delay slides back and fades
        // in over 125 ms.
        mBinding.priceLayout.animate()
            .translationX(
                if (mode == TransitionMode.OUT_TO_RIGHT) -50f
                else 50f
            )
            .withEndAction {
                mBinding.priceLayout.animate()
                    .translationX(0f)
                    .alpha(1f)
                    .setStartDelay((250 * 0.15f).toLong())
                    .setDuration((250 * 0.5f).toLong())
                    .start()
            }
            .start()
    }

    private fun context() = mBinding.root.context

    companion object {
        /**
         * Inflates without attaching to the parent, since RecyclerView attaches the holder's view
         * itself.
         */
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup, itemInteractionListener: OnProductCellInteractionListener? = null, vibratorCallback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)? = null): SearchProductViewHolder {
            val binding = ProductCellItemBinding.inflate(inflater, parent, false)
            return SearchProductViewHolder(binding, itemInteractionListener, vibratorCallback)
        }
    }

    /**
     * Each callback receives the bound item and the holder's layoutPosition at the time of the
     * event.
     */
    interface OnProductCellInteractionListener {
        fun onProductCellItemClicked(item: SearchProductItem, position: Int)
        fun onProductCellItemWishClicked(item: SearchProductItem, position: Int)
        fun onProductCellItemRemindClicked(item: SearchProductItem, position: Int)
        fun onProductCellItemAddToCartButtonClicked(item: SearchProductItem, position: Int)
        fun onProductCellItemAddToCartWeighted(item: SearchProductItem, position: Int)
        /**
         * viewRect carries the add button's bounds when the caller has them, or null.
         */
        fun onProductCellItemAddToCartSilently(item: SearchProductItem, position: Int, newCount : Double, viewRect : Rect? = null)
        fun onProductCellItemRemoveFromCartSilently(item: SearchProductItem, position: Int, viewRect : Rect? = null,)
        fun onProductCellItemReachedStockLimit(item: SearchProductItem, position: Int)
    }

    /**
     * IN_* modes are used only to show the picker and OUT_* modes only to hide it.
     */
    private enum class TransitionMode { IN_FROM_LEFT, IN_FROM_RIGHT, OUT_TO_LEFT, OUT_TO_RIGHT }
}
