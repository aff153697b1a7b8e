/*
 * Building blocks for the card entry form: an activity-result contract that launches the card.io
 * scanner, and stateless composables for the labels, error texts and icons of the card number, CVV
 * and expiry fields. Text and icon colours and the helper font are read from VelvetecSDK.appStyle
 * on every composition, so they follow whatever style the SDK holds at that moment. The contract
 * turns the scanner's answer into a CreditCard or null, and the composables only draw.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.ui.components.FieldErrorTextExtended
import com.velvetec.ecomsdk.ui.components.HintTextExtended
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard

/**
 * Opens the card.io scanner; a cancelled or failed scan gives null.
 */
internal object ScanActivityContract : ActivityResultContract<Unit, CreditCard?>() {
    /**
     * Expiry is scanned, but neither expiry nor CVV is required. The scan can therefore finish
     * with only the number, and callers must accept a CreditCard that lacks the other fields. The
     * instruction text is read through the launching context, so it follows that context's locale.
     */
    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(context, CardIOActivity::class.java)
            .putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false)
            .putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true)
            .putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)
            .putExtra(CardIOActivity.EXTRA_SCAN_INSTRUCTIONS, context.getString(R.string.payment_card_scan_instructions))

    // card.io answers with its own result code, so the scan result extra alone tells success
    override fun parseResult(resultCode: Int, intent: Intent?): CreditCard? =
        intent?.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT)
}

@Composable
internal fun CardNumberFieldLabel() {
    HintTextExtended(Modifier.wrapContentWidth(), stringResource(R.string.ecom_card_number_label))
}

@Composable
internal fun CardNumberErrorText() {
    FieldErrorTextExtended(stringResource(R.string.error_card_number_invalid))
}

@Composable
internal fun CardScanIcon() {
    // Tinted with the additional edit-text style's text colour. CardScanPlaceholderIcon draws the
    // same drawable in the hint colour. The null contentDescription marks the icon as decorative
    // for accessibility services.
    Icon(
        painter = painterResource(R.drawable.ic_scan_card),
        contentDescription = null,
        tint = Color(VelvetecSDK.appStyle.editTextStyleAdditional.textColor),
    )
}

// Same icon in the hint colour, for a scanner that cannot be opened
@Composable
internal fun CardScanPlaceholderIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_scan_card),
        contentDescription = null,
        tint = Color(VelvetecSDK.appStyle.editTextStyleAdditional.hintTextColor),
    )
}

@Composable
internal fun CvvLabel() {
    HintTextExtended(Modifier.wrapContentWidth(), stringResource(R.string.payment_cvv_hint))
}

@Composable
internal fun CvvInfoIcon(onInfoButtonClick: () -> Unit) {
    // A click goes straight to the caller's callback; this composable holds no dialog or
    // visibility state of its own.
    IconButton(onClick = onInfoButtonClick) {
        Image(painterResource(R.drawable.ic_help), null)
    }
}

@Composable
internal fun ExpirationDateErrorLabel() {
    FieldErrorTextExtended(stringResource(R.string.error_expiration_date_invalid))
}

/**
 * Fixed 12 sp text in whatever colour the caller passes. It always uses the edit-text error font,
 * so helper and error lines share one typeface.
 */
@Composable
internal fun InputFieldText(modifier: Modifier = Modifier, text: String, color: Color) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(VelvetecSDK.appStyle.editTextStyle.errorFont)),
    )
}

/**
 * Lets a field keep one helper slot and just flip isErrorText after validation. The two components
 * take their arguments in different orders: text first for the error text, modifier first for the
 * hint.
 */
@Composable
internal fun InputHelperText(modifier: Modifier = Modifier, isErrorText: Boolean, text: String) {
    if (isErrorText) FieldErrorTextExtended(text, modifier) else HintTextExtended(modifier, text)
}
