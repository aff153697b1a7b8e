/*
 * Renders a card CVV input with a floating hint, masked digits, an info button, an indicator line
 * and an animated error message. Local text and an InputFieldState drive the UI: focus changes
 * recompute the state, and the state picks the hint size and offset, the divider color and whether
 * the error shows. Edits are filtered to digits, capped at three characters and forwarded through
 * onValueChange, and onComplete fires when an edit reaches three characters. While the field is
 * focused and the soft keyboard is visible, a BringIntoViewRequester scrolls it into view.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import com.velvetec.ecomsdk.ui.components.FieldErrorText
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.ui.components.HintText
import com.velvetec.ecomsdk.ui.components.state.InputFieldState
import com.velvetec.ecomsdk.ui.components.util.getHintOffset
import com.velvetec.ecomsdk.ui.components.util.getHintSize
import com.velvetec.ecomsdk.util.toDp

/**
 * The caller owns focusRequester so it can move focus into this field from outside; value only
 * seeds the local text, because the remembered state ignores later changes to the parameter.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
fun CvvField(
    modifier: Modifier = Modifier,
    value: String = "",
    focusRequester: FocusRequester,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit,
    onComplete: () -> Unit,
    onInfoButtonClick: () -> Unit
) {
    val bringObserver = remember { BringIntoViewRequester() }
    val interaction = remember { MutableInteractionSource() }
    val isFocused by interaction.collectIsFocusedAsState()
    val isImeVisible = WindowInsets.isImeVisible

    // Reruns whenever keyboard visibility or focus changes and needs both, so focusing before the
    // keyboard finishes appearing still scrolls once the IME insets arrive.
    LaunchedEffect(isImeVisible, isFocused) {
        if (isImeVisible && isFocused) bringObserver.bringIntoView()
    }
    var text by remember { mutableStateOf(value) }
    // Only onFocusChanged below reassigns this, so typing alone never shows or clears the error.
    var fieldState: InputFieldState by remember { mutableStateOf(InputFieldState.Unfocused(true)) }

    // Get the hint text size based on the field state
    val hintSize = getHintSize(fieldState)
    // Height of the text field from onGloballyPositioned, zero until the first layout pass; it
    // feeds both the hint offset and the column's top padding, so both settle after the
    // recomposition that follows the first measurement.
    var labelHeightPx by remember { mutableStateOf(0) }
    val hintOffset = getHintOffset(fieldState, labelHeightPx.toFloat())

    // The measured field height becomes top padding ahead of the caller's modifier, leaving space
    // above the input.
    Column(
        modifier = Modifier.padding(top = labelHeightPx.dp).then(modifier)
    ) {
        // The Box stacks the hint over the input row so the hint can rest inside the field area.
        Box(modifier = Modifier.fillMaxWidth()) {
            // Hint text
            // The hint text will appear on top of the input field and move when the field is focused or has content
            HintText(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset(
                        x = hintOffset.x.dp,
                        y = hintOffset.y.dp
                    ),
                text = stringResource(R.string.payment_cvv_hint),
                size = hintSize.value
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                BasicTextField(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 0.dp, vertical = 14.dp)
                        .onGloballyPositioned { labelHeightPx = it.size.height.toDp() }
                        .focusRequester(focusRequester)
                        .bringIntoViewRequester(bringObserver)
                        .onFocusChanged { focusState ->
                            fieldState = if (focusState.isFocused) {
                                // Any focused state replaces an earlier error state, whatever the
                                // text holds.
                                InputFieldState.Focused
                            } else {
                                // Reads the current text when focus leaves, so the state reflects
                                // what the user left behind.
                                val isEmpty = text.isEmpty()
                                // Error means non-empty and shorter than three: "" gives no error,
                                // "12" gives an error, "123" gives none.
                                InputFieldState.Unfocused(
                                    isFieldEmpty = isEmpty,
                                    isError = !(text.length >= 3 || isEmpty)
                                )
                            }
                        },
                    value = text,
                    onValueChange = { newText ->
                        if (newText.length <= 3) {
                            // Edits longer than three characters are ignored entirely, so a fourth
                            // keystroke changes nothing and notifies no one; non-digits are
                            // stripped after the length check, e.g. "12" plus "3" becomes "123".
                            text = newText.filter { s -> s.isDigit() }
                            // The caller receives the filtered text held in local state, not the
                            // raw edit.
                            onValueChange(text)
                        }
                        if (newText.length == 3) {
                            // Tests the raw edit's length rather than the filtered text, and runs
                            // on every qualifying change, so deleting and retyping the third digit
                            // calls it again.
                            onComplete()
                        }
                    },
                    textStyle = TextStyle(
                        color = Color(VelvetecSDK.appStyle.editTextStyle.textColor),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(VelvetecSDK.appStyle.editTextStyle.textFont))
                    ),
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    visualTransformation = PasswordVisualTransformation(),
                    interactionSource = interaction
                )
                // Clicks go straight to the caller; the field itself does nothing else with them.
                IconButton(onClick = onInfoButtonClick) {
                    // The 14 dp vertical padding matches the text field's, keeping the icon in
                    // line with the text.
                    Image(
                        painter = cvvInfoIcon(),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(vertical = 14.dp)
                            .wrapContentHeight(),
                    )
                }
            }
        }

        // Indicator line
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = Color(fieldState.indicatorColor)
        )

        // Visibility follows fieldState.isError, which is re-evaluated only on focus events, so
        // the message animates in or out as focus changes.
        AnimatedVisibility(visible = fieldState.isError) {
            cvvErrorText()
        }
    }
}

/**
 * Wraps the help drawable used for the info button.
 */
@Composable
private fun cvvInfoIcon() = painterResource(R.drawable.ic_help)

// Shown under the field after focus leaves an incomplete CVV
@Composable
private fun cvvErrorText() {
    // A 4 dp spacer precedes the message inside the same animated block.
    Spacer(modifier = Modifier.height(4.dp))
    // The message text comes from the string resource, so it follows the app's localization.
    FieldErrorText(stringResource(R.string.error_cvv_invalid))
}
