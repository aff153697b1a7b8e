/*
 * Renders a card expiry-date input that keeps only up to four digits in its state, with a floating
 * hint, a divider and an animated error line below. Each edit goes through the local onValueChange
 * lambda: the text is reduced to digits, then normalised by formatExpirationDate, then reported to
 * the caller. The slash is added only for display by the visual transformation, so expDate and the
 * value passed to onValueChange never contain it. The inputState value drives the hint size and
 * offset, the divider colour and the error line, and it is recomputed on focus changes and on
 * value changes while unfocused.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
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
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.ui.components.HintText
import com.velvetec.ecomsdk.ui.components.state.InputFieldState
import com.velvetec.ecomsdk.ui.components.util.getHintOffset
import com.velvetec.ecomsdk.ui.components.util.getHintSize
import com.velvetec.ecomsdk.util.CardUtils
import com.velvetec.ecomsdk.util.toDp

import io.card.payment.CreditCard

import kotlinx.coroutines.flow.SharedFlow

@OptIn(ExperimentalLayoutApi::class, ExperimentalFoundationApi::class)
@Composable
fun ExpirationDateField(
    modifier: Modifier = Modifier,
    initialValue: String = "",
    focusRequester: FocusRequester,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    cardScannedEvent: SharedFlow<CreditCard>? = null,
    onValueChange: (String) -> Unit,
    onComplete: () -> Unit
) {
    // Kept as a State object rather than only a delegate so the scanned-card collector below can
    // be given the same state that the field reads.
    val expDateState = remember { mutableStateOf(initialValue) }
    var expDate by expDateState
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val interactionSource = remember { MutableInteractionSource() }
    // Derived from the same interactionSource passed to BasicTextField, so it follows the text
    // field's real focus.
    val isFocused by interactionSource.collectIsFocusedAsState()
    val isImeVisible = WindowInsets.isImeVisible

    // Keyed on both values, so the field is scrolled into view when the keyboard opens while it is
    // focused, or when it gains focus while the keyboard is already up.
    LaunchedEffect(isImeVisible, isFocused) {
        if (isImeVisible && isFocused) bringIntoViewRequester.bringIntoView()
    }

    // Fills the field from a scanned card
    LaunchedEffect(Unit) {
        // With no flow supplied, the effect finishes at once and nothing is collected.
        cardScannedEvent?.let {
            ExpirationDateFieldExpirationDateFieldInvokeSuspendInlinedFilterClosure2x1x1(it)
                .collect(ExpirationDateFieldExpirationDateFieldClosure2x1x2(expDateState))
        }
    }

    // Starts unfocused and empty; the state is recomputed on a focus change, and from the stored
    // value whenever it changes while the field is not focused.
    var inputState: InputFieldState by remember { mutableStateOf(InputFieldState.Unfocused(isFieldEmpty = true)) }
    // While focused, onFocusChanged keeps the state at Focused. This effect updates validation
    // only for changes made while unfocused, for example a value set from a scanned card.
    LaunchedEffect(expDate) {
        if (!isFocused) {
            val isEmpty = expDate.isEmpty()
            // An empty value is never flagged as an error; only a non-empty value that
            // CardUtils.isValidExpDate rejects is.
            val isError = !(isEmpty || CardUtils.isValidExpDate(expDate))
            inputState = InputFieldState.Unfocused(isEmpty, isError)
        }
    }
    // Holds the measured height of the text field, set in onGloballyPositioned. It is used both as
    // the column's top padding and as input to the hint offset, so that the hint has room to move
    // up.
    var hintTopPadding by remember { mutableStateOf(0) }
    val hintSize = getHintSize(inputState)
    val hintOffset = getHintOffset(inputState, hintTopPadding.toFloat())

    Column(
        modifier = Modifier.padding(top = hintTopPadding.dp).then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            HintText(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset(x = hintOffset.x.dp, y = hintOffset.y.dp),
                text = stringResource(R.string.payment_expiration_date_hint),
                size = hintSize.value
            )

            // The selection is rebuilt at the end of the text on every recomposition, so the
            // cursor always sits after the last digit.
            BasicTextField(
                value = TextFieldValue(text = expDate, selection = TextRange(expDate.length)),
                onValueChange = remember(onValueChange, onComplete) {
                    { newFieldValue ->
                        val numericInput = newFieldValue.text.filter { it.isDigit() }

                        // A fifth digit is dropped. The stored value stays as it was, and the
                        // caller is not notified.
                        if (numericInput.length <= 4) {
                            // Pasted text such as 12/25 is reduced to 1225 before formatting, so
                            // separators and letters never reach the state.
                            expDate = formatExpirationDate(numericInput)
                            onValueChange(expDate)
                        }
                        // Checks the raw digit count, so onComplete fires on every edit that
                        // yields four digits, even when formatExpirationDate has changed them.
                        if (numericInput.length == 4) onComplete.invoke()
                    }
                },
                modifier = Modifier
                    .padding(vertical = 14.dp)
                    .onGloballyPositioned { hintTopPadding = it.size.height.toDp() }
                    .focusRequester(focusRequester)
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .onFocusChanged { focusState ->
                        inputState = when {
                            focusState.isFocused -> InputFieldState.Focused
                            else -> {
                                val isEmpty = expDate.isEmpty()
                                val isError = !(isEmpty || CardUtils.isValidExpDate(expDate))
                                InputFieldState.Unfocused(isEmpty, isError)
                            }
                        }
                    },
                textStyle = TextStyle(
                    color = Color(VelvetecSDK.appStyle.editTextStyle.textColor),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(VelvetecSDK.appStyle.editTextStyle.textFont))
                ),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                visualTransformation = remember {
                    // Adds a slash after the second digit: 1 shows as 1, 12 as 12/, and 1225 as
                    // 12/25.
                    VisualTransformation { originalText ->
                        val formattedText = buildString {
                            originalText.forEachIndexed { index, char ->
                                append(char)
                                if (index == 1) append("/")
                            }
                        }
                        TransformedText(
                            AnnotatedString(formattedText),
                            ExpirationDateFieldExpirationDateFieldClosure3x1x3x1x2()
                        )
                    }
                },
                interactionSource = interactionSource
            )
        }

        // Its colour comes from inputState, so it changes between focused, unfocused and error
        // states.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = Color(inputState.indicatorColor)
        )

        // Shows the expiry error message only while inputState reports an error.
        AnimatedVisibility(
            visible = inputState.isError,
            content = {
                InputFieldText(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.payment_expiration_error),
                    color = Color(inputState.indicatorColor)
                )
            }
        )
    }
}

/**
 * Normalises partial digit input. A single digit above 1 gets a leading zero, so 5 becomes 05. A
 * two-digit value rejected by CardUtils.isValidMonth is clamped to 0..12, so 19 would become 12.
 * Three digits pass through unchanged. For four digits, a year part above 50 is replaced by 50, so
 * 1299 becomes 1250.
 */
private fun formatExpirationDate(value: String): String = when (value.length) {
    1 -> if (value.toInt() <= 1) value else "0$value"
    // The clamped value is not padded, so a result below 10 would be a single character.
    2 -> if (CardUtils.isValidMonth(value)) value else MathUtils.clamp(value.toInt(), 0, 12).toString()
    4 -> {
        val yearStr = value.substring(2, 4)
        // The month part is not checked again here, since it was normalised when the input had one
        // or two digits.
        if (yearStr.toInt() <= 50) value
        else value.replaceRange(2, 4, MathUtils.clamp(yearStr.toInt(), 0, 50).toString())
    }

    else -> value
}
