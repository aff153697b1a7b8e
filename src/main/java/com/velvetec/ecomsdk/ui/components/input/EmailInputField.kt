/*
 * A Compose email field whose floating hint, underline colour and error message are all driven by
 * one InputFieldState held in local state. Each edit is stored locally and then passed to the
 * caller through onValueChange. Focus changes rebuild the state, and the error flag can only be
 * set when focus is lost with non-empty text that fails isValidEmail. The field requests focus
 * once on entering composition and clears focus on the keyboard's Done action. The text field's
 * measured height is fed back into the hint offset and the column's top padding.
 */
package com.velvetec.ecomsdk.ui.components.input

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.ui.components.FieldErrorText
import com.velvetec.ecomsdk.ui.components.HintText
import com.velvetec.ecomsdk.ui.components.state.InputFieldState
import com.velvetec.ecomsdk.ui.components.util.getHintOffset
import com.velvetec.ecomsdk.ui.components.util.getHintSize
import com.velvetec.ecomsdk.util.isValidEmail
import com.velvetec.ecomsdk.util.toDp

@Composable
internal fun EmailInputField(
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester,
    initialValue: String = "",
    onValueChange: (String) -> Unit,
) {
    // The remember has no key, so initialValue is read only on first composition; a later
    // initialValue from the caller does not replace text already in this state.
    val emailTextState = remember { mutableStateOf(initialValue) }
    // Begins as Unfocused with only the first flag passed, true; from then on onFocusChanged
    // overwrites it on every focus change.
    val emailInputFieldState = remember { mutableStateOf<InputFieldState>(InputFieldState.Unfocused(true)) }
    // Filled by onGloballyPositioned after layout, so the first frame computes the hint offset and
    // top padding with 0, and the measured value arrives on a later recomposition.
    val emailHeaderHeightPx = remember { mutableStateOf(0) }
    val hintSize = getHintSize(emailInputFieldState.value)
    val hintOffset = getHintOffset(emailInputFieldState.value, emailHeaderHeightPx.value.toFloat())

    val focusManager = LocalFocusManager.current

    // The Unit key runs this once per entry into composition, not on recompositions; effects run
    // after the modifiers are applied, so focusRequester is already attached to the text field.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    Column(
        modifier = Modifier.padding(top = emailHeaderHeightPx.value.dp).then(modifier)
    ) {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The hint sits at the start of the Box, vertically centred, and moves by hintOffset,
            // whose raw x and y are turned into dp here.
            HintText(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset(hintOffset.x.dp, hintOffset.y.dp),
                text = stringResource(R.string.payment_success_email_hint),
                size = hintSize.value
            )
            // Local state is updated before the caller is notified, so the field shows the new
            // text whatever the caller does with it.
            BasicTextField(
                value = emailTextState.value,
                onValueChange = {
                    emailTextState.value = it
                    onValueChange(it)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, bottom = 10.dp)
                    .onGloballyPositioned { emailHeaderHeightPx.value = it.size.height.toDp() }
                    .focusRequester(focusRequester)
                    .onFocusChanged { focusState ->
                        emailInputFieldState.value = if (focusState.isFocused) {
                            InputFieldState.Focused
                        } else {
                            // The text is read at the moment focus is lost. Empty text gives
                            // Unfocused(true, false), with no error; "abc" gives Unfocused(false,
                            // true) unless isValidEmail accepts it.
                            val isEmpty = emailTextState.value.isEmpty()
                            InputFieldState.Unfocused(
                                isEmpty,
                                !isEmpty && !emailTextState.value.isValidEmail()
                            )
                        }
                    },
                textStyle = TextStyle(
                    color = Color(VelvetecSDK.appStyle.editTextStyle.textColor),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(VelvetecSDK.appStyle.editTextStyle.textFont))
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() }
                )
            )
        }
        // The colour is read from the current state, so the underline changes whenever focus or
        // the error flag changes.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = Color(emailInputFieldState.value.indicatorColor)
        )

        // The error message is bound to isError on the current state. Because Focused never
        // carries an error, the message hides as soon as the field regains focus.
        AnimatedVisibility(visible = emailInputFieldState.value.isError) {
            FieldErrorText(stringResource(R.string.payment_success_email_error))
        }
    }
}
