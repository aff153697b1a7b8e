/*
 * Each public create method fixes the currency to UAH, puts the order number in both attribute3
 * and the description, and passes everything to one of two private builders. Each builder picks
 * the long or short SDK constructor and stores a log line describing the result. The perform and
 * requestCardToken methods record which SDK screen was started and then launch it. lastLoggedData
 * reads both records and clears them, so each record is handed out once. The two records are plain
 * vars in a singleton, shared by every caller, and each new build or launch overwrites the
 * previous one.
 */
package ua.com.brisavel.app.velvetec

import android.app.Activity
import android.util.Log
import androidx.fragment.app.Fragment
import com.velvetec.ecomsdk.data.CardPaymentParams
import com.velvetec.ecomsdk.data.SaveCardParams
import com.velvetec.ecomsdk.data.TokenPaymentParams
import com.velvetec.ecomsdk.ui.card.CardPaymentActivity
import com.velvetec.ecomsdk.ui.savecard.PreauthCardActivity
import com.velvetec.ecomsdk.ui.token.payment.TokenPaymentActivity
import kotlin.random.Random
import ua.com.brisavel.app.velvetec.data.UserInfo
import ua.com.brisavel.app.utils.logTag

/**
 * Builds Velvetec payment parameters and starts the SDK payment screens. It keeps the last built
 * parameters and the last started transaction in memory for diagnostics.
 */
object VelvetecHelper {
    private val logTag = logTag()
    /**
     * Holds the log line of the last built params. Each builder and createSaveCardParams
     * overwrites it, and lastLoggedData resets it to null.
     */
    private var _generatedParamsLog: String? = null
    private var _transactionLog: String? = null

    /**
     * The string is built before also runs, so it holds the old values. A second call in a row
     * returns "TRANSACTION LOG: (null); PARAMS_LOG: (null)".
     */
    fun lastLoggedData(): String {
        return "TRANSACTION LOG: ($_transactionLog); PARAMS_LOG: ($_generatedParamsLog)"
            .also {
                _generatedParamsLog = null
                _transactionLog = null
            }
    }

    // Формирует параметры платежа картой
    fun createCardPaymentParams(
        payeeId: String,
        receiptNumber: String,
        orderNumber: String,
        billAmount: Double,
        userInfo: UserInfo
    ): CardPaymentParams {
        // The full-card builder takes non-null strings, so a missing phone number or email is sent
        // as an empty string.
        return createFullCardPaymentParams(
            payeeId = payeeId,
            billNumber = receiptNumber,
            billCurrency = "UAH",
            attribute1 = userInfo.phoneNumber ?: "",
            attribute2 = userInfo.email ?: "",
            attribute3 = orderNumber,
            attribute4 = "",
            billAmount = billAmount,
            description = orderNumber,
            onlyGooglePay = false,
            useTestEnvironment = false
        )
    }

    // Формирует параметры платежа только через Google Pay
    fun createGooglePayOnlyPaymentParams(
        payeeId: String,
        receiptNumber: String,
        orderNumber: String,
        billAmount: Double,
        userInfo: UserInfo
    ): TokenPaymentParams {
        // Passing both onlyGooglePay and useTestEnvironment selects the long TokenPaymentParams
        // constructor with onlyGooglePay = true. A missing phone or email stays null here, unlike
        // the card path.
        return createTokenPaymentParams(
            payeeId = payeeId,
            billNumber = receiptNumber,
            billCurrency = "UAH",
            attribute1 = userInfo.phoneNumber,
            attribute2 = userInfo.email,
            attribute3 = orderNumber,
            attribute4 = "",
            billAmount = billAmount,
            cardMask = "",
            token = "",
            description = orderNumber,
            onlyGooglePay = true,
            useTestEnvironment = false
        )
    }

