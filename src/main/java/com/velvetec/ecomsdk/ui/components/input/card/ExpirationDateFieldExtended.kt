/*
 * Renders a card expiry input that stores up to four digits and shows them with a slash after the
 * month. Each edit is stripped to digits, passed through formatExpirationDate and reported through
 * onValueChange. A scanned card from cardScannedEvent overwrites the same state through the same
 * formatter. Focus changes recompute an InputFieldState, whose error flag drives the red message
 * under the field, and while the field is focused with the soft keyboard open it asks to be
 * scrolled into view.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.math.MathUtils
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.ui.components.state.InputFieldState
import com.velvetec.ecomsdk.util.CardUtils
import io.card.payment.CreditCard
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter

/**
 * onValueChange receives the formatted digits without a slash, and onComplete runs whenever the
 * edit callback sees exactly four digits.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
internal fun ExpirationDateFieldExtended(
    modifier: Modifier = Modifier,
    initialValue: String = "",
    focusRequester: FocusRequester,
    options: KeyboardOptions = KeyboardOptions.Default,
    actions: KeyboardActions = KeyboardActions.Default,
    cardScannedEvent: SharedFlow<CreditCard>? = null,
    onValueChange: (String) -> Unit,
    onComplete: () -> Unit,
) {
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    val isImeVisible = WindowInsets.isImeVisible

    // Keyed on both flags, so it reruns whenever the keyboard opens or closes or focus moves, and
    // scrolls only when both are true.
    LaunchedEffect(isImeVisible, isFocused) {
        if (isImeVisible && isFocused) {
            bringIntoViewRequester.bringIntoView()
        }
    }

    // Seeded once from initialValue without formatting, and later changes to initialValue are
    // ignored.
    var expDate by remember { mutableStateOf(initialValue) }

    // Keyed on Unit, so the flow given at first composition is collected for the field's lifetime
    // and a later cardScannedEvent argument is not picked up; cards failing
    // CardUtils.isValidExpDate are dropped.
    LaunchedEffect(Unit) {
        cardScannedEvent?.let { event ->
            event.filter {
                CardUtils.isValidExpDate(it.expiryMonth, it.expiryYear)
            }.collect {
                // Builds the zero-padded month plus the last two year digits, e.g. month 7 and
                // year 2027 give "0727". The formatter then applies its four-digit rules to this
                // string.
                expDate = it.expiryMonth.toString().padStart(2, '0')
                    .plus(it.expiryYear.toString().substring(2)).run {
                        formatExpirationDate(this)
                    }
            }
        }
    }

    // Rewritten only in onFocusChanged, so the error message appears or hides when focus changes,
    // not while typing.
    val state = remember { mutableStateOf<InputFieldState>(InputFieldState.Unfocused(true)) }

    Column(
        modifier = modifier,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            BasicTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .onFocusChanged { focus ->
                        state.value = if (focus.isFocused) {
                            InputFieldState.Focused
                        } else {
                            // An empty field is never flagged; a non-empty one is flagged when
                            // CardUtils.isValidExpDate rejects it.
                            val isEmpty = expDate.isEmpty()
                            InputFieldState.Unfocused(
                                isEmpty,
                                isEmpty.not() && CardUtils.isValidExpDate(expDate).not()
                            )
                        }
                    },
                value = TextFieldValue(expDate, TextRange(expDate.length)),
                onValueChange = { value ->
                    val new = value.text.filter { it.isDigit() }

                    if (new.length <= 4) {
                        // Edits yielding more than four digits are dropped, and the value is
                        // rebuilt with the cursor at the end, so cursor moves do not persist.
                        // Formatting can change the length, e.g. typing 5 stores "05".
                        expDate = formatExpirationDate(new)
                        onValueChange(expDate)
                    }
                    if (new.length == 4) {
                        // Uses the raw digit count, so "1299" still completes after becoming
                        // "1250".
                        onComplete()
                    }
                },
                textStyle = TextStyle(
                    color = Color(VelvetecSDK.appStyle.editTextStyleAdditional.textColor),
                    fontSize = VelvetecSDK.appStyle.editTextStyleAdditional.sizeTextFont.sp,
                    fontFamily = FontFamily(Font(VelvetecSDK.appStyle.editTextStyleAdditional.textFont))
                ),
                visualTransformation = remember {
                    // Inserts a slash after the month digits
                    VisualTransformation { input: AnnotatedString ->
                        TransformedText(
                            AnnotatedString(
                                buildString {
                                    // Appends a slash after the second character, so "0527" shows
                                    // as "05/27" and "05" as "05/".
                                    input.forEachIndexed { i, el ->
                                        append(el)
                                        if (i == 1) {
                                            append("/")
                                        }
                                    }
                                }
                            ),
                            ExpirationDateFieldExtendedExpirationDateFieldExtendedClosure3x1x2x1x2()
                        )
                    }
                },
                interactionSource = interactionSource,
                keyboardOptions = options,
                keyboardActions = actions,
                decorationBox = { innerTextField ->
                    OutlinedTextFieldDefaults.DecorationBox(
                        value = expDate,
                        innerTextField = innerTextField,
                        enabled = true,
                        singleLine = true,
                        visualTransformation = VisualTransformation.None,
                        interactionSource = interactionSource,
                        isError = false,
                        label = ExpirationDateFieldExtendedExpirationDateFieldExtendedClosure3x1x4x1(modifier),
                        contentPadding = TextFieldDefaults.contentPaddingWithLabel(
                            top = 16.dp,
                            bottom = 16.dp
                        ),
                        container = ExpirationDateFieldExtendedExpirationDateFieldExtendedClosure3x1x4x2(interactionSource),
                    )
                }
            )
        }

        AnimatedVisibility(visible = state.value.isError) {
            Text(
                text = "The expiry date is invalid",
                color = Color.Red,
                fontSize = 12.sp,
            )
        }

    }

}

/**
 * Normalizes up to four digits by their count; empty and three-character strings pass through
 * unchanged.
 */
private fun formatExpirationDate(value: String): String {
    var prepared = value

    when (prepared.length) {
        // A first digit above 1 cannot start a month, so "5" becomes "05", while "0" and "1" wait
        // for a second digit.
        1 -> if (prepared.toInt() > 1) {
            prepared = "0$prepared"
        }
        2 -> {
            // Months CardUtils rejects are clamped into 0..12, so if "19" is rejected it becomes
            // "12", and if "00" is rejected it becomes the single character "0".
            if (CardUtils.isValidMonth(prepared).not()) {
                prepared = MathUtils.clamp(prepared.toInt(), 0, 12).toString()
            }
        }
        4 -> {
            // Year digits above 50 are capped, e.g. "1299" becomes "1250"; the lower bound never
            // applies because only values over 50 reach the clamp.
            val yearSubStr = prepared.substring(2, 4)
            if (yearSubStr.toInt() > 50) {
                val vm = MathUtils.clamp(yearSubStr.toInt(), 0, 50).toString()
                prepared = prepared.replaceRange(2, 4, vm)
            }
        }
    }
    return prepared
}
