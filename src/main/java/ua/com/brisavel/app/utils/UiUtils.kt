/*
 * Changes widget values without firing their own listeners, sets up and toggles an error-state
 * layout with a retry button, and shows or hides the soft keyboard. Each silent setter detaches
 * the given listener, sets the value, then attaches it again; with a null listener it only sets
 * the value.
 */
package ua.com.brisavel.app.utils

import android.app.Activity
import android.content.Context
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.ErrorStateLayoutBinding

fun EditText.setTextSilently(text: CharSequence, listener: TextWatcher?) {
    // Only the given watcher is removed, so any other watchers on the field still fire.
    listener ?: run {
        setText(text)
        return@setTextSilently
    }
    removeTextChangedListener(listener)
    setText(text)
    addTextChangedListener(listener)
}

fun RangeSeekBar.setProgressSilently(
    min: Float,
    max: Float,
    listener: OnRangeChangedListener?
) {
    // Both ends are clamped to the bar's range: min -5 with minProgress 0 becomes 0, and max above
    // maxProgress becomes maxProgress.
    listener ?: run {
        setProgress(
            /* leftValue = */
            min.takeIf { it >= minProgress } ?: minProgress,
            /* rightValue = */
            max.takeIf { it <= maxProgress } ?: maxProgress
        )
        return@setProgressSilently
    }
    // The bar holds a single range listener, so afterwards the passed listener replaces whatever
    // was set before.
    setOnRangeChangedListener(/* rangeChangedListener = */ null)
    setProgress(
        /* leftValue = */
        min.takeIf { it >= minProgress } ?: minProgress,
        /* rightValue = */
        max.takeIf { it <= maxProgress } ?: maxProgress
    )
    setOnRangeChangedListener(/* rangeChangedListener = */ listener)
}

fun CompoundButton.setCheckedSilently(
    value: Boolean,
    listener: CompoundButton.OnCheckedChangeListener?
) {
    listener ?: run {
        isChecked = value
        return@setCheckedSilently
    }

    setOnCheckedChangeListener(null)
    isChecked = value
    setOnCheckedChangeListener(listener)
}

/**
 * Applies the illustration, message and retry label, resets the button to show its icon with the
 * spinner hidden, and returns the binding for chaining.
 */
fun ErrorStateLayoutBinding.setupErrorStateView(
    @DrawableRes errorIllustration: Int = R.drawable.ic_ill_error_state,
    @StringRes errorMessage: Int = R.string.error_general,
    @StringRes retryText: Int = R.string.action_retry,
    doOnRetry: (doOnSuccess: () -> Unit) -> Unit,
    doOnSuccess: () -> Unit
): ErrorStateLayoutBinding {
    with(receiver = illustration) {
        setImageDrawable(
            /*drawable =*/ ContextCompat.getDrawable(
                /*context =*/ root.context,
                /*id =*/ errorIllustration
            )
        )
    }
    with(receiver = message) {
        text = root.context.getString(errorMessage)
    }
    with(receiver = btnRetry) {
        text = root.context.getString(retryText)
        retryIcon.visibility = View.VISIBLE
        progress.visibility = View.GONE
        // A click swaps the icon for the spinner and passes doOnSuccess to doOnRetry; nothing here
        // brings the icon back, but calling this setup again resets it.
        setDebouncedOnClickListener {
            retryIcon.visibility = View.INVISIBLE
            progress.visibility = View.VISIBLE
            doOnRetry(doOnSuccess)
        }
    }
    return this
}

fun ErrorStateLayoutBinding.show() {
    root.visibility = View.VISIBLE
}

fun ErrorStateLayoutBinding.hide() {
    root.visibility = View.GONE
}

object UiUtils {
    /**
     * Returns without effect when activity is null, no InputMethodManager is found, or neither
     * view nor the focused view has a window token.
     */
    fun hideKeyboard(activity: Activity?, view: View?) {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow((view ?: activity.currentFocus)?.windowToken ?: return, 0)
    }

    fun showKeyboard(activity: Activity?, view: View?) {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        // Focuses the view before asking for the keyboard; with a null view only the service
        // lookup happens.
        view?.requestFocus()
        imm.showSoftInput(view ?: return, InputMethodManager.SHOW_IMPLICIT)
    }
}
