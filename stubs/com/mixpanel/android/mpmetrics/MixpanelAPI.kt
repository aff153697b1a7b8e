// Stands in for the Mixpanel SDK (com.mixpanel.android.mpmetrics.MixpanelAPI): tracked events go to the log.
package com.mixpanel.android.mpmetrics

import android.content.Context
import android.util.Log
import org.json.JSONObject

class MixpanelAPI private constructor(private val token: String) {

    fun track(eventName: String, properties: JSONObject?) {
        Log.i("Mixpanel", "track $eventName ${properties ?: ""}")
    }

    companion object {
        private val instances = HashMap<String, MixpanelAPI>()

        /**
         * This stub ignores trackAutomaticEvents, which in the real SDK turns on its own recording
         * of app events.
         */
        @JvmStatic
        fun getInstance(context: Context, token: String, trackAutomaticEvents: Boolean): MixpanelAPI =
            synchronized(instances) { instances.getOrPut(token) { MixpanelAPI(token) } }
    }
}
