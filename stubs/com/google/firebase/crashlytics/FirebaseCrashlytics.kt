// Stands in for firebase-crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics): reports go to the log.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    fun recordException(throwable: Throwable) {
        Log.e(TAG, "non-fatal", throwable)
    }

    /**
     * This stub only logs the message, whereas the real SDK keeps it for the next crash report.
     */
    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun setUserId(id: String) {
        Log.i(TAG, "user id $id")
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val shared by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = shared
    }
}
