/*
 * Error handler that logs the received throwable, with its stack trace, at error level under the
 * activity's log tag.
 */
package ua.com.brisavel.app.ui.main

import android.util.Log
import ua.com.brisavel.app.utils.Consumer

class MainActivityRegisterPushTokenClosure1x2 internal constructor(private val activity: MainActivity) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Log.e(activity.logTag, "Error occurred", t)
    }
}
