/*
 * Wraps one NumberPickerViewV5 in a frame and shows its Double value as an Int. The integer flag
 * and the change listener are passed straight through, and the inner picker keeps all the state.
 */
package ua.com.brisavel.app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Whole-number picker of quiz questions, a [NumberPickerViewV5] with an Int value. */
class NumberPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val picker = NumberPickerViewV5(context).also { addView(it) }

    /**
     * Reading truncates toward zero with toInt, so 2.7 reads as 2 and -2.7 as -2. Writing widens
     * the Int without changing it.
     */
    var value: Int
        get() = picker.value.toInt()
        set(value) { picker.value = value.toDouble() }

    fun setInteger(integer: Boolean) {
        picker.integer = integer
    }

    fun setNumberPickerChangeListener(listener: NumberPickerChangeListener?) {
        picker.numberPickerChangeListener = listener
    }

    interface NumberPickerChangeListener : NumberPickerViewV5.NumberPickerChangeListener
}
