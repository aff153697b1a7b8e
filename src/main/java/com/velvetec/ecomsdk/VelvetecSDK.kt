/*
 * Process-wide SDK configuration kept in memory in one object: UI style flags, company and
 * save-card texts, the language and uid, the payment result callback, and fingerprint and CVV-free
 * amount settings. Other code reads these values when it needs them, so they must be set before
 * that code runs. ApiFactory, for example, reads language and uid only while it is being
 * constructed.
 */
package com.velvetec.ecomsdk

import android.util.Log
import com.velvetec.ecomsdk.data.Bill
import com.velvetec.ecomsdk.data.style.AppStyle
import java.util.Locale

object VelvetecSDK {

    @JvmStatic
    fun getVersionSDK(): String = "3.0.9"

    @JvmStatic
    var appStyle: AppStyle = AppStyle()

    @JvmStatic
    var isAdditionalCustomize: Boolean = false

    @JvmStatic
    var isStandartResultFlow: Boolean = true

    @JvmStatic
    var isUAHSymbol: Boolean = false

    @JvmStatic
    var nameCompany: String = ""

    @JvmStatic
    var titleSaveCard: String = ""

    @JvmStatic
    var descriptionSaveCard: String = ""

    /**
     * Starts from the device locale. It can change only through setLanguage(String), because the
     * setter is private.
     */
    @JvmStatic
    var language: String = setLanguage()
        private set

    @JvmStatic
    var uid: String? = null

    private var paymentCallback: PaymentCallback? = null

    private var fingerprintPaymentEnable: Boolean = false

    /**
     * Starts at 0.0 and is read and written only through the accessors below.
     */
    private var billAmountWithoutCvvConfirmation: Double = 0.0

    // Falls back to "uk" when the device language is not supported
    @JvmStatic
    private fun setLanguage(): String {
        val currentLanguage = Locale.getDefault().language
        return if (currentLanguage == "uk" || currentLanguage == "ru" || currentLanguage == "en") currentLanguage else "uk"
    }

    @JvmStatic
    fun setLanguage(language: String) {
        // An empty string restores the locale-derived value. Any other value is stored without
        // checking it against uk, ru or en.
        this.language = if (language == "") setLanguage() else language
        Log.d("hgfhngv", "this.language = " + this.language)
    }

    @JvmStatic
    fun getPaymentCallback(): PaymentCallback? {
        return paymentCallback
    }

    @JvmStatic
    fun setPaymentCallback(paymentCallback: PaymentCallback?) {
        this.paymentCallback = paymentCallback
    }

    interface PaymentCallback {

        fun paymentSuccess(bill: Bill, paidThroughGooglePay: Boolean)

        fun paymentError(errorCode: Long, errorDetails: String)
    }

    @JvmStatic
    fun getFingerprintPaymentEnable(): Boolean {
        return fingerprintPaymentEnable
    }

    @JvmStatic
    fun setFingerprintPaymentEnable(fingerPrintEnable: Boolean) {
        VelvetecSDK.fingerprintPaymentEnable = fingerPrintEnable
    }

    @JvmStatic
    fun getBillAmountWithoutCvvConfirmation(): Double {
        return billAmountWithoutCvvConfirmation
    }

    @JvmStatic
    fun setBillAmountWithoutCvvConfirmation(amount: Double) {
        billAmountWithoutCvvConfirmation = amount
    }
}
