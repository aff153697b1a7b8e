@file:JvmName("DebouncedOnClickListenerKt")

package ua.com.brisavel.app.utils

import android.view.View

/**
 * Prevents multiple clicks on the same view by a user within
 * an interval. The minimum interval between clicks is 800 milliseconds by default.
 *
 * @param onClick Method which will be called if debounce restriction does not take place.
 */
fun View.setDebouncedOnClickListener(minInterval: Long = 800, onClick: (View) -> Unit) {
    // Each call installs a new listener with empty history, so the first click after it always
    // fires.
    this.setOnClickListener(object : DebouncedOnClickListener(minInterval) {
        override fun onDebouncedClick(v: View?) {
            // The listener is only called from onClick with a non-null view, so the !! holds.
            onClick(v!!)
        }
    })
}

fun View.setDebouncedOnClickListener(debouncedOnClickListener: DebouncedOnClickListener?) {
    this.setOnClickListener(debouncedOnClickListener)
}
