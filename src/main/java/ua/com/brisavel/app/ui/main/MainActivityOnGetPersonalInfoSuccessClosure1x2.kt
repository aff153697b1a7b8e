/*
 * Waits for the Marketing Cloud push module to become ready, then logs its profile id and
 * application id under the activity's log tag.
 */
package ua.com.brisavel.app.ui.main

import android.util.Log
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

internal class MainActivityOnGetPersonalInfoSuccessClosure1x2(private val activity: MainActivity) : PushModuleReadyListener {

    override fun ready(pmi: PushModuleInterface) {
        Log.d(
            activity.logTag,
            "clientCode: " + pmi.moduleIdentity.profileId +
                    ", applicationId: " + pmi.moduleIdentity.applicationId + ", "
        )
    }
}
