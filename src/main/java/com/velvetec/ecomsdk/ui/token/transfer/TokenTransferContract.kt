/*
 * Starts TokenTransferActivity with the transfer parameters and two flags, then turns the returned
 * intent and result code into a PaymentResult.
 */
package com.velvetec.ecomsdk.ui.token.transfer

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.velvetec.ecomsdk.data.Bill
import com.velvetec.ecomsdk.data.contract_params.TokenTransferContractParams
import com.velvetec.ecomsdk.data.payment_result.PaymentResult
import java.io.Serializable

class TokenTransferContract : ActivityResultContract<TokenTransferContractParams, PaymentResult>() {
    /**
     * The three extra keys written here are the contract with the launched activity, so the
     * activity must read the same keys.
     */
    override fun createIntent(context: Context, input: TokenTransferContractParams): Intent {
        return Intent(context, TokenTransferActivity::class.java).apply {
            this.putExtra("PAYMENT_DATA", input.transferParams as Serializable?)
            this.putExtra("SHOW_RECEIPT_SCREEN", input.showReceiptScreen)
            this.putExtra("RETURN_TO_DETAILS_AFTER_ERROR_ENABLED", input.returnToDetailsAfterErrorEnabled)
        }
    }

    /**
     * A missing intent yields a default PaymentResult whatever the result code is, so a cancel
     * with no data is not reported as an error.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PaymentResult = if (intent == null) {
        PaymentResult()
    } else if (resultCode == Activity.RESULT_OK) {
        // The bill is null if the extra is absent or not a Bill, and the Google Pay flag defaults
        // to false.
        PaymentResult((intent.getSerializableExtra("BILL") as? Bill?), intent.getBooleanExtra("PAID_WITH_GOOGLE_PAY", false))
    } else {
        // Every non-OK code with an intent is treated as an error; for example, RESULT_CANCELED
        // without ERROR_CODE yields code -1 and a possibly null message.
        PaymentResult(intent.getLongExtra("ERROR_CODE", (-1).toLong()), intent.getStringExtra("ERROR_MESSAGE"))
    }
}
