/*
 * Defines the analytics events as a sealed hierarchy. Each subclass sets a fixed event name and
 * turns its constructor arguments into a string-to-string params map, so consumers only need to
 * read name and params. Numbers and booleans are stored through toString, and ButtonName, Feature
 * and ScreenName contribute their value property.
 */
package com.velvetec.ecomsdk.data

/**
 * params defaults to an empty map, though every subclass shown passes its own.
 */
internal sealed class AnalyticsEvent(
    val name: String,
    val params: Map<String, String> = emptyMap()
) {
    class ButtonClicked(
        buttonName: ButtonName,
        feature: Feature,
        payeeId: String,
    ) : AnalyticsEvent(
        name = "button_clicked",
        params = mapOf(
            "buttonName" to buttonName.value,
            "feature" to feature.value,
            "payeeId" to payeeId,
        )
    )

    class UrlLoaded(
        url: String
    ) : AnalyticsEvent(
        name = "url_loaded",
        params = mapOf(
            "url" to url
        )
    )

    class LoadUrl(
        url: String
    ) : AnalyticsEvent(
        name = "load_url",
        params = mapOf(
            "url" to url
        )
    )

    /**
     * errorCode becomes decimal text, so -2 is stored as "-2", and mainFrame is stored as "true"
     * or "false".
     */
    class ErrorReceived(
        mainFrame: Boolean,
        url: String,
        errorCode: Long,
        errorDescription: String
    ) : AnalyticsEvent(
        name = "error_received",
        params = mapOf(
            "mainFrame" to mainFrame.toString(),
            "url" to url,
            "errorCode" to errorCode.toString(),
            "errorDescription" to errorDescription
        )
    )

    class ConsoleMessage(
        url: String,
        message: String,
        sourceId: String,
        lineNumber: Int
    ) : AnalyticsEvent(
        name = "console_message",
        params = mapOf(
            "url" to url,
            "message" to message,
            "sourceId" to sourceId,
            "lineNumber" to lineNumber.toString(),
        )
    )

    /**
     * billAmount goes through Double.toString, so 100.0 is sent as "100.0" and large amounts such
     * as 1e7 appear as "1.0E7".
     */
    class TouchIdConfirmed(
        payeeId: String,
        billAmount: Double
    ) : AnalyticsEvent(
        name = "touch_id_confirmed",
        params = mapOf(
            "payeeId" to payeeId,
            "billAmount" to billAmount.toString()
        )
    )

    /**
     * Covers both success and failure in one event: errorCode and errorMessage are always
     * included, holding whatever the caller passes on success.
     */
    class PaymentResult(
        feature: Feature,
        payeeId: String,
        payeeName: String,
        billAmount: Double,
        billStatus: String,
        billId: String,
        paidWithGooglePay: Boolean,
        errorCode: Long,
        errorMessage: String
    ) : AnalyticsEvent(
        name = "payment_result",
        params = mapOf(
            "feature" to feature.value,
            "payeeId" to payeeId,
            "payeeName" to payeeName,
            "billAmount" to billAmount.toString(),
            "billStatus" to billStatus,
            "billId" to billId,
            "paidWithGooglePay" to paidWithGooglePay.toString(),
            "errorCode" to errorCode.toString(),
            "errorMessage" to errorMessage,
        )
    )

    /**
     * billAmount is included for screens as well and is formatted the same way as in
     * TouchIdConfirmed.
     */
    class ScreenEntered(
        screenName: ScreenName,
        feature: Feature,
        payeeId: String,
        billAmount: Double
    ) : AnalyticsEvent(
        name = "screen_entered",
        params = mapOf(
            "screenName" to screenName.value,
            "feature" to feature.value,
            "payeeId" to payeeId,
            "billAmount" to billAmount.toString()
        )
    )
}
