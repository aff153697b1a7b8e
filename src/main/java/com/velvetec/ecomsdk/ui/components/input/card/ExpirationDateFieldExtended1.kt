/*
 * Renders a card expiry-date text field that keeps up to four digits in local state and shows them
 * as MM/YY through a visual transformation that inserts a slash after the second digit. Each edit
 * is reduced to its digits, normalized by formatExpirationDate, stored, and passed to
 * onValueChange, and reaching four digits also fires onComplete. A card arriving on
 * cardScannedEvent can overwrite the stored text. Losing focus checks the text with CardUtils, and
 * that check drives the animated error label. Focus and keyboard visibility together trigger
 * scrolling the field into view.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.math.MathUtils
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.ui.components.HintTextExtended
import com.velvetec.ecomsdk.ui.components.state.InputFieldState
import com.velvetec.ecomsdk.util.CardUtils
import io.card.payment.CreditCard
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter

@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
fun ExpirationDateFieldExtended1(
    modifier: Modifier = Modifier,
    initialValue: String = "",
    focusRequester: FocusRequester,
    options: KeyboardOptions = KeyboardOptions.Default,
    actions: KeyboardActions = KeyboardActions.Default,
    cardScannedEvent: SharedFlow<CreditCard?>? = null,
    onValueChange: (String) -> Unit,
    onComplete: () -> Unit
) {
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val interactionSource = remember { MutableInteractionSource() }
    // Focus is tracked twice: this value comes from the interaction source and drives
    // bring-into-view, while focusedState below is set by onFocusChanged and drives the border.
    val isFocused by interactionSource.collectIsFocusedAsState()
    val focusedState = remember { mutableStateOf(false) }
    val isImeVisible = WindowInsets.isImeVisible

    // Keyed on both values, so the effect reruns when the keyboard opens after the field already
    // has focus and scrolls the field into view then.
    LaunchedEffect(isImeVisible, isFocused) {
        if (isImeVisible && isFocused) {
            bringIntoViewRequester.bringIntoView()
        }
    }

    // Holds digits only; the slash exists only in the displayed text produced by the visual
    // transformation.
    val inputFieldValue = remember { mutableStateOf(initialValue) }
    // Fill the field from a scanned card
    LaunchedEffect(Unit) {
        // Collects for as long as the field stays in composition. Each scanned card with an expiry
        // overwrites the current text; card.io gives a zero month and year when it read none.
        cardScannedEvent?.filter { it != null && it.expiryYear != 0 && it.expiryMonth != 0 }?.collect { creditCard ->
            if (creditCard != null) {
                // Only the local state changes here; onValueChange is not invoked for scanned
                // values.
                inputFieldValue.value =
                    CardUtils.formatExpirationDateInput(creditCard.expiryMonth, "${creditCard.expiryYear}")
            }
        }
    }
    // Starts as Unfocused(true), with the same first argument that the blur branch below passes
    // for an empty field.
    val inputState = remember { mutableStateOf<InputFieldState>(InputFieldState.Unfocused(true)) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Remembered without keys, which works because it only reads and writes remembered
            // state holders that keep the same identity across recompositions.
            val onFocusChange = remember {
                { focusState: FocusState ->
                    focusedState.value = focusState.isFocused
                    inputState.value = when (focusState.isFocused) {
                        true -> InputFieldState.Focused
                        false -> {
                            val isEmpty = inputFieldValue.value.isEmpty()
                            // An empty field counts as valid, so leaving an untouched field shows
                            // no error; any other text must pass CardUtils.isValidExpDate.
                            val isValid = isEmpty || CardUtils.isValidExpDate(inputFieldValue.value)
                            InputFieldState.Unfocused(isEmpty, isValid.not())
                        }
                    }
                }
            }
            // Shows the digits as MM/YY
            val visualTransformation = remember {
                // Appends a slash after the second character only, for example "122" becomes
                // "12/2" and "1" stays "1".
                VisualTransformation { input ->
                    val out = StringBuilder()
                    input.forEachIndexed { index, char ->
                        out.append(char)
                        if (index == 1) {
                            out.append("/")
                        }
                    }
                    val offsetMapping = object : OffsetMapping {
                        // Offsets 0 and 1 come before the slash and are unchanged; later ones
                        // shift by one, so for "1225" offset 2 maps to 3, just after the slash.
                        override fun originalToTransformed(offset: Int): Int =
                            if (offset <= 1) offset else offset + 1

                        // Inverse of the mapping above: in "12/25" offsets 0 to 2 map to
                        // themselves, and offset 5 maps back to 4.
                        override fun transformedToOriginal(offset: Int): Int =
                            if (offset <= 2) offset else offset - 1
                    }
                    TransformedText(AnnotatedString(out.toString()), offsetMapping)
                }
            }
            // Keyed on the caller's callbacks, so a new onValueChange or onComplete passed in
            // replaces the captured one.
            val onValueChange = remember(onValueChange, onComplete) {
                { textFieldValue: TextFieldValue ->
                    val digits = textFieldValue.text.filter(Char::isDigit)
                    // An edit that yields five or more digits is dropped. Because TextField's
                    // value is rebuilt from state, the extra keystroke simply disappears.
                    if (digits.length <= 4) {
                        inputFieldValue.value = formatExpirationDate(digits)
                        onValueChange(inputFieldValue.value)
                    }

                    // Fires on every accepted edit that leaves exactly four digits, including
                    // replacing one digit of a complete date.
                    if (digits.length == 4) {
                        onComplete()
                    }
                }
            }

            // The value is rebuilt with the selection at the end on each recomposition. This keeps
            // the cursor after the last digit, even when formatting inserts a leading zero.
            TextField(
                value = TextFieldValue(inputFieldValue.value, TextRange(inputFieldValue.value.length)),
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .onFocusChanged(onFocusChange)
                    .border(
                        border = BorderStroke(
                            width = if (focusedState.value) {
                                // Width and color switch on focusedState, using the thicknesses
                                // and colors from the SDK's edit-text style.
                                VelvetecSDK.appStyle.editTextStyleAdditional.sizeFocusedBorderThickness.dp
                            } else {
                                VelvetecSDK.appStyle.editTextStyleAdditional.sizeUnfocusedBorderThickness.dp
                            },
                            color = if (focusedState.value) {
                                Color(VelvetecSDK.appStyle.editTextStyleAdditional.focusedBorderColor)
                            } else {
                                Color(VelvetecSDK.appStyle.editTextStyleAdditional.unfocusedBorderColor)
                            }
                        ),
                        shape = RoundedCornerShape(VelvetecSDK.appStyle.editTextStyleAdditional.sizeRoundedCornerShape)
                    ),
                textStyle = TextStyle(
                    color = Color(VelvetecSDK.appStyle.editTextStyleAdditional.textColor),
                    fontSize = VelvetecSDK.appStyle.editTextStyleAdditional.sizeTextFont.sp,
                    fontFamily = FontFamily(Font(VelvetecSDK.appStyle.editTextStyleAdditional.textFont))
                ),
                label = { HintTextExtended(modifier, stringResource(R.string.payment_expiration_date_hint)) },
                visualTransformation = visualTransformation,
                keyboardOptions = options,
                keyboardActions = actions,
                interactionSource = interactionSource,
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    cursorColor = Color.Black,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )
        }
        // The error label shows only when the state's isError is true, and within this field only
        // the blur branch of onFocusChange replaces the initial state.
        AnimatedVisibility(
            visible = inputState.value.isError
        ) {
            ExpirationDateErrorLabel()
        }
    }
}

/**
 * Expects a string of digits only, as produced by the caller's filter, since the branches call
 * toInt without guarding. Lengths 0 and 3 are returned unchanged.
 */
private fun formatExpirationDate(expDate: String): String {
    var result = expDate

    when (expDate.length) {
        // M -> 0M
        1 -> {
            // A first digit above 1 cannot start a two-digit month, so "5" becomes "05". "0" and
            // "1" are kept because a second digit may follow.
            val month = expDate.toInt()
            if (month > 1) {
                result = "0$expDate"
            }
        }
        // Validate month
        2 -> {
            // If CardUtils rejects the two digits, the value is clamped into 0 to 12; for example
            // a rejected "19" becomes "12".
            if (CardUtils.isValidMonth(expDate).not()) {
                result = MathUtils.clamp(expDate.toInt(), 0, 12).toString()
            }
        }
        // Validate year
        4 -> {
            // Only the year part is checked. "1299" has year 99, which clamps to 50 and gives
            // "1250", while "1230" passes through unchanged.
            val lastTwoSymbols = expDate.substring(2, 4)
            val lastTwoSymbolsInt = lastTwoSymbols.toInt()
            if (lastTwoSymbolsInt > 50) {
                val replaced = MathUtils.clamp(lastTwoSymbolsInt, 0, 50).toString()
                result = expDate.replaceRange(2, 4, replaced).toString()
            }
        }
    }
    return result
}
