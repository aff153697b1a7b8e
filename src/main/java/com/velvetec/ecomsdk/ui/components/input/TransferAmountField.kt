/*
 * A Compose input for a money amount that cleans each keystroke into a decimal string with at most
 * two fractional digits and caps it at MAX_AMOUNT. The cleaned text is kept in remembered state
 * and passed to the caller as a Double. The text field is rebuilt from that state on every
 * recomposition. A separate field-state value sets the divider color and whether the error hint is
 * shown.
 */
package com.velvetec.ecomsdk.ui.components.input

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.ui.components.FieldErrorText
import com.velvetec.ecomsdk.ui.components.HintText
import com.velvetec.ecomsdk.ui.components.state.InputFieldState

/**
 * Values above this are replaced with "25000" when typed; the error hint passes the same number as
 * a separate literal.
 */
private const val MAX_AMOUNT = 25000

private const val ZERO_AMOUNT = "0"

/**
 * Anchored only at the start, so a match returns the longest valid prefix: "12.345" gives "12.34".
 * Both groups are optional, so text starting with a letter matches as "".
 */
private val amountRegex = Regex("^([1-9][0-9]*)?(\\.[0-9]{0,2})?")

/**
 * Removes leading zeros before matching, because the pattern's integer part cannot start with 0.
 */
private val removeZerosRegex = Regex("^0*")

/**
 * Matches a leading dot so that ".5" becomes "0.5".
 */
private val appendZeroRegex = Regex("^\\.")

@Composable
fun TransferAmountField(
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester,
    actions: KeyboardActions = KeyboardActions.Default,
    initialAmount: String = "1",
    onValueChange: (Double) -> Unit,
) {
    // Seeded from initialAmount only on first composition; later changes to that argument are
    // ignored.
    var amountText by remember { mutableStateOf(initialAmount) }

    // Keep the cursor at the end of the entered amount
    val value = TextFieldValue(
        text = amountText,
        selection = if (amountText == ZERO_AMOUNT) TextRange(1) else TextRange(amountText.length)
    )

    // Supplies the divider's indicator color and the error hint's visibility.
    val inputFieldState: MutableState<InputFieldState> =
        remember { mutableStateOf(InputFieldState.Unfocused(true)) }

    Column(
        modifier
            .padding(top = 8.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HintText(
            text = stringResource(R.string.payment_amount_hint)
        )

        Box(contentAlignment = Alignment.TopStart) {
            // Each edit is cleaned, capped and written back, so "30000" shows as "25000" and the
            // caller gets 25000.0. Empty text is reported as 0.0.
            BasicTextField(
                value = value,
                onValueChange = {
                    val amount = it.text.formatToAmount()
                    amountText = if ((amount.toDoubleOrNull() ?: 0.0) > MAX_AMOUNT) MAX_AMOUNT.toString() else amount
                    onValueChange.invoke(amountText.toDoubleOrNull() ?: 0.0)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .focusRequester(focusRequester),
                textStyle = TextStyle(
                    color = Color(VelvetecSDK.appStyle.editTextStyle.textColor),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(VelvetecSDK.appStyle.editTextStyle.textFont))
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number
                ),
                keyboardActions = actions
            )

            // Drawn over the text field at its right end, not beside it, so long amounts can run
            // under the currency label.
            HintText(
                modifier = Modifier.align(Alignment.CenterEnd),
                text = stringResource(R.string.currency_uah)
            )
        }

        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = Color(inputFieldState.value.indicatorColor)
        )

        AnimatedVisibility(
            visible = inputFieldState.value.isError,
            content = {
                ErrorHintText()
            }
        )
    }
}

// Strips leading zeros, keeps at most two decimal places and prefixes a leading dot with "0"
private fun String.formatToAmount(): String =
    removeZerosRegex.replace(this, "")
        .takeIf { it.isNotEmpty() }
        ?.find(amountRegex)
        ?.let { appendZeroRegex.replace(it, "0.") }
        ?: ZERO_AMOUNT

/**
 * Returns "" when nothing matches, so callers never receive null.
 */
private fun String.find(regex: Regex): String = regex.find(this)?.value ?: ""

// Shown under the field while the amount is out of the 0..25000 range
@Composable
private fun ErrorHintText() {
    Spacer(modifier = Modifier.height(4.dp))
    // Fills the message's two format slots with the range bounds 0 and 25000.
    FieldErrorText(String.format(stringResource(R.string.refill_mobile_sum_min_error), 0, 25000))
}
