// Stands in for the AppsFlyer SDK's com.appsflyer.deeplink types (DeepLinkListener, DeepLinkResult, DeepLink).
package com.appsflyer.deeplink

fun interface DeepLinkListener {
    fun onDeepLinking(result: DeepLinkResult)
}

class DeepLinkResult(val status: Status, val deepLink: DeepLink?) {
    enum class Status { FOUND, NOT_FOUND, ERROR }
}

class DeepLink(private val values: Map<String, String>) {
    val deepLinkValue: String?
        get() = values["deep_link_value"]

    fun getStringValue(key: String): String? = values[key]
}
