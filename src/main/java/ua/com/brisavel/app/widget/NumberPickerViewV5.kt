/*
 * A horizontal stepper widget that shows a one-decimal number with an optional postfix between
 * minus and plus buttons. A button tap goes through a debounced listener, which computes the next
 * value rounded to one decimal. It checks the lock state and the bounds, then assigns `value`,
 * whose setter re-renders the label, and notifies the change listener and vibration callback.
 * Every re-render also drives a spring animation that scales the plus-button background, shrinking
 * it for the two smallest values. The binding must be inflated before `init` runs, because the
 * attribute-driven setters render straight into it.
 */
package ua.com.brisavel.app.widget

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation

import java.math.RoundingMode

import kotlin.math.absoluteValue

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.GwNumberPickerV5Binding
import ua.com.brisavel.app.ui.utils.setHeight
import ua.com.brisavel.app.ui.utils.setMargins
import ua.com.brisavel.app.ui.utils.setSize
import ua.com.brisavel.app.utils.DebouncedOnClickListener
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.vibration.VibratorUtil

class NumberPickerViewV5 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: GwNumberPickerV5Binding
    /**
     * Read by animateScale on every re-render; changing it affects only later animations.
     */
    var animationForce = AnimationForce.LOW
    /**
     * Stored rounded to one decimal with HALF_EVEN and with the sign dropped, e.g. -0.25 becomes
     * 0.25 and then 0.2.
     */
    var minValue = 0.1.toBigDecimal().setScale(1, RoundingMode.HALF_EVEN).toDouble()
        set(value) {
            field = value.absoluteValue.toBigDecimal().setScale(1, RoundingMode.HALF_EVEN).toDouble()
        }
    var maxValue = 99.0.toBigDecimal().setScale(1, RoundingMode.HALF_EVEN).toDouble()
        set(value) { field = value.absoluteValue.toBigDecimal().setScale(1, RoundingMode.HALF_EVEN).toDouble().takeIf { it <= 99.0 } ?: 99.0 }
    private var _step = 1.0
        set(value) { field = value }
    var integer: Boolean = true
        set(value) {
            field = value
            // The default step of 1.0 matches the default `integer = true`; switching modes
            // changes the step but does not re-render or re-round the current value.
            _step = if (value) 1.0 else 0.1
        }

    var numberPickerChangeListener: NumberPickerChangeListener? = null
    /**
     * Invoked only after a successful step, never when a tap is rejected at a bound or while
     * locked.
     */
    var vibratorCallback: ((duration: VibratorUtil.Duration, effect: VibratorUtil.Effect) -> Unit)? = null

    var postfix: String = ""
        set(value) {
            field = value
            updateValueText()
        }

    /**
     * The initializer bypasses the setter, so no text is rendered at construction. The setter does
     * not clamp: only the buttons enforce minValue and maxValue.
     */
    var value: Double = minValue
        set(value) {
            field = value
            updateValueText()
        }

    /**
     * Assigned in init(); the isLocked setter reads them, which is safe because the property
     * initializer does not run that setter.
     */
    private lateinit var minusClickListener: DebouncedOnClickListener
    private lateinit var plusClickListener: DebouncedOnClickListener

    var widgetTheme = WidgetTheme.DEFAULT
        set(value) {
            field = value
            updateTheme()
        }

    // While locked, clicks are debounced heavily so the locked callback isn't spammed
    var isLocked = false
        set(value) {
            field = value
            plusClickListener.minimumIntervalMillis = if (value) 1250L else 1L
            // Unlocking restores the 1 ms interval both listeners were created with.
            minusClickListener.minimumIntervalMillis = if (value) 1250L else 1L
        }

    /**
     * Returns 1.0 in integer mode and 0.1 otherwise.
     */
    fun getStep() = _step

    init {
        val inflater = LayoutInflater.from(context)
        // Attaching the inflated layout to this view makes the picker its own root container.
        binding = GwNumberPickerV5Binding.inflate(inflater, this, true)
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        orientation = HORIZONTAL
        isClickable = true
        // Stepping down below minValue is silently ignored, e.g. 0.1 - 0.1 = 0.0 < 0.1 leaves 0.1.
        // Unlike plus, there is no over-limit callback here.
        minusClickListener = object : DebouncedOnClickListener(1L) {
            override fun onDebouncedClick(v: View?) {
                // Setting isClickable to false disables stepping without unregistering the
                // listeners.
                if (!isClickable) return
                val prevValue = value
                // Rounding removes binary drift, e.g. 0.3 - 0.1 is 0.19999999999999998 and becomes
                // 0.2. This keeps the exact comparisons in updatePickerBgSize working.
                var nextValue = (value - _step).toBigDecimal().setScale(1, RoundingMode.HALF_EVEN).toDouble()

                Log.d("NumberPickerViewV5", "Previous value: $value; minValue: $minValue; maxValue: $maxValue; calculated value: $nextValue; nextValue: ${if (nextValue >= minValue) nextValue else value}")
                if (!isLocked) {
                    if (nextValue >= minValue) {
                        value = nextValue
                        numberPickerChangeListener?.onNumberChanges(value, prevValue)
                        vibratorCallback?.invoke(VibratorUtil.Duration.DURATION_25, VibratorUtil.Effect.ONE_SHOT)
                    }
                } else {
                    numberPickerChangeListener?.onLockedPickerClicked()
                }

                Log.d("NumberPickerViewV5", "Value: $value")
                // Re-renders even when nothing changed (at a bound or while locked), so the
                // background spring is re-run on every tap.
                updateValueText()
            }
        }

        plusClickListener = object : DebouncedOnClickListener(1L) {
            override fun onDebouncedClick(v: View?) {
                if (!isClickable) return
                val prevValue = value
                // In integer mode 98.0 + 1.0 = 99.0 is accepted, while 99.0 + 1.0 = 100.0 exceeds
                // maxValue and reports onNumberOverLimit.
                var nextValue = (value + _step).toBigDecimal().setScale(1, RoundingMode.HALF_EVEN).toDouble()

                Log.d("NumberPickerViewV5", "Previous value: $value; minValue: $minValue maxValue: $maxValue calculated value: $nextValue; nextValue: ${if (nextValue <= maxValue) nextValue else value}")
                if (!isLocked) {
                    if (nextValue <= maxValue) {
                        value = nextValue
                        numberPickerChangeListener?.onNumberChanges(value, prevValue)
                        vibratorCallback?.invoke(VibratorUtil.Duration.DURATION_25, VibratorUtil.Effect.ONE_SHOT)
                    } else {
                        numberPickerChangeListener?.onNumberOverLimit()
                    }
                } else {
                    numberPickerChangeListener?.onLockedPickerClicked()
                }

                Log.d("NumberPickerViewV5", "Value: $value")
                updateValueText()
            }
        }


        with(binding) {
            pickerMinusBtn.setOnClickListener(minusClickListener)
            pickerPlusBtn.setOnClickListener(plusClickListener)
            // Tapping the number never changes it; it only forwards the current value, or the
            // locked event.
            pickerTv.setDebouncedOnClickListener {
                if (!isLocked)
                    numberPickerChangeListener?.onValueClicked(value)
                else
                    numberPickerChangeListener?.onLockedPickerClicked()
            }
        }
        // With no attributes, the property defaults stand. Bounds are read before `value`, but
        // `value` is not clamped to them and falls back to 99.0 when the attribute is absent.
        // `integer` is not read from XML.
        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.NumberPickerViewV5)
            with(attributes) {
                minValue = getFloat(R.styleable.NumberPickerViewV5_minValue, 0.1f).toDouble()
                maxValue = getFloat(R.styleable.NumberPickerViewV5_maxValue, 99.0f).toDouble()
                postfix = getString(R.styleable.NumberPickerViewV5_postfix) ?: ""
                value = getFloat(R.styleable.NumberPickerViewV5_value, 99.0f).toDouble()
                widgetTheme = getInt(R.styleable.NumberPickerViewV5_widgetTheme, WidgetTheme.DEFAULT)
                updateTheme()
                updateValueText()
                // Releases the TypedArray; all reads must come before this call.
                recycle()
            }
        }
    }

    /**
     * Integer mode truncates through toInt, so 2.7 shows as "2". A postfix "x" gives "2 x", and an
     * empty postfix adds no trailing space.
     */
    private fun updateValueText() {
        var fixLabel = ""
        if (postfix.isNotEmpty())
            fixLabel = " $postfix"

        val fixedValueRepresentation = if (integer) {
            value.toInt().toString()
        } else
            value.toString()


        with(binding) {
            pickerTv.text = "$fixedValueRepresentation$fixLabel"
            updatePickerBgSize()
        }
    }

    /**
     * SRC_ATOP tints only the icon's opaque pixels, so its shape is kept.
     */
    private fun ImageView.applyColor(@ColorRes color: Int) = setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_ATOP)
    private fun TextView.applyColor(@ColorRes color: Int) = setTextColor(ContextCompat.getColor(context, color))

    /**
     * Theme values outside the three constants match no branch and change nothing. DEFAULT does
     * not resize pickerTvFrame, so a size set by another theme stays in place.
     * WHITE_WITHOUT_BACKGROUND uses isInvisible, which keeps the background's layout space.
     */
    private fun updateTheme() {
        when (widgetTheme) {
            WidgetTheme.DEFAULT -> {
                with(binding) {
                    pickerMinusBtnImage.applyColor(R.color.dark)
                    pickerPlusBtnImage.applyColor(R.color.dark)
                    pickerTv.applyColor(R.color.dark)
                    plusBtnBg.isVisible = true

                    val buttonSizePx = context.resources.getDimensionPixelSize(R.dimen.number_picker_frame_size_v5)
                    val iconMargin = context.resources.getDimensionPixelSize(R.dimen.number_picker_icon_margin)
                    pickerMinusBtn.setSize(buttonSizePx, buttonSizePx)
                    pickerPlusBtn.setSize(buttonSizePx, buttonSizePx)
                    pickerMinusBtnImage.setMargins(iconMargin, iconMargin, iconMargin, iconMargin)
                    pickerPlusBtnImage.setMargins(iconMargin, iconMargin, iconMargin, iconMargin)
                }
            }
            WidgetTheme.WHITE_WITHOUT_BACKGROUND -> {
                with(binding) {
                    pickerMinusBtnImage.applyColor(R.color.white)
                    pickerPlusBtnImage.applyColor(R.color.white)
                    pickerTv.applyColor(R.color.white)
                    plusBtnBg.isInvisible = true

                    val buttonSizePx = context.resources.getDimensionPixelSize(R.dimen.number_picker_frame_size_v5)
                    val iconMargin = context.resources.getDimensionPixelSize(R.dimen.number_picker_icon_margin)
                    pickerMinusBtn.setSize(buttonSizePx, buttonSizePx)
                    pickerPlusBtn.setSize(buttonSizePx, buttonSizePx)
                    pickerTvFrame.setSize(0, buttonSizePx)
                    pickerMinusBtnImage.setMargins(iconMargin, iconMargin, iconMargin, iconMargin)
                    pickerPlusBtnImage.setMargins(iconMargin, iconMargin, iconMargin, iconMargin)
                }
            }
            WidgetTheme.SMALL -> {
                with(binding) {
                    pickerMinusBtnImage.applyColor(R.color.dark)
                    pickerPlusBtnImage.applyColor(R.color.dark)
                    pickerTv.applyColor(R.color.dark)
                    plusBtnBg.isVisible = true

                    val buttonSizePx = context.resources.getDimensionPixelSize(R.dimen.number_picker_frame_size_v5_small)
                    val iconMargin = context.resources.getDimensionPixelSize(R.dimen.number_picker_icon_margin_small)
                    pickerMinusBtn.setSize(buttonSizePx, buttonSizePx)
                    pickerPlusBtn.setSize(buttonSizePx, buttonSizePx)
                    pickerTvFrame.setHeight(buttonSizePx)
                    pickerMinusBtnImage.setMargins(iconMargin, iconMargin, iconMargin, iconMargin)
                    pickerPlusBtnImage.setMargins(iconMargin, iconMargin, iconMargin, iconMargin)
                }
            }
        }
    }

    /**
     * Shrinks the background to 0.7 with a view property animation, then springs it back to the
     * scale the current value calls for.
     */
    fun springBgSize() {
        binding.plusBtnBg.animate()
            .scaleX(0.7f)
            .scaleY(0.7f)
            .withEndAction { updatePickerBgSize() }
            .start()
    }

    /**
     * Exact double matches are reliable only because stepping rounds values to one decimal. Scale
     * 0.8 is used at the first value (0.1 or 1.0), 0.9 at the second, and 1.0 for everything else.
     */
    private fun updatePickerBgSize() {
        if (!integer) {
            when (value) {
                0.1 -> animateScale(0.8f)
                0.2 -> animateScale(0.9f)
                else -> animateScale(1f)
            }
        } else {
            when (value) {
                1.0 -> animateScale(0.8f)
                2.0 -> animateScale(0.9f)
                else -> animateScale(1f)
            }
        }
    }

    /**
     * X and Y get separate SpringAnimation instances, created fresh on each call. Both forces use
     * stiffness 200; HIGH lowers the damping ratio from 0.5 to 0.2, giving more overshoot.
     */
    private fun animateScale(scaleValue: Float) {
        with(binding) {
            val animationX = SpringAnimation(plusBtnBg, DynamicAnimation.SCALE_X, scaleValue)
            when (animationForce) {
                AnimationForce.LOW -> {
                    animationX.spring.stiffness = 200f
                    animationX.spring.dampingRatio = 0.5f
                }
                AnimationForce.HIGH -> {
                    animationX.spring.stiffness = 200f
                    animationX.spring.dampingRatio = 0.2f
                }
                else -> {

                }
            }
            animationX.start()
            val animationY = SpringAnimation(plusBtnBg, DynamicAnimation.SCALE_Y, scaleValue)
            when (animationForce) {
                AnimationForce.LOW -> {
                    animationY.spring.stiffness = 200f
                    animationY.spring.dampingRatio = 0.5f
                }
                AnimationForce.HIGH -> {
                    animationY.spring.stiffness = 200f
                    animationY.spring.dampingRatio = 0.2f
                }
                else -> {

                }
            }
            animationY.start()
        }
    }

    /**
     * Selects the damping profile used by animateScale.
     */
    enum class AnimationForce {
        LOW, HIGH
    }

    /**
     * Every callback defaults to doing nothing, so implementations override only the events they need.
     */
    interface NumberPickerChangeListener {
        fun onNumberChanges(newValue: Double, oldValue: Double) {}
        /**
         * Fired only by a tap on the number label while unlocked.
         */
        fun onValueClicked(currentValue: Double) {}
        /**
         * Fired by any of the three controls while isLocked is true, instead of their normal
         * behaviour.
         */
        fun onLockedPickerClicked() {}
        /**
         * Fired only by the plus button; the minus button has no lower-bound counterpart.
         */
        fun onNumberOverLimit() {}
    }

    /**
     * Plain Int constants rather than an enum, so widgetTheme can take the raw integer read from
     * the XML attribute.
     */
    class WidgetTheme {
        companion object {
            const val DEFAULT = 0
            const val WHITE_WITHOUT_BACKGROUND = 1
            const val SMALL = 2
        }
    }
}
