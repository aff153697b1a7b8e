/*
 * Binds one product row in a list: it loads the product image, shows the price, stock and
 * subscription state, and lets the user change the cart quantity with an add button and an inline
 * number picker. Every cart change is reported through the optional
 * OnProductCellInteractionListener, while the holder itself updates the item's cartCount and
 * inCart flags. Tapping add on an eligible item swaps the button for the picker. A main-thread
 * Handler hides the picker again after two seconds without input, timed from
 * lastPickerInteractionTime. Each hide stores item.animationInitialState, which sets the side the
 * next show slides in from.
 */
package ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.listProducts

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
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
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.LiProductBinding
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.ProductUiModel
import ua.com.brisavel.app.ui.utils.crossOutText
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.utils.errorAndLoader
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.vibration.VibratorUtil
import ua.com.brisavel.app.widget.NumberPickerViewV5

/**
 * mContract and vibratorCallback may be null, and every listener call goes through ?. so a row
 * with no listener still renders but reports nothing.
 */
class ProductViewHolder(
    internal val mBinding: LiProductBinding,
    private val mContract: OnProductCellInteractionListener?,
    private val vibratorCallback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)?
) : RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        /**
         * Builds a holder around a freshly inflated row binding.
         */
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            contract: OnProductCellInteractionListener?,
            vibratorCallback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)?
        ): ProductViewHolder {
            // attachToRoot is false because RecyclerView attaches the returned item view itself.
            val binding = LiProductBinding.inflate(inflater, parent, false)
            return ProductViewHolder(
                mBinding = binding,
                contract,
                vibratorCallback
            )
        }
    }

    /**
     * Callbacks carry the ProductUiModel together with an adapter position, so the listener can
     * act on the data and refresh that row.
     */
    interface OnProductCellInteractionListener {
        fun onProductCellItemClicked(item: ProductUiModel, position: Int)
        /**
         * viewRect is the on-screen rectangle of the add button when the holder passes one, and
         * null when it leaves it out.
         */
        fun onProductCellItemAddToCartSilently(
            item: ProductUiModel,
            position: Int,
            viewRect: Rect? = null
        )
        fun onProductCellItemRemoveFromCartSilently(
            item: ProductUiModel,
            position: Int,
            viewRect: Rect? = null
        )
        /**
         * The callback receives a quantity; the holder hands in a closure object built from the
         * item and this holder.
         */
        fun onProductCellItemAddToCartButtonClicked(
            item: ProductUiModel,
            position: Int,
            callback: (qtty: Double) -> Unit
        )
        fun onProductCellItemRemindClicked(item: ProductUiModel, position: Int)
        /**
         * Raised when the picker reports a value beyond its maxValue.
         */
        fun onProductCellItemReachedStockLimit(item: ProductUiModel, position: Int)
        fun onProductCellItemAddToCartWeighted(
            item: ProductUiModel,
            position: Int,
            callback: (qtty: Double) -> Unit
        )
    }

    private val logTag = this.logTag()
    /**
     * Auto-hide delay for the picker, in milliseconds.
     */
    private val pickerTimerOffset = 2000L
    /**
     * Updated on every positive picker change and on each show; the auto-hide timer measures idle
     * time from this value.
     */
    private var lastPickerInteractionTime = System.currentTimeMillis()
    /**
     * Bound to the main looper, so the delayed hide runs on the UI thread where it may touch
     * views. It is owned by this holder alone, which lets resetPickerTimer clear all of its
     * messages.
     */
    private val pickerInteractionHandler = Handler(Looper.getMainLooper())

    fun bind(item: ProductUiModel, position: Int) = with(mBinding) {
        // The 64 by 64 request is a thumbnail shown while the 256 by 256 image loads; FitCenter
        // scales the result to fit inside the preview.
        Glide.with(imagePreview.context)
            .load(Glider.generateImageUrlWithSpecialSize(item.entity.getImageUrl(), 256, 256))
            .thumbnail(Glide.with(context()).load(Glider.generateImageUrlWithSpecialSize(item.entity.getImageUrl(), 64, 64)))
            .errorAndLoader(imagePreview.context, circleRadiusDp = 16f)
            .transform(FitCenter())
            .into(imagePreview)

        // True when the cart is empty (null counts as 0.0), which makes a later showPicker slide
        // the picker in from the left.
        item.animationInitialState = (item.entity.cartCount ?: 0.0) == 0.0

        val units = "${item.entity.displayUnit}"
        if (units.isNotEmpty()) {
            textUnits.isVisible = true
            textUnits.text = units
        } else {
            textUnits.isVisible = false
        }

        textTitle.text = item.entity.displayName

        // A null allowToOrder counts as not orderable, and a null or zero availableCount counts as
        // out of stock.
        val isAllowedToOrder = item.entity.allowToOrder ?: false
        val hasStockToOrder = (item.entity.availableCount ?: 0.0) > 0.0
        // When an old price exists the specific price is shown as the current one, and
        // displayPrice becomes the crossed-out old price further down.
        val price: SpannableString?

        if (item.entity.hasOldPrice()) {
            price = item.entity.displaySpecificPrice
        } else {
            price = item.entity.displayPrice
        }

        // Reads piecedItem afresh on each call, so pieced items get whole-number picker steps and
        // a stock-based maximum.
        fun isPiecedItem(): Boolean = item.entity.piecedItem
        // A recycled holder drops any pending auto-hide and starts with the picker hidden.
        resetPickerTimer()
        numberPicker.isVisible = false
        numberPicker.postfix = item.entity.unit ?: ""
        numberPicker.value = item.entity.cartCount ?: 0.0
        // Pieced items are capped by the available count, or 1.0 when that is null; other items
        // are capped at 10.0.
        numberPicker.maxValue =
            if (isPiecedItem()) { item.entity.availableCount ?: 1.0 } else { 10.0 }
        numberPicker.animationForce = NumberPickerViewV5.AnimationForce.HIGH
        numberPicker.minValue = 0.0
        numberPicker.integer = isPiecedItem()
        numberPicker.vibratorCallback = vibratorCallback
        // A new listener is attached on every bind, so picker events always refer to the item
        // bound last.
        numberPicker.numberPickerChangeListener = object : NumberPickerViewV5.NumberPickerChangeListener {
            override fun onNumberChanges(newValue: Double, oldValue: Double) {
                // Any positive value counts as interaction, which pushes the auto-hide deadline
                // two seconds further out.
                if (newValue > 0) {
                    lastPickerInteractionTime = System.currentTimeMillis()
                    item.entity.cartCount = newValue
                    mContract?.onProductCellItemAddToCartSilently(item, layoutPosition)
                } else {
                    item.entity.cartCount = 0.0
                    item.entity.inCart = false
                    removeFromCart(item)
                    hidePicker(item)
                    resetPickerTimer()
                }
            }

            override fun onNumberOverLimit() {
                mContract?.onProductCellItemReachedStockLimit(item, layoutPosition)
            }

            // Only weighted (non-pieced) items hand a value tap to the listener. This callback and
            // the remind, item and add-button clicks send the position given to bind, while the
            // picker callbacks read layoutPosition when they fire.
            override fun onValueClicked(currentValue: Double) {
                if (isPiecedItem()) return

                mContract?.onProductCellItemAddToCartWeighted(
                    item,
                    position,
                    ProductViewHolderBindOnValueClickedClosure2x1(item, this@ProductViewHolder)
                )
            }
        }

        // The add button keeps its layout space when hidden, so the row does not shift for
        // unorderable, out-of-stock or unpriced items.
        btnAddToCart.isInvisible = !isAllowedToOrder || !hasStockToOrder || !item.entity.hasValidPrice()

        textPrice.text = price
        // Out-of-stock or unpriced rows hide the price and dim the title and image. These branches
        // set textUnits visibility again, after the units check above.
        if (!hasStockToOrder || !item.entity.hasValidPrice()) {
            textPrice.isVisible = false
            textOldPrice.isVisible = false
            textUnits.isVisible = false
            // Availability text and the bell are shown only when the price is valid, so an
            // out-of-stock priced item offers a stock reminder.
            textAvailability.isInvisible = !item.entity.hasValidPrice()
            imageSubscription.isInvisible = !item.entity.hasValidPrice()
            textTitle.setTextColor(ContextCompat.getColor(context(), R.color.silver))
            imagePreview.alpha = 0.3f
        } else {
            textPrice.isVisible = true
            textUnits.isVisible = true
            textAvailability.isVisible = false
            imageSubscription.isVisible = false
            textTitle.setTextColor(ContextCompat.getColor(context(), R.color.dark))
            imagePreview.alpha = 1.0f

            // Both price colours are set on each bind, so a recycled row never keeps the discount
            // colour from an earlier item.
            if (item.entity.hasOldPrice()) {
                textPrice.setTextColor(context().getColor(R.color.tomato_two))
                textOldPrice.text = item.entity.displayPrice
                crossOutText(textOldPrice)
                textOldPrice.isVisible = true
            } else {
                textPrice.setTextColor(context().getColor(R.color.dark))
                textOldPrice.isVisible = false
            }
        }

        // The bell icon shows the checked state only when subscribedOnStock is exactly true; false
        // and null both show the empty bell.
        if (item.entity.subscribedOnStock == true) {
            imageSubscription.setImageDrawable(ContextCompat.getDrawable(context(), R.drawable.ic_bell_checked))
        } else {
            imageSubscription.setImageDrawable(ContextCompat.getDrawable(context(), R.drawable.ic_bell_empty))
        }
        imageSubscription.setDebouncedOnClickListener {
            mContract?.onProductCellItemRemindClicked(item, position)
        }

        // Eligible items are added straight into the cart with the inline picker; all others go to
        // the listener, which returns the quantity through the closure.
        btnAddToCart.setDebouncedOnClickListener {
            if (item.canUseInstantPicker()) {
                addToCartAndShowPicker(item, true)
            } else {
                mContract?.onProductCellItemAddToCartButtonClicked(
                    item,
                    position,
                    ProductViewHolderBindClosure4x1(item, this@ProductViewHolder)
                )
            }
        }

        root.setDebouncedOnClickListener {
            mContract?.onProductCellItemClicked(item, position)
        }

        // The count badge replaces the cart icon only for items that are in the cart and still
        // orderable and in stock.
        if (item.entity.inCart && isAllowedToOrder && hasStockToOrder) {
            btnCartIcon.isVisible = false
            btnCartValueView.isVisible = true
            btnCartValueText.text = item.btnCartValueText()
        } else {
            btnCartIcon.isVisible = true
            btnCartValueView.isVisible = false
        }

        divider.isInvisible = !item.hasDivider
    }

    /**
     * Gives the instant picker only to pieced items with no quiz and no preorder restrictions.
     * Example: a pieced item with hasQuiz true returns false and takes the listener path.
     */
    private fun ProductUiModel.canUseInstantPicker(): Boolean {
        if (entity.hasQuiz) {
            return false
        } else if (!entity.piecedItem) {
            return false
        } else if (hasPreorderRestrictions) {
            return false
        }
        return true
    }

    /**
     * Requires a non-null cartCount, or !! throws. Pieced counts are truncated to whole numbers,
     * so 3.0 becomes "3"; weighted counts keep Double formatting, so 0.5 stays "0.5".
     */
    internal fun ProductUiModel.btnCartValueText(): String {
        return if (this.entity.piecedItem) {
            "${this.entity.cartCount!!.toInt()}"
        } else {
            "${this.entity.cartCount!!}"
        }
    }

    // MARK: - Service methods

    private fun addToCartAndShowPicker(item: ProductUiModel, piecedProduct: Boolean) = with(mBinding) {
        // The button rectangle is passed to the listener only when this flag is true, and null
        // otherwise.
        var startAnimationMode = item.entity.inCart.inverted()
        if (item.entity.cartCount == null) {
            item.entity.cartCount = 0.0
        }

        // An empty cart starts at one step: 1.0 for pieced products, 0.1 otherwise. An existing
        // count is kept, so adding again resumes from it.
        if (item.entity.cartCount == 0.0) {
            item.entity.cartCount = if (piecedProduct) 1.0 else 0.1
        }
        item.entity.inCart = true

        // The picker value is set before showPicker so the picker appears already holding the new
        // count.
        numberPicker.value = item.entity.cartCount!!
        val globalVisibleRect = Rect()
        btnAddToCart.getGlobalVisibleRect(globalVisibleRect)
        mContract?.onProductCellItemAddToCartSilently(
            item,
            layoutPosition,
            if (startAnimationMode) globalVisibleRect else null
        )
        showPicker(item)
    }

    /**
     * Always sends the add button's current screen rectangle along with the removal.
     */
    private fun removeFromCart(item: ProductUiModel) {
        val globalVisibleRect = Rect()
        mBinding.btnAddToCart.getGlobalVisibleRect(globalVisibleRect)
        mContract?.onProductCellItemRemoveFromCartSilently(item, layoutPosition, globalVisibleRect)
    }

    /**
     * If the user touched the picker in the meantime, the check reschedules for the time left.
     * Example: shown at 0 ms and touched at 1500 ms, the check at 2000 ms sees 500 ms idle and
     * waits 1500 ms more; at 3500 ms the idle time is 2000 ms and the picker hides.
     */
    private fun startPickerTimer(item: ProductUiModel, delay: Long = pickerTimerOffset) {
        pickerInteractionHandler.postDelayed({
            if ((System.currentTimeMillis() - lastPickerInteractionTime) >= pickerTimerOffset) {
                hidePicker(item)
            } else {
                startPickerTimer(item, pickerTimerOffset - (System.currentTimeMillis() - lastPickerInteractionTime))
            }
        }, delay)
    }

    /**
     * The null token removes every pending runnable of this holder's handler, which is how a bind
     * or a removal cancels a scheduled hide.
     */
    private fun resetPickerTimer() {
        pickerInteractionHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The timestamp is refreshed before the timer starts, so the full two seconds count from the
     * show.
     */
    private fun showPicker(item: ProductUiModel) {
        lastPickerInteractionTime = System.currentTimeMillis()
        startPickerTimer(item)
        animateShowPicker(if (item.animationInitialState) {
            TransitionMode.IN_FROM_LEFT
        } else {
            TransitionMode.IN_FROM_RIGHT
        })
    }

    /**
     * Updates the cart badge before the exit animation, so the badge already shows the final count
     * while the picker slides away.
     */
    private fun hidePicker(item: ProductUiModel) {
        if (item.entity.inCart) {
            mBinding.btnCartIcon.isVisible = false
            mBinding.btnCartValueView.isVisible = true
            mBinding.btnCartValueText.text = item.btnCartValueText()
        } else {
            mBinding.btnCartIcon.isVisible = true
            mBinding.btnCartValueView.isVisible = false
        }

        // An emptied cart exits to the left and a filled one to the right. The flag stored
        // afterwards makes the next show mirror this exit.
        animateHidePicker(if ((item.entity.cartCount ?: 0.0) == 0.0) {
            TransitionMode.OUT_TO_LEFT
        } else {
            TransitionMode.OUT_TO_RIGHT
        })
        item.animationInitialState = (item.entity.cartCount ?: 0.0) == 0.0
    }

    // MARK: - Animations

    private enum class TransitionMode {
        IN_FROM_LEFT, IN_FROM_RIGHT, OUT_TO_LEFT, OUT_TO_RIGHT
    }
    /**
     * Fades and slides the add button out by 50 pixels over 250 ms while the picker slides in from
     * the opposite side. Neither view takes clicks during the animation.
     */
    private fun animateShowPicker(mode: TransitionMode) {
        if (mode != TransitionMode.IN_FROM_LEFT && mode != TransitionMode.IN_FROM_RIGHT) {
            Log.e(logTag, "Unsupported transition mode for animateShowPicker: $mode")
            return
        }

        Log.d(logTag, "animation mode: $mode")
        // The picker becomes visible but transparent, so it takes part in layout before it fades
        // in.
        mBinding.numberPicker.alpha = 0f
        mBinding.numberPicker.isVisible = true
        mBinding.numberPicker.isClickable = false

        mBinding.btnAddToCart.animate()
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
                // The button's alpha is reset to 1 after it is made invisible, so it is opaque the
                // next time it is shown.
                mBinding.btnAddToCart.isInvisible = true
                mBinding.btnAddToCart.alpha = 1.0f
            }
            .start()

        // The first step only moves the picker to its offset; the second slides it back and fades
        // it in over 187 ms (250 × 0.75 = 187.5, truncated).
        mBinding.numberPicker.animate()
            .translationX(if (mode == TransitionMode.IN_FROM_LEFT) -50f else 50f)
            .withEndAction {
                mBinding.numberPicker.animate()
                    .translationX(0f)
                    .alpha(1f)
                    .setDuration((250f * 0.75f).toLong())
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
     * Fades the picker out toward the given side while the add button comes back; the button stays
     * unclickable until its own return animation ends.
     */
    private fun animateHidePicker(mode: TransitionMode) {
        if (mode != TransitionMode.OUT_TO_RIGHT && mode != TransitionMode.OUT_TO_LEFT) {
            Log.e(logTag, "Unsupported transition mode for animateShowPicker: $mode")
            return
        }

        mBinding.numberPicker.isClickable = false

        // The button is made visible at zero alpha so the branches below can fade it in.
        mBinding.btnAddToCart.alpha = 0f
        mBinding.btnAddToCart.isClickable = false
        mBinding.btnAddToCart.isVisible = true

        mBinding.numberPicker.animate()
            .translationX(if (mode == TransitionMode.OUT_TO_RIGHT) 50f else -50f)
            .alpha(0f)
            .setDuration((250f * 0.75f).toLong())
            .withStartAction {
                // OUT_TO_RIGHT pulses the count badge to 1.175 scale and lets springs settle it
                // back to 1.0 while the button fades in. OUT_TO_LEFT slides the button right, then
                // back to its place at full opacity.
                when (mode) {
                    TransitionMode.OUT_TO_RIGHT -> {
                        mBinding.btnCartValueView.animate()
                            .scaleX(1.175f)
                            .scaleY(1.175f)
                            .withEndAction {
                                mBinding.btnAddToCart.animate()
                                    .alpha(1f)
                                    .start()
                                SpringAnimation(
                                    mBinding.btnCartValueView,
                                    DynamicAnimation.SCALE_X,
                                    1.0f
                                ).apply {
                                    spring.stiffness = SpringForce.STIFFNESS_LOW
                                    spring.dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY
                                    start()
                                }
                                SpringAnimation(
                                    mBinding.btnCartValueView,
                                    DynamicAnimation.SCALE_Y,
                                    1.0f
                                ).apply {
                                    spring.stiffness = SpringForce.STIFFNESS_LOW
                                    spring.dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY
                                    start()
                                }
                                mBinding.btnAddToCart.isClickable = true
                            }
                            .start()
                    }
                    TransitionMode.OUT_TO_LEFT -> {
                        mBinding.btnAddToCart.animate()
                            .translationX(50f)
                            .alpha(0f)
                            .withEndAction {
                                mBinding.btnAddToCart.animate()
                                    .translationX(0f)
                                    .alpha(1f)
                                    .setDuration((250f * 0.75f).toLong())
                                    .start()
                                mBinding.btnAddToCart.isClickable = true
                            }
                            .start()
                    }
                    else -> { }
                }
            }
            .withEndAction {
                // Clears the offset and restores full alpha once the picker is hidden, so the next
                // animateShowPicker starts from a neutral state.
                mBinding.numberPicker.animate()
                    .translationX(0f)
                    .start()
                mBinding.numberPicker.isVisible = false
                mBinding.numberPicker.alpha = 1f
            }
            .start()
    }

    /**
     * All colour and drawable lookups use the context of the row's root view.
     */
    private fun context(): Context = mBinding.root.context
}