    // Формирует параметры платежа сохранённой картой (по токену)
    fun createCardTokenPaymentParams(
        payeeId: String,
        receiptNumber: String,
        orderNumber: String,
        billAmount: Double,
        cardMask: String,
        token: String,
        userInfo: UserInfo
    ): TokenPaymentParams {
        // onlyGooglePay and useTestEnvironment are left out, so the builder takes the short
        // constructor, and attribute4 keeps its default of null.
        return createTokenPaymentParams(
            payeeId = payeeId,
            billNumber = receiptNumber,
            billCurrency = "UAH",
            attribute1 = userInfo.phoneNumber,
            attribute2 = userInfo.email,
            attribute3 = orderNumber,
            billAmount = billAmount,
            cardMask = cardMask,
            token = token,
            description = orderNumber
        )
    }

    // Формирует параметры для верификации и сохранения карты пользователя.
    fun createSaveCardParams(payeeId: String): SaveCardParams {
        // A new bill number is generated on every call, shaped like sc-<millis>-<number>-<ten
        // characters>, so repeated requests differ by time and random parts.
        val billNumber = generateBillNumberForSaveCardParams()

        return SaveCardParams(
            payeeId,
            "ADD_CARD",
            billNumber,
            ""
        ).also {
            // The log keeps payeeId, the ADD_CARD description and the bill number. The trailing
            // empty argument is not logged.
            _generatedParamsLog = "SaveCardParams: [" +
                    "payeeId=$payeeId, " +
                    "description=ADD_CARD, " +
                    "billNumber=$billNumber]"
        }
    }

    @Suppress("SameParameterValue")
    private fun createFullCardPaymentParams(
        payeeId: String,
        billNumber: String,
        preAuth: Boolean = false,
        billCurrency: String,
        attribute1: String,
        attribute2: String,
        attribute3: String,
        attribute4: String,
        billAmount: Double,
        description: String,
        onlyGooglePay: Boolean? = null,
        useTestEnvironment: Boolean? = null
    ): CardPaymentParams {
        // Both flags must be non-null to use the long constructor. The only caller,
        // createCardPaymentParams, passes false for both, so the long form is what gets built.
        val fullVersion = onlyGooglePay != null && useTestEnvironment != null
        var params: CardPaymentParams = if (fullVersion) {
            CardPaymentParams(
                payeeId, billNumber, "", preAuth,
                billCurrency, attribute1, attribute2, attribute3, attribute4, "", billAmount, description, onlyGooglePay!!,
                onlyGooglePay!!, useTestEnvironment!!, "", false
            )
        } else {
            CardPaymentParams(
                payeeId, billNumber, "", preAuth,
                billCurrency, attribute1, attribute2, attribute3, attribute4, "", billAmount, description, ""
            )
        }

        val log = "CardPaymentParams: [" +
                "payeeId=$payeeId, " +
                "billNumber=$billNumber, " +
                "preAuth=$preAuth, " +
                "billCurrency=$billCurrency, " +
                "attribute1=$attribute1, " +
                "attribute2=$attribute2, " +
                "attribute3=$attribute3, " +
                "attribute4=$attribute4, " +
                "attribute5=null, " +
                "billAmount=$billAmount, " +
                "description=$description, " +
                "onlyGooglePay=$onlyGooglePay, " +
                "testEnvironment=$useTestEnvironment]"
        // The same line goes to Logcat at debug level and into _generatedParamsLog, replacing any
        // earlier value.
        Log.d(logTag, log)
        _generatedParamsLog = log

        return params
    }

