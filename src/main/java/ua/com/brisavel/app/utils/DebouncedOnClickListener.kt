package ua.com.brisavel.app.utils

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/**
 * A [View.OnClickListener] that prevents multiple clicks on the same view by a user within
 * an interval. The default minimum interval between clicks is 800 milliseconds.
 *
 * Use [DebouncedOnClickListener] like this:
 *
 * ```
 * view.setOnClickListener(new DebouncedOnClickListener() {
 *   onDebouncedClick(View clickedView) {
 *      // React to click, but ignore repeated attempts to do so within
 *      // a minimum interval by a user since last click.
 *   }
 * }
 * ```
 */
abstract class DebouncedOnClickListener(var minimumIntervalMillis: Long = 800) :
    View.OnClickListener {

    /**
     * Weak keys let views that are no longer referenced drop out of the map.
     */
    private val lastClickMap: MutableMap<View?, Long> = WeakHashMap()

    override fun onClick(clickedView: View) {
        val previousClickTimestamp = lastClickMap[clickedView]
        val currentTimestamp = SystemClock.uptimeMillis()
        // The timestamp is stored on every click, including suppressed ones, so steady tapping
        // keeps resetting the window.
        lastClickMap[clickedView] = currentTimestamp
        // The first click always passes. The gap must exceed the interval, so a gap of exactly 800
        // ms is ignored.
        if (previousClickTimestamp == null ||
            Math.abs(currentTimestamp - previousClickTimestamp) > minimumIntervalMillis
        ) {
            onDebouncedClick(clickedView)
        }
    }

    /**
     * Called when a `view` is clicked no more than once in a given interval.
     *
     * @param v The view that was clicked.
     */
    abstract fun onDebouncedClick(v: View?)

}
