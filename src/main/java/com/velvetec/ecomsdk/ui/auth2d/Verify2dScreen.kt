/*
 * Builds the screen where the user types a six-digit verification code and confirms it.
 * Verify2dScreen marks the window secure, logs screen entry once and puts Verify2dContent inside a
 * Scaffold whose top bar navigates back. Verify2dContent gets each accepted value from VcodeField,
 * stores it in the view model only once it is complete, and enables the confirm button, which
 * calls verify2dBill and logs the click. VcodeField keeps its own digits-only text, and its focus
 * state drives the hint size and offset, the divider color and the error text.
 */
package com.velvetec.ecomsdk.ui.auth2d

import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.data.ButtonName
import com.velvetec.ecomsdk.data.ScreenName
import com.velvetec.ecomsdk.ui.components.FieldErrorText
import com.velvetec.ecomsdk.ui.components.HintText
import com.velvetec.ecomsdk.ui.components.TextButton
import com.velvetec.ecomsdk.ui.components.TopBar
import com.velvetec.ecomsdk.ui.components.state.InputFieldState
import com.velvetec.ecomsdk.ui.components.util.getHintOffset
import com.velvetec.ecomsdk.ui.components.util.getHintSize
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModel
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModel
import com.velvetec.ecomsdk.util.ViewState
import com.velvetec.ecomsdk.util.toDp

/**
 * Serves both as the maximum input length in VcodeField and as the exact length that counts as a
 * complete code in Verify2dContent.
 */
private const val VERIFICATION_CODE_LENGTH = 6

@Composable
internal fun Verify2dScreen(
    navController: NavController,
    viewModel: CardPaymentViewModel,
    analyticsViewModel: AnalyticsViewModel
) {

    // The cast throws ClassCastException if the composition's context is not a ComponentActivity,
    // so this screen has to be hosted directly by one.
    val activity = LocalContext.current as ComponentActivity
    // This sets FLAG_SECURE on the whole activity window, not just this screen, so screenshots
    // are blocked for as long as this window stays up afterwards.
    activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

    // Keyed on Unit, so the screen-entered event fires once each time this composable enters
    // composition, not on every recomposition.
    LaunchedEffect(key1 = Unit) {
        analyticsViewModel.onScreenEntered(ScreenName.Verification2D)
    }

    // imePadding keeps the content, including the bottom confirm button, above the on-screen
    // keyboard, and statusBarsPadding keeps the top bar below the status bar.
    Scaffold(
        modifier = Modifier
            .imePadding()
            .statusBarsPadding(),
        topBar = {
            TopBar(
                stringResource(id = R.string.verify_2d_title),
                onBackClick = { navController.navigateUp() }
            )
        },
        content = { paddingValues ->
            Verify2dContent(
                modifier = Modifier.padding(paddingValues),
                viewModel = viewModel,
                analyticsViewModel = analyticsViewModel
            )
        },
    )
}

@Composable
internal fun Verify2dContent(
    modifier: Modifier,
    viewModel: CardPaymentViewModel,
    analyticsViewModel: AnalyticsViewModel,
) {

    // Despite its name this holds a Boolean: true only while the last value reported by VcodeField
    // has exactly VERIFICATION_CODE_LENGTH characters.
    val code = remember { mutableStateOf(false) }
    val viewState by viewModel.viewState.collectAsState()

    Column(
        modifier = modifier.padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = stringResource(id = R.string.verify_2d_description),
            color = Color(VelvetecSDK.appStyle.descriptionTextStyle.textColor),
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center
        )

        // The callback receives text that VcodeField has already filtered to digits, for example
        // "12345" sets the flag false and "123456" sets it true.
        VcodeField(
            modifier = Modifier.padding(top = 16.dp),
            onValueChange = {
                code.value = it.length == VERIFICATION_CODE_LENGTH
                if (code.value) {
                    // Only complete codes are written, so deleting a digit after reaching six
                    // leaves the previous full code in verificationCode while the button becomes
                    // disabled.
                    viewModel.verificationCode = it
                }
            })

        Spacer(modifier = Modifier.weight(1f))

        val buttonLabel = stringResource(id = R.string.verify_2d_confirm_btn)
        // The button shows its loading state only while viewState equals ViewState.Option1Loading.
        val loading = viewState == ViewState.Option1Loading
        TextButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 20.dp, start = 20.dp, end = 20.dp),
            text = buttonLabel,
            enabled = code.value,
            isLoading = loading
        ) {
            // The verification request is started before the analytics click event is logged.
            viewModel.verify2dBill()
            analyticsViewModel.onButtonClicked(ButtonName.Verify2D)
        }
    }
}