    @Suppress("SameParameterValue")
    private fun createTokenPaymentParams(
        payeeId: String,
        billNumber: String,
        preAuth: Boolean = false,
        billCurrency: String,
        attribute1: String? = null,
        attribute2: String? = null,
        attribute3: String? = null,
        attribute4: String? = null,
        billAmount: Double,
        cardMask: String,
        token: String,
        description: String? = null,
        onlyGooglePay: Boolean? = null,
        useTestEnvironment: Boolean? = null
    ): TokenPaymentParams {
        // With either flag null, as from createCardTokenPaymentParams, the short constructor is
        // used. createGooglePayOnlyPaymentParams passes both flags and gets the long one.
        val fullVersion = onlyGooglePay != null && useTestEnvironment != null
        var params = if (fullVersion) {
            TokenPaymentParams(
                payeeId, billNumber, "", preAuth,
                billCurrency, attribute1, attribute2, attribute3, attribute4, null, billAmount,
                cardMask, token, description, onlyGooglePay!!, useTestEnvironment!!, false
            )
        } else {
            TokenPaymentParams(
                payeeId, billNumber, "", preAuth,
                billCurrency, attribute1, attribute2, attribute3, attribute4, null, billAmount,
                cardMask, token, description
            )
        }

        // The card token is masked so that it never reaches the logs
        val log = "TokenPaymentParams: [" +
                "payeeId=$payeeId, " +
                "billNumber=$billNumber, " +
                "preAuth=$preAuth, " +
                "billCurrency=$billCurrency, " +
                "attribute1=$attribute1, " +
                "attribute2=$attribute2, " +
                "attribute3=$attribute3, " +
                "attribute4=$attribute4, " +
                "attribute5=null, " +
                "billAmount=$billAmount, " +
                "cardMask=$cardMask, " +
                "token=***, " +
                "description=$description, " +
                "onlyGooglePay=$onlyGooglePay, " +
                "testEnvironment=$useTestEnvironment]"
        // The log goes to Logcat at debug level and replaces _generatedParamsLog.
        Log.d(logTag, log)
        _generatedParamsLog = log

        return params
    }

    // Запускает проведение платежа
    fun performTokenPaymentTransaction(
        activity: Activity,
        requestCode: Int,
        params: TokenPaymentParams,
        showReceiptScreen: Boolean = false
    ) {
        // The record is set before the launch, so it stays in place even if performTransaction
        // throws.
        _transactionLog = "TokenPaymentActivity.performTransaction(...)"
        TokenPaymentActivity.performTransaction(
            activity,
            requestCode,
            params,
            showReceiptScreen
        )
    }

    // Запускает проведение платежа
    fun performCardPaymentTransaction(
        activity: Activity,
        requestCode: Int,
        params: CardPaymentParams,
        showReceiptScreen: Boolean = false
    ) {
        // Overwrites any earlier transaction record, so lastLoggedData reports only the most
        // recent launch.
        _transactionLog = "CardPaymentActivity.performTransaction(...)"
        CardPaymentActivity.performTransaction(
            activity,
            requestCode,
            params,
            showReceiptScreen
        )
    }

    // Запускает процесс верификации и сохранения карты пользователя.
    fun requestCardToken(activity: Activity, requestCode: Int, params: SaveCardParams) {
        // Starts the save-card screen from an Activity. The Fragment overload below writes the
        // same record and differs only in the host passed to the SDK.
        _transactionLog = "PreauthCardActivity.performTransaction(...)"
        PreauthCardActivity.performTransaction(activity, requestCode, params)
    }

    // Запускает процесс верификации и сохранения карты пользователя.
    fun requestCardToken(fragment: Fragment, requestCode: Int, params: SaveCardParams) {
        _transactionLog = "PreauthCardActivity.performTransaction(...)"
        PreauthCardActivity.performTransaction(fragment, requestCode, params)
    }

    private fun randomHash(): String {
        return buildString {
            // Appends ten characters, each picked by a random index into the letter-and-digit
            // alphabet string.
            repeat(10) {
                append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"[Random.nextInt(
                    0,
                    61
                )])
            }
        }
    }

    private fun generateBillNumberForSaveCardParams(): String {
        // Random.nextInt(100, 999) excludes its upper bound, so the middle part runs from 100 to
        // 998. A result looks like sc-<millis>-457-aB3dE9xQ2k.
        return "sc-${System.currentTimeMillis()}-${Random.nextInt(100, 999)}-" + randomHash()
    }
}
