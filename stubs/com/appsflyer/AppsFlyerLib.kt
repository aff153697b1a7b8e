// Stands in for the AppsFlyer SDK (com.appsflyer.AppsFlyerLib): hands an opened link to the deep-link listener.
package com.appsflyer

import android.content.Context
import android.content.Intent
import android.util.Log
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult

class AppsFlyerLib private constructor() {
    private var deepLinkListener: DeepLinkListener? = null

    fun subscribeForDeepLink(listener: DeepLinkListener) {
        deepLinkListener = listener
    }

    fun setCustomerUserId(id: String?) {
        // Only logged in this stub; the SDK keeps the id for later events.
        Log.i(TAG, "customer user id $id")
    }

    /** The intent's uri is the link; its query parameters are the deep link's values. */
    fun performOnDeepLinking(intent: Intent, context: Context) {
        val uri = intent.data
        val result = if (uri == null || !uri.isHierarchical) DeepLinkResult(DeepLinkResult.Status.NOT_FOUND, null)
        else DeepLinkResult(DeepLinkResult.Status.FOUND, DeepLink(uri.queryParameterNames.associateWith { uri.getQueryParameter(it) ?: "" }))
        deepLinkListener?.onDeepLinking(result)
    }

    companion object {
        private const val TAG = "AppsFlyer"
        private val shared by lazy { AppsFlyerLib() }

        @JvmStatic
        fun getInstance(): AppsFlyerLib = shared
    }
}
