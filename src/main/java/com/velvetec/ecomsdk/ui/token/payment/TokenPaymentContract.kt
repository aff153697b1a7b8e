/*
 * Launches TokenPaymentActivity with the payment parameters and two display flags as intent
 * extras, then turns the activity's returned intent into a PaymentResult. The string keys written
 * and read here must match those the activity uses.
 */
package com.velvetec.ecomsdk.ui.token.payment

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.velvetec.ecomsdk.data.Bill
import com.velvetec.ecomsdk.data.contract_params.TokenPaymentContractParams
import com.velvetec.ecomsdk.data.payment_result.PaymentResult

class TokenPaymentContract : ActivityResultContract<TokenPaymentContractParams, PaymentResult>() {

    override fun createIntent(context: Context, input: TokenPaymentContractParams): Intent {
        return Intent(context, TokenPaymentActivity::class.java).apply {
            putExtra("PAYMENT_DATA", input.paymentParams)
            putExtra("SHOW_RECEIPT_SCREEN", input.showReceiptScreen)
            putExtra("RETURN_TO_DETAILS_AFTER_ERROR_ENABLED", input.returnToDetailsAfterErrorEnabled)
        }
    }

    /**
     * A null intent gives the empty PaymentResult() whatever the result code. A non-OK code gives
     * an error result, with code -1 when ERROR_CODE is absent.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PaymentResult {
        return intent?.let {
            if (resultCode != Activity.RESULT_OK)
                return@let PaymentResult(
                    it.getLongExtra("ERROR_CODE", -1),
                    it.getStringExtra("ERROR_MESSAGE")
                )
            // On RESULT_OK, a missing or non-Bill BILL extra becomes null through the safe cast,
            // and PAID_WITH_GOOGLE_PAY defaults to false.
            return@let PaymentResult(
                it.getSerializableExtra("BILL") as? Bill,
                it.getBooleanExtra("PAID_WITH_GOOGLE_PAY", false)
            )
        } ?: PaymentResult()
    }
}
