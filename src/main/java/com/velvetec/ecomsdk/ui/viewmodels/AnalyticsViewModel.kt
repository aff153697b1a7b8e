/*
 * Sends payment-flow and WebView events to Mixpanel. Each on* method builds an AnalyticsEvent, and
 * logEvent copies that event's params into a JSONObject and tracks it under the event name.
 * Payment params are read once from the SavedStateHandle key "PAYMENT_DATA", and events that carry
 * payeeId or billAmount go through paymentParams, which throws when the params are absent. Screen,
 * button and payment-result events are sent only after feature is set. URL, error and console
 * events need neither feature nor payment params.
 */
package com.velvetec.ecomsdk.ui.viewmodels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.velvetec.ecomsdk.data.AnalyticsEvent
import com.velvetec.ecomsdk.data.BasePaymentParams
import com.velvetec.ecomsdk.data.ButtonName
import com.velvetec.ecomsdk.data.Feature
import com.velvetec.ecomsdk.data.ScreenName
import com.velvetec.ecomsdk.data.error.SdkException
import com.velvetec.ecomsdk.data.payment_result.PaymentResult
import com.velvetec.ecomsdk.ui.AppContext

import org.json.JSONObject

internal class AnalyticsViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    private val MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN"
    /**
     * The true argument is Mixpanel's trackAutomaticEvents flag, so the library also records its
     * own automatic events for this token.
     */
    private val mixPanel = MixpanelAPI.getInstance(
        AppContext.application,
        MIXPANEL_TOKEN,
        true
    )

    private val _paymentParams: BasePaymentParams? = savedStateHandle.get<BasePaymentParams>("PAYMENT_DATA")
    /**
     * Throws SdkException.NoPaymentParams when the saved state held no params, so any event using
     * payeeId or billAmount fails instead of logging empty values.
     */
    private val paymentParams: BasePaymentParams get() = _paymentParams ?: throw SdkException.NoPaymentParams

    /**
     * While this is null, onScreenEntered, onButtonClicked and onPaymentResult log nothing and
     * return null.
     */
    var feature: Feature? = null

    fun logEvent(event: AnalyticsEvent) {
        val json = JSONObject()
        // Each entry of event.params becomes one top-level property of the tracked event.
        event.params.forEach { json.put(it.key, it.value) }
        mixPanel.track(event.name, json)
    }

    /**
     * Because of the let, the result is null when feature is unset and Unit once an event was
     * logged.
     */
    fun onScreenEntered(screenName: ScreenName) = feature?.let {
        logEvent(
            AnalyticsEvent.ScreenEntered(
                screenName = screenName,
                feature = it,
                payeeId = paymentParams.payeeId,
                billAmount = paymentParams.billAmount
            )
        )
    }

    fun onButtonClicked(buttonName: ButtonName) = feature?.let {
        logEvent(
            AnalyticsEvent.ButtonClicked(
                buttonName = buttonName,
                feature = it,
                payeeId = paymentParams.payeeId
            )
        )
    }

    /**
     * Fields of a missing bill fall back: payee name and bill id become empty, the amount comes
     * from the payment params, the status becomes "REJECTED" and a null code becomes 0. For
     * example, a result with no bill and code null logs billStatus "REJECTED" and errorCode 0.
     */
    fun onPaymentResult(paymentResult: PaymentResult) = feature?.let {
        logEvent(
            AnalyticsEvent.PaymentResult(
                feature = it,
                payeeId = paymentParams.payeeId,
                payeeName = paymentResult.bill?.payeeName.orEmpty(),
                billAmount = paymentResult.bill?.billAmount ?: paymentParams.billAmount,
                billStatus = paymentResult.bill?.status ?: "REJECTED",
                billId = paymentResult.bill?.billId.orEmpty(),
                paidWithGooglePay = paymentResult.paidWithGooglePay,
                errorCode = paymentResult.code ?: 0L,
                errorMessage = paymentResult.message.orEmpty()
            )
        )
    }

    /**
     * This method is not gated on feature, but it still throws SdkException.NoPaymentParams if the
     * saved state held no payment params.
     */
    fun onTouchIdConfirmed() {
        logEvent(
            AnalyticsEvent.TouchIdConfirmed(
                payeeId = paymentParams.payeeId,
                billAmount = paymentParams.billAmount
            )
        )
    }

    fun onLoadUrl(url: String) {
        logEvent(
            AnalyticsEvent.LoadUrl(
                url = url
            )
        )
    }

    fun onUrlLoaded(url: String) {
        logEvent(
            AnalyticsEvent.UrlLoaded(
                url = url
            )
        )
    }

    fun onErrorReceived(
        mainFrame: Boolean,
        url: String,
        errorCode: Long,
        errorDescription: String
    ) {
        logEvent(
            AnalyticsEvent.ErrorReceived(
                mainFrame = mainFrame,
                url = url,
                errorCode = errorCode,
                errorDescription = errorDescription
            )
        )
    }

    fun onConsoleMessage(
        url: String,
        message: String,
        sourceId: String,
        lineNumber: Int
    ) {
        logEvent(
            AnalyticsEvent.ConsoleMessage(
                url,
                message,
                sourceId,
                lineNumber
            )
        )
    }
}
