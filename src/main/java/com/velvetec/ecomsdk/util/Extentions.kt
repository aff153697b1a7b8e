/*
 * Formatting and glue helpers for the payment flow: string conversions for card numbers, expiry
 * dates, amounts and bill times, and Compose helpers that pick labels from
 * VelvetecSDK.appStyle.type. It also has a navigation option that clears the current route and
 * result builders that pack a payment outcome into an Intent. On success the result builders set
 * RESULT_OK with the bill extras, otherwise RESULT_CANCELED with the error code and message.
 * setLocale builds a new Context from VelvetecSDK.language.
 */
package com.velvetec.ecomsdk.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.LocaleList
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.data.mass_payment_result.MassPayPaymentResult
import com.velvetec.ecomsdk.data.payment_result.PaymentResult
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Card BIN: the first 8 digits, or the first 6 for shorter numbers
internal fun String.toCardBin() = when (length) {
    in 8..Int.MAX_VALUE -> substring(0, 8)
    in 6..Int.MAX_VALUE -> substring(0, 6)
    else -> this
}

// "MMYY" -> "MM/YY"
internal fun String.toExpireDate() = substring(0, 2) + "/" + substring(2, 4)

internal fun Boolean.toYesOrNo() = if (this) "Y" else Constant.Api.Option.NO

/**
 * Locale.US keeps a dot as the decimal separator whatever the device locale is, so 5.0 gives
 * "5.00" and 1234.5 gives "1234.50".
 */
internal fun Double.formatAmount(): String {
    return String.format(Locale.US, "%.2f", this)
}

/**
 * The time part uses hyphens, not colons, so 14:05:09 is written as "14-05-09". A new formatter is
 * created on each call.
 */
internal fun Date.formatBillTime(): String {
    val formatter = SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault())
    return formatter.format(this)
}

@Composable
internal fun String.getCurrencyString() = if (this == "UAH") stringResource(R.string.currency_uah) else this

/**
 * Returns a (title, subtitle) pair. Only type 1 wraps the title in the phone_code format. The
 * subtitle hint depends on type 0, 1 or 2, and any other type gives an empty subtitle.
 */
@Composable
internal fun String.getOrderDescriptionTextAndSubtitle() = Pair(
    this.let { if (VelvetecSDK.appStyle.type == 1) stringResource(R.string.phone_code, this) else this },
    when (VelvetecSDK.appStyle.type) {
        0 -> stringResource(R.string.payment_description_hint)
        1 -> stringResource(R.string.payment_description_phone_hint)
        2 -> stringResource(R.string.payment_account_number)
        else -> ""
    }
)

/**
 * If there is no current route, the function returns without calling popUpTo. Setting inclusive
 * removes the current destination as well.
 */
internal fun NavOptionsBuilder.popUpToTop(navController: NavController) {
    popUpTo(navController.currentBackStackEntry?.destination?.route ?: return) {
        inclusive = true
    }
}

/**
 * The bill is put in the Intent as a Serializable extra. This function never finishes the
 * activity, so the caller has to close it.
 */
internal fun Activity.returnPaymentResult(result: PaymentResult, successScreen: Boolean) {
    val intent = Intent()
    if (result.isSuccess) {
        intent.putExtra("BILL", result.bill as Serializable?)
        intent.putExtra("PAID_WITH_GOOGLE_PAY", result.paidWithGooglePay)
        setResult(Activity.RESULT_OK, intent)
    } else {
        intent.putExtra("ERROR_CODE", result.code)
        intent.putExtra("ERROR_MESSAGE", result.message)
        setResult(Activity.RESULT_CANCELED, intent)
    }
}

/**
 * The list of bills is stored as parcelables under the same "BILL" key that the single-payment
 * result uses.
 */
internal fun Activity.returnMassPayPaymentResult(result: MassPayPaymentResult, successScreen: Boolean) {
    val intent = Intent()
    if (result.isSuccess) {
        intent.putParcelableArrayListExtra("BILL", result.bills)
        intent.putExtra("PAID_WITH_GOOGLE_PAY", result.paidWithGooglePay)
        setResult(Activity.RESULT_OK, intent)
    } else {
        intent.putExtra("ERROR_CODE", result.code)
        intent.putExtra("ERROR_MESSAGE", result.message)
        setResult(Activity.RESULT_CANCELED, intent)
    }
    // Finishing is left to the caller when a success screen is still to be shown.
    if (!successScreen) {
        finish()
    }
}

/**
 * Only the returned Context carries the new locale, so callers must use it, for example as a base
 * context.
 */
fun Context.setLocale(): Context {
    val configuration = resources.configuration
    val locale = Locale(VelvetecSDK.language)
    configuration.setLocales(LocaleList(locale))
    return createConfigurationContext(configuration)
}

/**
 * The index must be between 0 and the length, or insert throws. For example, "ab" with '/' at
 * index 1 gives "a/b".
 */
fun String.addCharAtIndex(char: Char, index: Int) =
    StringBuilder(this).apply { insert(index, char) }.toString()
