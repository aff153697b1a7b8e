/*
 * Asks Google Pay whether this device and user can pay with a Visa or Mastercard card, and reports
 * the answer through a callback. possiblyShowGooglePayButton builds a production payments client.
 * It then assembles an API 2.0 readiness request as JSON from the shared base request and the card
 * method description, converts it to an IsReadyToPayRequest and listens for the task to complete.
 * The shared JSON fields are only read, and each call works on its own copy.
 */
package ua.com.brisavel.app.velvetec

import android.content.Context
import android.util.Log
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ua.com.brisavel.app.utils.logTag

object GooglePayHelper {
    private val logTag = logTag()

    fun possiblyShowGooglePayButton(context: Context, callback: (Boolean) -> Unit) {
        val paymentsClient = createPaymentsClient(context)
        // If the JSON cannot be built, the method returns without calling callback, so the caller
        // gets no answer in that case.
        val request = isReadyToPayRequest() ?: return
        val isReadyToPayJson = request.toString()
        val googlePayRequest = IsReadyToPayRequest.fromJson(isReadyToPayJson) ?: return

        paymentsClient.isReadyToPay(googlePayRequest).addOnCompleteListener { completedTask ->
            try {
                // getResult rethrows a failed task as ApiException. A successful Boolean, true or
                // false, goes straight to callback. So callback runs at most once, and not at all
                // when the check fails.
                completedTask.getResult(
                    ApiException::class.java
                ).takeIf { it != null }
                    ?.also(callback)
            } catch (exception: ApiException) {
                Log.w(logTag, "isReadyToPay failed", exception)
            }
        }
    }

    private val baseRequest =
        JSONObject().apply {
            put("apiVersion", 2)
            put("apiVersionMinor", 0)
        }

    /**
     * Creates a Google Pay payments client for the production environment.
     *
     * @return Payments client bound to the given context.
     */
    private fun createPaymentsClient(context: Context): PaymentsClient {
        val walletOptions =
            Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build()
        return Wallet.getPaymentsClient(context, walletOptions)
    }

    private val allowedCardAuthMethods =
        JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS"))

    /** Card networks supported by the app. */
    private val allowedCardNetworks = JSONArray(listOf("MASTERCARD", "VISA"))

    /**
     * Describes the CARD method: both auth methods, both networks, and a billing address in FULL
     * format.
     */
    private fun baseCardPaymentMethod(): JSONObject {
        return JSONObject().apply {
            val parameters =
                JSONObject().apply {
                    put("allowedAuthMethods", allowedCardAuthMethods)
                    put("allowedCardNetworks", allowedCardNetworks)
                    put("billingAddressRequired", true)
                    put(
                        "billingAddressParameters",
                        JSONObject().apply { put("format", "FULL") }
                    )
                }

            put("type", "CARD")
            put("parameters", parameters)
        }
    }

    private fun isReadyToPayRequest(): JSONObject? {
        return try {
            // Copying through toString keeps put from adding allowedPaymentMethods to the shared
            // baseRequest. Each call therefore starts from only apiVersion 2 and apiVersionMinor
            // 0.
            JSONObject(baseRequest.toString()).put(
                "allowedPaymentMethods",
                JSONArray().put(baseCardPaymentMethod())
            )
        } catch (e: JSONException) {
            null
        }
    }
}
