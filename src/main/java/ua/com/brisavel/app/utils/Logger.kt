package ua.com.brisavel.app.utils

import android.util.Log

/**
 * Debug log of the app's own traces.
 */
object Logger {
    private const val TAG = "Brisavel"

    /**
     * Messages without a tag go under the app's common tag.
     */
    fun log(message: String) = log(TAG, message)

    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
