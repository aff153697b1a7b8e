/*
 * Wraps a Google Pay PaymentsClient bound to an Activity supplier. Construction picks the test or
 * production environment, creates the client and immediately asks isReadyToPay with
 * isReadyToPayRequest(), reporting the answer through onPaymentAllowed. getToken() later builds
 * the full payment data request and hands the load task to AutoResolveHelper, so the result
 * returns to that Activity's onActivityResult. Its price comes from the companion totalPrice,
 * which every instance shares and which must be set before getToken().
 */
package com.velvetec.ecomsdk.util.g_pay

import android.app.Activity

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants

class GooglePayHelper(
    private val getActivityContext: () -> Activity,
    testEnvironment: Boolean,
    onPaymentAllowed: (Boolean) -> Unit,
) {
    private val paymentsClient: PaymentsClient

    init {
        val walletOptions: Wallet.WalletOptions =
            Wallet.WalletOptions.Builder().setEnvironment(
                if (testEnvironment) {
                    WalletConstants.ENVIRONMENT_TEST
                } else {
                    WalletConstants.ENVIRONMENT_PRODUCTION
                }
            ).build()
        // getActivityContext is invoked inside the constructor, so an Activity must already exist
        // when the helper is created; getToken calls it again for resolveTask.
        paymentsClient = Wallet.getPaymentsClient(getActivityContext(), walletOptions)

        val readyToPayRequest: IsReadyToPayRequest = IsReadyToPayRequest
            .fromJson(isReadyToPayRequest().toString())

        val task: Task<Boolean> =
            paymentsClient.isReadyToPay(readyToPayRequest)

        // A failed check, where getResult throws ApiException or anything else, reaches
        // onPaymentAllowed as false instead of propagating.
        task.addOnCompleteListener {
            onPaymentAllowed(
                (try {
                    val result: Boolean? = it.getResult(ApiException::class.java)
                    result
                } catch (e: Throwable) {
                    false
                })!!
            )
        }
    }

    companion object {
        /**
         * Shared by all instances and read by getTransactionInfo() only when getToken() builds its
         * request; a decimal string such as the default "1.0".
         */
        var totalPrice: String = "1.0"
    }

    fun getToken() {
        val paymentDataRequest: PaymentDataRequest =
            PaymentDataRequest.fromJson(getPaymentDataRequest().toString())
        paymentsClient.loadPaymentData(paymentDataRequest)

        // 113 is the request code the payment data result is delivered with
        AutoResolveHelper.resolveTask(
            paymentsClient.loadPaymentData(paymentDataRequest),
            getActivityContext(),
            113
        )
    }

    val allowedPaymentMethods: String get() =
        """[
  {
    "type": "CARD",
    "parameters": {
      "allowedAuthMethods": ["PAN_ONLY", "CRYPTOGRAM_3DS"],
      "allowedCardNetworks": ["AMEX", "DISCOVER", "JCB", "MASTERCARD", "VISA"]
    },
    "tokenizationSpecification": {
      "type": "PAYMENT_GATEWAY",
      "parameters": {
        "gateway": "example",
        "gatewayMerchantId": "exampleGatewayMerchantId"
      }
    }
  }
]"""
}
