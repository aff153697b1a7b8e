// Stands in for play-services-wallet (Wallet, WalletConstants, PaymentsClient, requests, PaymentData, AutoResolveHelper): never ready to pay unless a test says so.
package com.google.android.gms.wallet

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID
import org.json.JSONObject

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val ENVIRONMENT_TEST = 3
}

object Wallet {
    internal var readyToPay = false

    class WalletOptions private constructor(val environment: Int) {
        class Builder {
            private var environment = WalletConstants.ENVIRONMENT_PRODUCTION
            fun setEnvironment(environment: Int) = apply { this.environment = environment }
            fun build() = WalletOptions(environment)
        }
    }

    /** Only for a test's own call: makes the wallet answer ready to pay. */
    @JvmStatic
    fun setReadyToPay(ready: Boolean) {
        readyToPay = ready
    }

    @JvmStatic
    fun getPaymentsClient(context: Context, options: WalletOptions) = PaymentsClient(options)
}

class IsReadyToPayRequest private constructor(private val json: String) {
    fun toJson() = json

    companion object {
        @JvmStatic
        fun fromJson(json: String) = IsReadyToPayRequest(JSONObject(json).toString())
    }
}

class PaymentDataRequest private constructor(private val json: String) {
    fun toJson() = json

    companion object {
        @JvmStatic
        fun fromJson(json: String) = PaymentDataRequest(JSONObject(json).toString())
    }
}

class PaymentData internal constructor(private val json: String) {
    fun toJson() = json

    companion object {
        internal const val EXTRA = "com.google.android.gms.wallet.PaymentData"

        @JvmStatic
        fun getFromIntent(intent: Intent?): PaymentData? = intent?.getStringExtra(EXTRA)?.let(::PaymentData)
    }
}

/** Not ready: isReadyToPay answers false and loadPaymentData fails. Ready: a card with an opaque gateway token. */
class PaymentsClient internal constructor(val options: Wallet.WalletOptions) {

    /**
     * The request is ignored here, and the answer is only the flag from setReadyToPay. The real
     * client checks the request's payment methods against the user and the device.
     */
    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> = Tasks.forResult(Wallet.readyToPay)

    /**
     * This stub shows no payment sheet and ignores the request, unlike the real client. When
     * ready, it answers at once with a card whose gateway token is a random UUID.
     */
    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> {
        if (!Wallet.readyToPay) return Tasks.forException(ApiException(Status(BUYER_ACCOUNT_ERROR, "Not ready to pay")))
        val tokenization = JSONObject().put("type", "PAYMENT_GATEWAY").put("token", UUID.randomUUID().toString())
        val method = JSONObject().put("type", "CARD").put("tokenizationData", tokenization)
        return Tasks.forResult(PaymentData(JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0).put("paymentMethodData", method).toString()))
    }

    private companion object {
        const val BUYER_ACCOUNT_ERROR = 409
    }
}

object AutoResolveHelper {
    const val RESULT_ERROR = 1

    /** Delivers the task's outcome to [activity]'s onActivityResult under [requestCode]. */
    @JvmStatic
    fun <T> resolveTask(task: Task<T>, activity: Activity, requestCode: Int) {
        task.addOnCompleteListener { done ->
            val paymentData = if (done.isSuccessful) done.result as? PaymentData else null
            val data = Intent().apply { paymentData?.let { putExtra(PaymentData.EXTRA, it.toJson()) } }
            val resultCode = if (paymentData != null) Activity.RESULT_OK else RESULT_ERROR
            activity.createPendingResult(requestCode, data, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE).send(resultCode)
        }
    }
}
