package ua.com.brisavel.app.analytics

/** Receives the deep link value that AppsFlyer resolved from a link intent. */
interface AppsFlyerDeepLinkCallback {
    /**
     * Called only with a non-null value; results without a deep link value never reach it.
     */
    fun onAppsFlyerDeepLinkReceived(deepLinkValue: String)
}
