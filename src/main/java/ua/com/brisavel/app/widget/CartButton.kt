/*
 * Add-to-cart control driven by a three-value state, where assigning buttonState lays out every
 * child view at once and the animated transitions end by assigning it too. A click in ACTIVE seeds
 * the picker, animates into PICKER and reports the count to the InteractionListener. Picker
 * changes report new counts, and a count of zero or less reports a removal and animates back to
 * ACTIVE. In locked mode both the background and the picker only request an add. Callbacks reach
 * the outside only through setOnButtonInteractionListener, because setOnClickListener is
 * swallowed.
 */
package ua.com.brisavel.app.widget

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.InteractiveCartButtonBinding
import ua.com.brisavel.app.utils.AnimatorListenerCompact
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

/**
 * Product card add-to-cart button that switches between the add button and a number picker.
 */
class CartButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    enum class ButtonMode {
        /** "Add to cart" text */
        DEFAULT, /** "Add to order" text */
        ORDER_EDIT
    }

    /**
     * INACTIVE disables the whole view, ACTIVE shows the tinted add button, and PICKER shows the
     * picker and the "added" label over a background that does not take clicks.
     */
    enum class ButtonState {
        INACTIVE, ACTIVE, PICKER
    }

    interface InteractionListener {
        /**
         * Called in locked picker mode instead of [onAddActionPerformed].
         * It doesn't perform any add action itself.
         */
        fun onAddActionRequested()

        /**
         * Called when the product should be added to cart with the specific count.
         * It's up to a subscriber to perform an actual add to cart function from [onAddActionPerformed].
         */
        fun onAddActionPerformed(count: Double? = null)

        fun onRemoveActionPerformed()
    }

    /**
     * Inflated with attach set to true, so the layout's views become children of this
     * ConstraintLayout and are all reached through binding.
     */
    private val binding = InteractiveCartButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The setter applies the state with no animation; animateShowPicker and animateHidePicker
     * finish by assigning it, so the final layout always comes from updateButtonStateImmediately.
     */
    var buttonState: ButtonState
        get() = _buttonState
        set(value) {
            _buttonState = value
            updateButtonStateImmediately()
        }

    /**
     * Only swaps the two label texts and leaves visibility and state alone.
     */
    var buttonMode: ButtonMode
        get() = _buttonMode
        set(value) {
            _buttonMode = value
            updateButtonModeImmediately()
        }

    private var _lockedPickerMode: Boolean = false
    /**
     * A new button starts disabled until a caller sets ACTIVE.
     */
    private var _buttonState: ButtonState = ButtonState.INACTIVE
    private var _buttonMode: ButtonMode = ButtonMode.DEFAULT

    /**
     * When true, an add from ACTIVE still notifies the listener, but the button stays in ACTIVE
     * instead of animating into the picker.
     */
    var isBlockedByBL: Boolean = false

    private val logTag = logTag()

    /** If true, clicks only request adding to cart via [InteractionListener.onAddActionRequested] and the picker is locked. */
    var lockedPickerMode: Boolean
        get() = _lockedPickerMode
        set(value) {
            // The field is written first because updateListeners branches on it.
            _lockedPickerMode = value
            updateListeners()
        }

    init {
        init(attrs)
    }

    /**
     * Property setters do not run for field defaults, so the starting INACTIVE look and the
     * listeners are applied here by hand.
     */
    private fun init(attrs: AttributeSet?) {
        updateButtonStateImmediately()
        updateListeners()
    }

    /**
     * Rebuilds the click handling for the current mode; the picker's change listener is replaced
     * by assignment, so only one set of picker callbacks is active at a time.
     */
    private fun updateListeners() {
        if (_lockedPickerMode) {
            binding.btnBackground.setDebouncedOnClickListener(1_250L) { requestAddToCart() }
            binding.picker.numberPickerChangeListener = object : NumberPickerViewV5.NumberPickerChangeListener {
                override fun onLockedPickerClicked() = requestAddToCart()
            }
            binding.picker.isLocked = true
        } else {
            binding.btnBackground.setDebouncedOnClickListener(1_250L) {
                // Only an ACTIVE button adds; clicks in the other states are dropped.
                when (_buttonState) {
                    ButtonState.INACTIVE,
                    ButtonState.PICKER -> {
                        // do nothing
                    }
                    ButtonState.ACTIVE -> performAddToCartActionAndShowPicker()
                }
            }

            binding.picker.numberPickerChangeListener = object : NumberPickerViewV5.NumberPickerChangeListener {
                override fun onNumberChanges(newValue: Double, oldValue: Double) {
                    // Any positive count, including fractions such as 0.1, is sent as an update;
                    // reaching zero or less removes the item and animates back to the add button.
                    if (newValue > 0) {
                        interactionListener?.onAddActionPerformed(newValue)
                    } else {
                        interactionListener?.onRemoveActionPerformed()
                        smoothChangeState(ButtonState.ACTIVE)
                    }
                }

                // Forwarded to the separate picker listener, which stays null until
                // setOnButtonInteractionListener is called.
                override fun onNumberOverLimit() {
                    numberPickerListener?.onNumberOverLimit()
                }

                override fun onValueClicked(currentValue: Double) {
                    numberPickerListener?.onValueClicked(currentValue)
                }
            }
            // Non-locked mode unlocks the picker, so a picker locked earlier accepts changes again
            // when lockedPickerMode is set back to false.
            binding.picker.isLocked = false
            binding.picker.isClickable = true
        }
    }

    /**
     * Sets every child view for the state in one pass, so the result does not depend on the
     * previous state.
     */
    private fun updateButtonStateImmediately() {
        when (_buttonState) {
            ButtonState.ACTIVE -> {
                isActivated = true
                isEnabled = true
                binding.btnBackground.isClickable = true
                binding.textAdded.visibility = View.GONE
                binding.picker.visibility = View.GONE
                binding.ic.visibility = View.VISIBLE
                binding.text.visibility = View.VISIBLE
                binding.btnBackground.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.cart_button_default_selector))
                // Clearing the filter and invalidating before re-tinting resets any colour a
                // transition animation left on the background.
                binding.btnBackground.colorFilter = null
                binding.btnBackground.invalidate()
                binding.btnBackground.setColorFilter(ContextCompat.getColor(context, R.color.tomato_two), PorterDuff.Mode.SRC_ATOP)
                binding.initialLayout.visibility = View.VISIBLE
                binding.initialLayout.alpha = 1f
            }
            ButtonState.PICKER -> {
                isActivated = true
                isEnabled = true
                // The background stops taking clicks so taps land on the picker instead.
                binding.btnBackground.isClickable = false
                binding.textAdded.visibility = View.VISIBLE
                binding.picker.visibility = View.VISIBLE
                binding.ic.visibility = View.GONE
                binding.text.visibility = View.GONE
                binding.btnBackground.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.cart_button_picker_bg))
                binding.btnBackground.colorFilter = null
                binding.btnBackground.invalidate()
                binding.btnBackground.setColorFilter(ContextCompat.getColor(context, R.color.dark), PorterDuff.Mode.SRC_ATOP)
                binding.initialLayout.visibility = View.GONE
                binding.initialLayout.alpha = 0f
            }
            // INACTIVE clears the tint and restores initialLayout visibility and alpha, so nothing
            // the previous state set lingers.
            ButtonState.INACTIVE -> {
                isActivated = false
                isEnabled = false
                binding.btnBackground.isClickable = false
                binding.textAdded.visibility = View.GONE
                binding.picker.visibility = View.GONE
                binding.ic.visibility = View.VISIBLE
                binding.text.visibility = View.VISIBLE
                binding.btnBackground.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.cart_button_default_selector))
                binding.btnBackground.colorFilter = null
                binding.btnBackground.invalidate()
                binding.initialLayout.visibility = View.VISIBLE
                binding.initialLayout.alpha = 1f
            }
        }
    }

    private fun updateButtonModeImmediately() {
        when (_buttonMode) {
            ButtonMode.DEFAULT -> {
                binding.text.text = context.getString(R.string.home_product_button_cart)
                binding.textAdded.text = context.getString(R.string.home_product_quiz_animation_label)
            }
            ButtonMode.ORDER_EDIT -> {
                binding.text.text = context.getString(R.string.home_product_button_cart_order)
                binding.textAdded.text = context.getString(R.string.home_product_button_added_to_order)
            }
        }
    }

    private fun smoothChangeState(state: ButtonState) {
        when (state) {
            ButtonState.PICKER -> animateShowPicker(TransitionMode.IN_FROM_LEFT)
            else -> animateHidePicker(TransitionMode.OUT_TO_LEFT)
        }
    }

    private fun performAddToCartActionAndShowPicker() {
        // A zero picker is seeded with the smallest step, 1.0 for whole-number pickers and 0.1
        // otherwise, so the first add never sends zero.
        if (binding.picker.value == 0.0) {
            binding.picker.value = if (binding.picker.integer) 1.0 else .1
        }
        if (!isBlockedByBL) {
            smoothChangeState(ButtonState.PICKER)
        }
        // Reports the seeded value; for example, an empty whole-number picker sends 1.0.
        interactionListener?.onAddActionPerformed(binding.picker.value)
    }

    private fun requestAddToCart() {
        interactionListener?.onAddActionRequested()
    }

    private fun animateShowPicker(mode: TransitionMode) {
        // Only the two IN_ modes are accepted; anything else is logged and ignored.
        if (mode != TransitionMode.IN_FROM_LEFT && mode != TransitionMode.IN_FROM_RIGHT) {
            Log.e(logTag, "Unsupported transition mode for animateShowPicker: $mode")
            return
        }
        Log.d(logTag, "animation mode: $mode")

        // Picker and label are made visible at alpha 0 so they can fade in, and the picker takes
        // no clicks until its fade-in ends.
        binding.picker.alpha = 0f
        binding.textAdded.alpha = 0f

        binding.picker.visibility = View.VISIBLE
        binding.textAdded.visibility = View.VISIBLE

        binding.picker.isClickable = false

        // The add layout slides 50 px (right for IN_FROM_LEFT) and fades out over 250 ms;
        // afterwards it is hidden and its alpha restored, so the next hide transition can start
        // from a known value.
        binding.initialLayout.animate()
                .translationX(if (mode == TransitionMode.IN_FROM_LEFT) +50f else -50f)
                .alpha(0f)
                .setDuration(250L)
                .withEndAction {
                    binding.initialLayout.animate().translationX(0f).start()
                    binding.initialLayout.visibility = View.GONE
                    binding.initialLayout.alpha = 1f
                }.start()

        // The picker first moves 50 px to the opposite side while transparent, then slides back
        // and fades in over (250 * 0.75).toLong() = 187 ms.
        binding.picker.animate()
                .translationX(if (mode == TransitionMode.IN_FROM_LEFT) -50f else +50f)
                .withEndAction {
                    binding.picker.animate()
                            .translationX(0f)
                            .alpha(1f)
                            .setDuration((250L * 0.75f).toLong())
                            .withStartAction {
                                binding.picker.springBgSize()
                            }
                            .withEndAction {
                                binding.picker.isClickable = true
                            }
                            .start()
                }.start()

        binding.textAdded.animate()
                .translationX(if (mode == TransitionMode.IN_FROM_LEFT) -50f else +50f)
                .withEndAction {
                    binding.textAdded.animate()
                            .translationX(0f)
                            .alpha(1f)
                            .setDuration((250L * 0.75f).toLong())
                            .start()
                }.start()

        // Blends the background tint from tomato_two to dark frame by frame over 250 ms, matching
        // the colours that ACTIVE and PICKER apply.
        ValueAnimator.ofObject(
                ArgbEvaluator(),
                ContextCompat.getColor(context, R.color.tomato_two),
                ContextCompat.getColor(context, R.color.dark)
        ).apply {
            duration = 250L

            addUpdateListener { valueAnimator ->
                binding.btnBackground.setColorFilter(valueAnimator.animatedValue as Int, PorterDuff.Mode.SRC_ATOP)
            }

            addListener(object : AnimatorListenerCompact() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.btnBackground.background = ContextCompat.getDrawable(context, R.drawable.cart_button_picker_bg)
                    // Assigned through the property, so the setter applies the full PICKER layout,
                    // including the unclickable background.
                    buttonState = ButtonState.PICKER
                }
            })
            start()
        }
    }

    private fun animateHidePicker(mode: TransitionMode) {
        // Only the two OUT_ modes are accepted; anything else is logged and ignored.
        if (mode != TransitionMode.OUT_TO_LEFT && mode != TransitionMode.OUT_TO_RIGHT) {
            Log.e(logTag, "Unsupported transition mode for animateShowPicker: $mode")
            return
        }
        Log.d(logTag, "animation mode: $mode")

        // The add layout is made visible at alpha 0 so it can fade back in.
        binding.initialLayout.alpha = 0f
        binding.initialLayout.visibility = View.VISIBLE

        binding.picker.isClickable = false

        // Picker and label slide 50 px and fade out over 187 ms but stay VISIBLE until the ACTIVE
        // state hides them.
        binding.picker.animate()
                .translationX(if (mode == TransitionMode.OUT_TO_LEFT) -50f else +50f)
                .alpha(0f)
                .setDuration((250L * 0.75f).toLong())
                .start()

        binding.textAdded.animate()
                .translationX(if (mode == TransitionMode.OUT_TO_LEFT) -50f else +50f)
                .alpha(0f)
                .setDuration((250L * 0.75f).toLong())
                .start()

        // Reverse blend from dark back to tomato_two over 250 ms.
        ValueAnimator.ofObject(
                ArgbEvaluator(),
                ContextCompat.getColor(context, R.color.dark),
                ContextCompat.getColor(context, R.color.tomato_two)
        ).apply {
            duration = 250L

            addUpdateListener { valueAnimator ->
                binding.btnBackground.setColorFilter(valueAnimator.animatedValue as Int, PorterDuff.Mode.SRC_ATOP)
            }

            addListener(object : AnimatorListenerCompact() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.btnBackground.background = ContextCompat.getDrawable(context, R.drawable.cart_button_default_selector)
                }
            })
            start()
        }

        // The add layout shifts 50 px while still transparent, then slides back and fades in over
        // 250 ms; only then is ACTIVE set, which hides the picker and label and makes the
        // background clickable again.
        binding.initialLayout.animate()
                .translationX(if (mode == TransitionMode.OUT_TO_LEFT) +50f else -50f)
                .withEndAction {
                    binding.initialLayout.animate()
                            .translationX(0f)
                            .alpha(1f)
                            .setDuration(250L)
                            .withEndAction {
                                buttonState = ButtonState.ACTIVE
                            }
                            .start()
                }.start()
    }

    /**
     * Only sets the picker's value; buttonState is left as it is, so callers set it separately to
     * match.
     */
    fun setPickerValue(value: Double) {
        binding.picker.value = value
    }

    /**
     * Separate logic from [interactionListener] because picker might receive clicks/changes also in non-locked
     * picker mode.
     */
    private var numberPickerListener: NumberPickerViewV5.NumberPickerChangeListener? = null

    /** Subscribes to picker changes and button interactions of [CartButton]. */
    fun setOnButtonInteractionListener(
            numberPickerListener: NumberPickerViewV5.NumberPickerChangeListener,
            interactionListener: InteractionListener) {
        // Both listeners are stored together; until then every add, remove and picker callback
        // goes nowhere, because each call uses a safe call.
        this.numberPickerListener = numberPickerListener
        this.interactionListener = interactionListener
    }

    /**
     * Gives the caller direct access to configure the picker, such as the integer flag that
     * performAddToCartActionAndShowPicker reads when seeding.
     */
    fun applyNumberPickerParams(block: (picker: NumberPickerViewV5) -> Unit) {
        block(binding.picker)
    }

    private var interactionListener: InteractionListener? = null

    @Deprecated("Do not use View.setOnClickListener method",
            ReplaceWith("setOnButtonInteractionListener()")
    )
    /**
     * Swallowing outside click listeners keeps all clicks going through the state-aware handlers
     * set in updateListeners.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        // do nothing
    }

    /**
     * smoothChangeState passes only IN_FROM_LEFT and OUT_TO_LEFT; the RIGHT values mirror the
     * slide directions.
     */
    private enum class TransitionMode {
        IN_FROM_LEFT,
        IN_FROM_RIGHT,
        OUT_TO_LEFT,
        OUT_TO_RIGHT
    }
}