@OptIn(ExperimentalLayoutApi::class, ExperimentalFoundationApi::class)
@Composable
internal fun VcodeField(
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit,
) {
    // Holds the field's own copy of the input, which only ever contains digits because every
    // accepted value is filtered before being stored.
    val text = remember { mutableStateOf("") }
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val interactionSource = remember { MutableInteractionSource() }
    // Derived from the interaction source passed to BasicTextField, so it tracks that field's
    // focus.
    val isFocused by interactionSource.collectIsFocusedAsState()
    val isKeyboardOpen = WindowInsets.isImeVisible

    // Keyed on both values so the effect reruns whenever the keyboard opens or closes or focus
    // changes, scrolling the field into view only when both are true.
    LaunchedEffect(isKeyboardOpen, isFocused) {
        if (isKeyboardOpen && isFocused) {
            bringIntoViewRequester.bringIntoView()
        }
    }

    // Starts as unfocused and empty, which getHintSize and getHintOffset use to place the hint
    // inside the field.
    val fieldState = remember { mutableStateOf<InputFieldState>(InputFieldState.Unfocused(true)) }
    // Holds the field height in dp as measured by onGloballyPositioned below, starting at 0 before
    // the first layout pass.
    val previousFieldHeight = remember { mutableStateOf(0) }
    val hint = getHintSize(fieldState.value)
    // The hint offset depends on the measured height, so it updates one layout pass after the
    // height changes.
    val offset = getHintOffset(fieldState.value, previousFieldHeight.value.toFloat())

    // The top padding grows with the measured field height, which leaves room above the field for
    // the hint when it moves.
    Column(
        modifier = modifier
            .padding(top = previousFieldHeight.value.dp)
            .width(IntrinsicSize.Min),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .padding(horizontal = 16.dp)
        ) {

            HintText(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset(offset.x.dp, offset.y.dp),
                text = stringResource(id = R.string.verify_2d_code_hint),
                size = hint.value
            )

            // The modifier order matters: focusRequester and bringIntoViewRequester attach to this
            // field, and onFocusChanged recomputes fieldState on every focus change.
            BasicTextField(
                modifier = Modifier
                    .padding(vertical = 14.dp)
                    .onGloballyPositioned { coordinates ->
                        previousFieldHeight.value = coordinates.size.height.toDp()
                    }
                    .focusRequester(focusRequester)
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .onFocusChanged { state ->
                        fieldState.value = when {
                            // While focused the state is always Focused, so no error shows while
                            // the user is typing.
                            state.isFocused -> InputFieldState.Focused
                            else -> {
                                // On blur, empty text is a plain unfocused state and a short
                                // non-empty value is an error, for example "12" gives an error,
                                // while "" and "1234" do not.
                                val isFieldEmpty = text.value.isEmpty()
                                InputFieldState.Unfocused(
                                    isFieldEmpty,
                                    isError = !isFieldEmpty && text.value.length < 3
                                )
                            }
                        }
                    },
                value = text.value,
                onValueChange = {
                    if (it.length <= VERIFICATION_CODE_LENGTH) {
                        text.value = it.filter { char -> char.isDigit() }
                        onValueChange(text.value)
                    }

                    // Если пользователь ввел все цифры, подтверждать ввод
                    if (it.length == VERIFICATION_CODE_LENGTH) {
                        focusManager.clearFocus()
                    }
                },
                visualTransformation = PasswordVisualTransformation(),
                interactionSource = interactionSource,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                }),
                textStyle = TextStyle(
                    color = Color(VelvetecSDK.appStyle.editTextStyle.textColor),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(
                        Font(resId = VelvetecSDK.appStyle.editTextStyle.textFont)
                    )
                ),
            )
        }

        // The divider color comes from the current fieldState, so it changes with focus and error.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = Color(fieldState.value.indicatorColor)
        )

        // The error text animates in and out as isError flips, which only happens in the blur
        // branch above.
        AnimatedVisibility(visible = fieldState.value.isError) {
            FieldErrorText(text = stringResource(id = R.string.verify_2d_code_hint))
        }
    }
}
