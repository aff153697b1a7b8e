package ua.com.brisavel.app.utils.keyboard

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * Measures the soft keyboard with an invisible full-height popup that resizes when the keyboard
 * opens; the difference between the screen and the popup's visible frame is the keyboard height.
 */
class KeyboardHeightProvider(private val activity: Activity) : PopupWindow(activity) {

    private val popupView = View(activity)
    private var observer: KeyboardHeightObserver? = null
    private var lastHeight = -1

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { handleLayout() }

    init {
        contentView = popupView
        // Zero width keeps the popup from covering the activity or taking its touches while it
        // spans the full height.
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))
        // Adjust-resize makes the popup's window shrink above the keyboard, and handleLayout
        // measures that shrink.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        // The popup must work with the input method, or the keyboard would not resize its window.
        inputMethodMode = INPUT_METHOD_NEEDED
        popupView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /** Shows the popup; call once the activity's window has a token, e.g. from a posted runnable. */
    fun start() {
        val parent = activity.findViewById<View>(android.R.id.content)
        // Showing without a window token would fail, so calling this before attachment does
        // nothing. Calling it again while the popup shows also does nothing.
        if (!isShowing && parent.windowToken != null) showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }

    fun setKeyboardHeightObserver(observer: KeyboardHeightObserver?) {
        this.observer = observer
    }

    fun close() {
        observer = null
        // The listener is removed before dismissal, so no late layout reaches handleLayout.
        popupView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        dismiss()
    }

    private fun handleLayout() {
        val rect = Rect()
        popupView.getWindowVisibleDisplayFrame(rect)
        // Example: decor height 2400 and visible bottom 1500 give a keyboard height of 900. A
        // negative gap counts as 0.
        val height = (activity.window.decorView.height - rect.bottom).coerceAtLeast(0)
        // Only changes are reported. The initial -1 ensures the first measured height, even 0, is
        // always sent.
        if (height == lastHeight) return
        lastHeight = height
        observer?.onKeyboardHeightChanged(height, activity.resources.configuration.orientation)
    }
}
