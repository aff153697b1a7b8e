package ua.com.brisavel.app.analytics

import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkListener

/** Subscribes to AppsFlyer deep links once and hands each found link to the current screen's callback. */
class AppsFlyerHelper {

    /**
     * Only the latest callback set receives links; until one is set, found links are dropped.
     */
    private var deepLinkCallback: AppsFlyerDeepLinkCallback? = null

    fun init() {
        // Results without a deep link or a deep link value are ignored.
        AppsFlyerLib.getInstance().subscribeForDeepLink(DeepLinkListener { result ->
            result.deepLink?.deepLinkValue?.let { deepLinkCallback?.onAppsFlyerDeepLinkReceived(it) }
        })
    }

    fun setDeepLinkCallback(callback: AppsFlyerDeepLinkCallback) {
        deepLinkCallback = callback
    }
}
