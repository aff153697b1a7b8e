/*
 * Launches CardPaymentActivity with the payment parameters and two boolean flags as intent extras.
 * It maps the activity's returned intent and result code into a PaymentResult.
 */
package com.velvetec.ecomsdk.ui.card

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.velvetec.ecomsdk.data.Bill
import com.velvetec.ecomsdk.data.contract_params.CardPaymentContractParams
import com.velvetec.ecomsdk.data.payment_result.PaymentResult
import java.io.Serializable

class CardPaymentContract : ActivityResultContract<CardPaymentContractParams, PaymentResult>() {
    override fun createIntent(context: Context, input: CardPaymentContractParams): Intent {
        return Intent(context, CardPaymentActivity::class.java).apply {
            // The cast throws ClassCastException if paymentParams is not Serializable.
            putExtra("PAYMENT_DATA", input.paymentParams as Serializable)
            putExtra("SHOW_RECEIPT_SCREEN", input.showReceiptScreen)
            putExtra("RETURN_TO_DETAILS_AFTER_ERROR_ENABLED", input.returnToDetailsAfterErrorEnabled)
        }
    }

    /**
     * A null intent yields a default PaymentResult whatever the result code is. RESULT_OK reads
     * the bill and the Google Pay flag. Any other code reads the error code, which defaults to -1,
     * and the message.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PaymentResult {
        return if (intent == null) PaymentResult() else
            if (resultCode == Activity.RESULT_OK)
                PaymentResult(
                    bill = intent.getSerializableExtra("BILL") as? Bill,
                    paidWithGooglePay = intent.getBooleanExtra("PAID_WITH_GOOGLE_PAY", false)
                ) else
                PaymentResult(
                    code = intent.getLongExtra("ERROR_CODE", -1),
                    message = intent.getStringExtra("ERROR_MESSAGE")
                )
    }
}
