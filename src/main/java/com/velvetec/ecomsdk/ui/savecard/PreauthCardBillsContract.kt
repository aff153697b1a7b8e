/*
 * Activity result contract that starts PreauthCardBillsActivity with bill-saving parameters and
 * turns the returned Intent into a PaymentResult. createIntent packs the input into extras, and
 * parseResult reads a bill and Google Pay flag on success or an error code and message otherwise.
 */
package com.velvetec.ecomsdk.ui.savecard

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.velvetec.ecomsdk.data.Bill
import com.velvetec.ecomsdk.data.SaveCardBillsParams
import com.velvetec.ecomsdk.data.payment_result.PaymentResult
import com.velvetec.ecomsdk.ui.savecard.bills.PreauthCardBillsActivity
import java.io.Serializable

public class PreauthCardBillsContract :
    ActivityResultContract<SaveCardBillsParams, PaymentResult>() {

    override fun createIntent(context: Context, input: SaveCardBillsParams): Intent =
        Intent(context, PreauthCardBillsActivity::class.java).apply {
            // The params travel as a Serializable extra, so SaveCardBillsParams must implement
            // Serializable.
            putExtra("SAVE_CARD_BILLS_DATA", input as Serializable)
            putExtra("SHOW_RECEIPT_SCREEN", false)
        }

    override fun parseResult(resultCode: Int, intent: Intent?): PaymentResult {
        // A null Intent, as when the launched activity sets no result data, gives a default
        // PaymentResult whatever the result code.
        if (intent == null) return PaymentResult()

        return if (resultCode == Activity.RESULT_OK) {
            val bill = intent.getSerializableExtra("BILL") as? Bill
            val isPaidWithGooglePay = intent.getBooleanExtra("PAID_WITH_GOOGLE_PAY", false)
            PaymentResult(bill, isPaidWithGooglePay)
        } else {
            // Any non-OK code, including cancellation with data, lands here; a missing ERROR_CODE
            // reads as -1 and a missing message as null.
            val errorCode = intent.getLongExtra("ERROR_CODE", -1)
            val errorMessage = intent.getStringExtra("ERROR_MESSAGE")
            PaymentResult(errorCode, errorMessage)
        }
    }
}
