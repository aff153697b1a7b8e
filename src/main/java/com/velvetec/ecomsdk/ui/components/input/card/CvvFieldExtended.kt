/*
 * Renders a masked card-security-code input that keeps at most three digits, reports each accepted
 * change to the caller and signals completion when the third character arrives. The text lives in
 * local state seeded once from initialValue. A separate InputFieldState is recomputed on each
 * focus change and drives the error flag read at the bottom. One shared interaction source links
 * focus tracking, the outlined decoration and its container, and focus together with keyboard
 * visibility triggers scrolling the field into view.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.ui.components.state.InputFieldState

/**
 * The caller owns focusRequester so it can move focus into this field, onValueChange receives only
 * the filtered digit string, and onInfoButtonClick is passed straight to the trailing icon.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
internal fun CvvFieldExtended(
    modifier: Modifier = Modifier,
    initialValue: String = "",
    focusRequester: FocusRequester,
    options: KeyboardOptions = KeyboardOptions.Default,
    actions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit,
    onComplete: () -> Unit,
    onInfoButtonClick: () -> Unit
) {

    // Attached to the text field through its modifier, so bringIntoView scrolls the enclosing
    // scrollable parents until the field is shown.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }

    val interactionSource = remember { MutableInteractionSource() }
    // The same source is handed to BasicTextField, the decoration and the container, so this flag
    // and the outline's focused look stay in step.
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Reading the insets here makes the function recompose when the keyboard opens or closes,
    // which restarts the effect below with the new value.
    val isImeVisible = WindowInsets.isImeVisible

    // Keep the field visible above the keyboard while it is focused
    LaunchedEffect(isImeVisible, isFocused) {
        // Both conditions must hold: focus arriving before the keyboard is up does nothing until
        // the keyboard appears, and a keyboard opened for another field does nothing here.
        if (isImeVisible && isFocused) {
            bringIntoViewRequester.bringIntoView()
        }
    }

    // remember has no key, so a later initialValue from the caller does not replace the text
    // already held.
    val textState = remember { mutableStateOf(initialValue) }

    val state = remember {
        // Holds until the first focus event replaces it, and afterwards only onFocusChanged writes
        // it.
        mutableStateOf<InputFieldState>(InputFieldState.Unfocused(isFieldEmpty = true))
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {

            // Masking comes from PasswordVisualTransformation on this field, while the decoration
            // gets the raw text with no transformation only to decide whether the label sits
            // inside the field or floats above it.
            BasicTextField(
                value = textState.value,
                onValueChange = {
                    if (it.length <= 3) {
                        // Input longer than three characters is dropped and the old text stays.
                        // Otherwise non-digits are stripped, so pasting "1a2" stores and reports
                        // "12".
                        textState.value = it.filter { it.isDigit() }
                        onValueChange(textState.value)
                    }
                    if (it.length == 3) {
                        // Checked on the unfiltered input, so it runs on each change whose raw
                        // length is three, such as typing the third digit.
                        onComplete()
                    }
                },
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .onFocusChanged { focusState ->
                        state.value = if (focusState.isFocused) {
                            // Replaces the Unfocused state, so the empty and error values computed
                            // on the last blur are discarded while the field has focus.
                            InputFieldState.Focused
                        } else {
                            InputFieldState.Unfocused(
                                isFieldEmpty = textState.value.isEmpty(),
                                isError = !(textState.value.length >= 3 || textState.value.isEmpty())
                            )
                        }
                    },

                textStyle = TextStyle(
                    color = Color(VelvetecSDK.appStyle.editTextStyleAdditional.textColor),
                    fontSize = VelvetecSDK.appStyle.editTextStyleAdditional.sizeTextFont.sp,
                    fontFamily = FontFamily(Font(VelvetecSDK.appStyle.editTextStyleAdditional.textFont))
                ),
                interactionSource = interactionSource,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = options,
                keyboardActions = actions,

                decorationBox = {
                    OutlinedTextFieldDefaults.DecorationBox(
                        value = textState.value,
                        innerTextField = it,
                        enabled = true,
                        singleLine = true,
                        visualTransformation = VisualTransformation.None,
                        interactionSource = interactionSource,

                        label = { CvvLabel() },
                        trailingIcon = { CvvInfoIcon(onInfoButtonClick = onInfoButtonClick) },
                        contentPadding = TextFieldDefaults.contentPaddingWithLabel(
                            top = 16.dp,
                            bottom = 16.dp
                        ),
                        container = {
                            OutlinedTextFieldDefaults.ContainerBox(
                                enabled = true,
                                isError = false,
                                interactionSource = interactionSource,
                                colors = OutlinedTextFieldDefaults.colors()
                            )
                        }
                    )
                }
            )
        }

        // Visibility follows the error flag set when focus was last lost, so it is true only after
        // leaving a one- or two-digit code.
        AnimatedVisibility(visible = state.value.isError) {
        }
    }
}
