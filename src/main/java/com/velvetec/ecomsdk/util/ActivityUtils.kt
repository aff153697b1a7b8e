/*
 * Builds an Intent that starts the given activity with the payment parameters and two screen flags
 * as extras, using the key strings from Constant.ExtraKey.
 */
package com.velvetec.ecomsdk.util

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import com.velvetec.ecomsdk.data.BasePaymentParams
import com.velvetec.ecomsdk.util.Constant.ExtraKey
import java.io.Serializable

fun <T : BasePaymentParams, A: ComponentActivity> createIntent(
    context: Context,
    activityClass: Class<A>,
    paymentParams: T,
    showReceiptScreen: Boolean,
    returnToDetailsAfterErrorEnabled: Boolean,
) = Intent(context, activityClass).apply {
    // The cast picks the Serializable overload of putExtra; it throws ClassCastException at run
    // time if the concrete params class does not implement Serializable.
    putExtra(ExtraKey.PAYMENT_DATA, paymentParams as Serializable)
    putExtra(ExtraKey.SHOW_RECEIPT_SCREEN, showReceiptScreen)
    putExtra(ExtraKey.RETURN_TO_DETAILS_AFTER_ERROR_ENABLED, returnToDetailsAfterErrorEnabled)
}
