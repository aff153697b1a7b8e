/*
 * Success handler for sending the push token. It ignores the response contents and only writes a
 * debug line under the activity's log tag.
 */
package ua.com.brisavel.app.ui.main

import android.util.Log
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.utils.Consumer

class MainActivityRegisterPushTokenClosure1x1 internal constructor(private val activity: MainActivity) : Consumer<SuccessBooleanResponse> {

    override fun accept(t: SuccessBooleanResponse) {
        Log.d(activity.logTag, "Push token successfully sent")
    }
}
