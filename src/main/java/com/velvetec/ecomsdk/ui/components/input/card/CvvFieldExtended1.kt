/*
 * Renders a masked security-code field that keeps at most three digits and reports each accepted
 * value, and a completion signal, to the caller. Focus changes drive two things. One is the border
 * style taken from VelvetecSDK.appStyle. The other is an InputFieldState that, on losing focus,
 * judges the typed length and feeds an animated error line below the field. A shared interaction
 * source tracks focus so the field is scrolled into view while the keyboard is showing. The caller
 * supplies the FocusRequester and keyboard options and actions.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.ui.components.state.InputFieldState

@Suppress("FunctionName")
@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
fun CvvFieldExtended1(
    modifier: Modifier = Modifier,
    initialValue: String = "",
    focusRequester: FocusRequester,
    options: KeyboardOptions = KeyboardOptions.Default,
    actions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit,
    onComplete: () -> Unit,
    onInfoButtonClick: () -> Unit,
) {
    val bringIntoViewRequester = remember { BringIntoViewRequester() } // Отследить фокус поля и поднять его вверх, чтобы его не перекрыла клавиатура
    val interactionSource = remember { MutableInteractionSource() }
    val focused = interactionSource.collectIsFocusedAsState()
    val imeVisible = WindowInsets.isImeVisible
    // The effect restarts whenever keyboard visibility or focus changes, but only scrolls when
    // both are true, so focusing with the keyboard already open, or the keyboard opening on a
    // focused field, each trigger one scroll.
    LaunchedEffect(imeVisible, focused.value) {
        if (imeVisible && focused.value) {
            bringIntoViewRequester.bringIntoView()
        }
    }

    // The text is seeded from initialValue only on first composition; because remember has no key,
    // a later change to initialValue does not reset it.
    val text = remember { mutableStateOf(initialValue) }
    val state = remember { mutableStateOf<InputFieldState>(InputFieldState.Unfocused(true)) }
    // Despite its name this flag mirrors focus, not validity: it is true while the field is
    // focused and only selects the thicker focused border and its colour.
    val isErrorMutable = remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {

            // The requester modifiers come before onFocusChanged and border, so focus moves
            // requested by the caller and scroll requests both reach this field.
            val newModifier =
                Modifier
                    .focusRequester(focusRequester)
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .onFocusChanged { focusState ->
                        isErrorMutable.value = focusState.isFocused
                        // Focus always clears any error by switching to Focused; validity is
                        // judged only when focus leaves.
                        state.value = if (focusState.isFocused) {
                            InputFieldState.Focused
                        } else {
                            val isEmpty = text.value.isEmpty()
                            // Empty counts as valid so an untouched field shows no error. For
                            // example, "12" on blur gives length 2, not empty, so the error flag
                            // is true, while "" or "123" give false.
                            val isValid = text.value.length >= 3 || isEmpty
                            InputFieldState.Unfocused(isEmpty, !isValid)
                        }
                    }
                    .border(
                        BorderStroke(
                            width = if (isErrorMutable.value) VelvetecSDK.appStyle.editTextStyleAdditional.sizeFocusedBorderThickness.dp
                            else VelvetecSDK.appStyle.editTextStyleAdditional.sizeUnfocusedBorderThickness.dp,
                            color = if (isErrorMutable.value) Color(VelvetecSDK.appStyle.editTextStyleAdditional.focusedBorderColor)
                            else Color(VelvetecSDK.appStyle.editTextStyleAdditional.unfocusedBorderColor)
                        ),
                        shape = RoundedCornerShape(VelvetecSDK.appStyle.editTextStyleAdditional.sizeRoundedCornerShape)
                    )

            val textStyle = TextStyle(
                color = Color(VelvetecSDK.appStyle.editTextStyleAdditional.textColor),
                fontSize = VelvetecSDK.appStyle.editTextStyleAdditional.sizeTextFont.sp,
                fontFamily = FontFamily(Font(VelvetecSDK.appStyle.editTextStyleAdditional.textFont))
            )

            // Container and indicator colours are transparent so the custom border drawn by
            // newModifier is the only outline.
            val colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                cursorColor = Color.Black
            )

            TextField(
                value = text.value,
                onValueChange = {
                    if (it.length <= 3) {
                        // Non-digit characters are stripped rather than rejecting the whole edit.
                        // For example, pasting "4a7" stores and reports "47".
                        val digits = StringBuilder()
                        for (i in it.indices) {
                            val c = it[i]
                            if (c.isDigit()) {
                                digits.append(c)
                            }
                        }
                        // The filtered string, not the raw input, becomes the field value and is
                        // what the caller receives through onValueChange.
                        text.value = digits.toString()
                        onValueChange(text.value)
                    }
                    if (it.length == 3) onComplete()
                },
                modifier = newModifier,
                label = { Text("Security code (CVV2)") },
                trailingIcon = {
                    IconButton(
                        onClick = onInfoButtonClick,
                        content = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_cvv2_info),
                                contentDescription = "Info about cvv field",
                                tint = Color.Unspecified,
                            )
                        },
                    )
                },
                visualTransformation = PasswordVisualTransformation(),
                colors = colors,
                textStyle = textStyle,
                keyboardOptions = options,
                keyboardActions = actions,
                interactionSource = interactionSource,
            )
        }
        // The message appears only when the current InputFieldState reports isError, which per the
        // focus handler can become true only after focus leaves the field.
        AnimatedVisibility(
            visible = state.value.isError,
            content = {
                Text(
                    text = "Enter the correct code",
                    color = MaterialTheme.colorScheme.error,
                    fontSize = 12.sp
                )
            }
        )
    }
}
