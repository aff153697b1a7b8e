/*
 * Records user and app actions as Crashlytics log breadcrumbs, each tagged with its kind and
 * location, and also writes them to Logcat when the logging switch is on.
 */
package ua.com.brisavel.app.utils.common

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Singleton
import ua.com.brisavel.app.utils.logTag

@Singleton
class Reporter {

    // inner
    private val logTag = this.logTag()
    /**
     * Stays false here, so by default only Crashlytics receives the messages.
     */
    private var reporterLogsEnabled = false


    // main
    fun userAction(description: String, where: String) {
        if (reporterLogsEnabled) {
            Log.d(logTag, "[APP_ACTION][$where] $description")
        }
        // Sent regardless of the Logcat switch.
        logCrashlytics("[USER_ACTION][$where] $description")
    }

    fun appAction(description: String, where: String) {
        if (reporterLogsEnabled) {
            Log.d(logTag, "[APP_ACTION][$where] $description")
        }
        logCrashlytics("[APP_ACTION][$where] $description")
    }


    // utilities
    private fun logCrashlytics(msg: String) {
        FirebaseCrashlytics.getInstance().log(msg)
    }

}
