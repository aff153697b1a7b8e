/*
 * Launches PreauthCardActivity for saving a card and converts its result into a PaymentResult. The
 * input goes out under PAYMENT_DATA with the receipt screen disabled. On return, RESULT_OK yields
 * the bill and Google Pay flag, and any other code yields the error extras.
 */
package com.velvetec.ecomsdk.ui.savecard

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.velvetec.ecomsdk.data.Bill
import com.velvetec.ecomsdk.data.SaveCardParams
import com.velvetec.ecomsdk.data.payment_result.PaymentResult
import java.io.Serializable

public class PreauthCardContract : ActivityResultContract<SaveCardParams, PaymentResult>() {

    override fun createIntent(context: Context, input: SaveCardParams): Intent =
        Intent(context, PreauthCardActivity::class.java).apply {
            // The cast requires SaveCardParams to be Serializable for it to be stored in the
            // Intent.
            putExtra("PAYMENT_DATA", input as Serializable)
            putExtra("SHOW_RECEIPT_SCREEN", false)
        }

    override fun parseResult(resultCode: Int, intent: Intent?): PaymentResult {
        // Without result data there is nothing to read, so an empty PaymentResult is returned even
        // for RESULT_OK.
        if (intent == null) return PaymentResult()

        return if (resultCode == Activity.RESULT_OK) {
            // The safe cast leaves bill null if the BILL extra is missing or has another type.
            val bill = intent.getSerializableExtra("BILL") as? Bill
            val isPaidWithGooglePay = intent.getBooleanExtra("PAID_WITH_GOOGLE_PAY", false)
            PaymentResult(bill, isPaidWithGooglePay)
        } else {
            // -1 stands in when no ERROR_CODE was put.
            val errorCode = intent.getLongExtra("ERROR_CODE", -1)
            val errorMessage = intent.getStringExtra("ERROR_MESSAGE")
            PaymentResult(errorCode, errorMessage)
        }
    }
}
