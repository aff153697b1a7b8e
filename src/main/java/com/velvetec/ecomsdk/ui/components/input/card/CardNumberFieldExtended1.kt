/*
 * Renders a card number text field that keeps only digits in its own state, reports each accepted
 * edit through onValueChange, and calls onComplete whenever the stored digits pass the card
 * validity check. Typed edits and a card scan result both feed the same brand detection, which
 * sets the length limit, the display formatting and whether a brand icon slides in. Focus changes
 * drive the border style and an InputFieldState that shows or hides an error message under the
 * field. While the field is focused and the soft keyboard is visible, it asks to be scrolled into
 * view.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextField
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
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.ui.components.state.InputFieldState
import com.velvetec.ecomsdk.util.CardBrand
import com.velvetec.ecomsdk.util.CardUtils
import com.velvetec.ecomsdk.util.toDp

import io.card.payment.CreditCard

/**
 * focusRequester is attached to the text field so a caller can move focus into it; sideEffect, if
 * given, runs once when the field first enters composition.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalFoundationApi::class)
@Composable
fun CardNumberFieldExtended1(
    modifier: Modifier = Modifier,
    initialValue: String = "",
    focusRequester: FocusRequester,
    options: KeyboardOptions = KeyboardOptions.Default,
    actions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit,
    onComplete: () -> Unit,
    onCardScanned: (CreditCard?) -> Unit,
    sideEffect: (() -> Unit)? = null,
) {
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Read during composition, so the keyboard opening or closing recomposes this function and
    // restarts the effect below.
    val isImeVisible = WindowInsets.isImeVisible

    // Keyed on both flags, so the scroll request repeats when the keyboard reappears for a field
    // that is already focused, not only when focus is gained.
    LaunchedEffect(isImeVisible, isFocused) {
        if (isImeVisible && isFocused) {
            bringIntoViewRequester.bringIntoView()
        }
    }

    LaunchedEffect(Unit) {
        sideEffect?.invoke()
    }

    // Holds digits only; the spacing seen on screen comes from the visual transformation picked
    // from cardBrand.
    var textValue by remember { mutableStateOf(initialValue) }
    // Starts as Unknown, so the length limit for the first keystrokes comes from the Unknown brand
    // until more than two digits are present.
    var cardBrand by remember { mutableStateOf(CardBrand.Unknown) }
    // Kept as a State object as well as delegated, because the icon content lambda receives the
    // state itself and reads the current id when it draws.
    val cardBrandIconIdState = remember { mutableStateOf<Int?>(null) }
    var cardBrandIconId by cardBrandIconIdState
    // When detection fails, only this flag is cleared; cardBrandIconId keeps its last value.
    var isCardBrandIconVisible by remember { mutableStateOf(false) }
    // Begins unfocused with the same first argument that the focus handler fills from
    // textValue.isEmpty().
    var inputFieldState by remember { mutableStateOf<InputFieldState>(InputFieldState.Unfocused(true)) }
    var height by remember { mutableStateOf(0) }
    // Set from onFocusChanged and read by the border, separate from isFocused, which only gates
    // the bring-into-view effect.
    var localIsFocused by remember { mutableStateOf(false) }

    // A null scan result keeps the current text, yet onCardScanned and onValueChange are still
    // called; a non-null number replaces the text as returned, without the digit filter and length
    // checks that typed input goes through, and the state is set to Focused regardless of actual
    // focus.
    val scanCardLauncher = rememberLauncherForActivityResult(
        contract = ScanActivityContract,
        onResult = { card ->
            onCardScanned(card)
            textValue = card?.cardNumber ?: textValue
            onValueChange(textValue)
            if (textValue.length > 2) {
                // Same detection as the typed path below: it runs only after more than two
                // characters, and fewer leave the icon hidden.
                cardBrand = CardUtils.getCardBrand(textValue)
                val brandIconId = CardUtils.getCardBrandIconId(cardBrand)
                if (brandIconId != null) {
                    cardBrandIconId = brandIconId
                    isCardBrandIconVisible = true
                } else {
                    isCardBrandIconVisible = false
                }
            } else {
                isCardBrandIconVisible = false
            }
            inputFieldState = InputFieldState.Focused
        }
    )

    // Padding comes first and the caller's modifier after, so the caller's modifiers apply inside
    // the 12 dp top space.
    Column(
        modifier = Modifier
            .padding(top = 12.dp)
            .then(modifier)
    ) {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            TextField(
                value = textValue,
                onValueChange = { newText ->
                    if (newText.length <= cardBrand.cardLength) {
                        // Example: with cardLength 16, a paste of "4111 1111" (9 characters)
                        // passes and stores "41111111"; a 17-character input is dropped unless the
                        // next check applies.
                        textValue = newText.filter { it.isDigit() }
                        onValueChange(textValue)
                    }

                    if (newText.length == cardBrand.cardLength + 3) {
                        // Input exactly cardLength + 3 characters long has its spaces removed;
                        // with cardLength 16, "4111 1111 1111 1111" (19 characters) becomes 16
                        // digits and is kept, while any other over-long input leaves textValue
                        // unchanged.
                        val result = newText.replace(" ", "")
                        if (result.length <= cardBrand.cardLength) {
                            textValue = result.filter { it.isDigit() }
                            onValueChange(textValue)
                        }
                    }

                    if (textValue.length > 2) {
                        // Brand is re-detected on every edit once textValue has more than two
                        // digits, so the length limit and formatting can change while typing; at
                        // two or fewer the icon hides but cardBrand keeps its previous value.
                        cardBrand = CardUtils.getCardBrand(textValue)
                        val brandIconId = CardUtils.getCardBrandIconId(cardBrand)
                        if (brandIconId != null) {
                            cardBrandIconId = brandIconId
                            isCardBrandIconVisible = true
                        } else {
                            isCardBrandIconVisible = false
                        }
                    } else {
                        isCardBrandIconVisible = false
                    }
                    if (CardUtils.isValidCardNumber(textValue)) {
                        // Checked after every edit, including one that was rejected and left a
                        // valid number in place, so onComplete can fire more than once for the
                        // same number.
                        onComplete()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { layoutCoordinates ->
                        height = layoutCoordinates.size.height.toDp()
                    }
                    .focusRequester(focusRequester)
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .onFocusChanged { focusState ->
                        localIsFocused = focusState.isFocused
                        // При изменении фокуса пересчитываем состояние поля:
                        val isTextEmpty = textValue.isEmpty()
                        // Focused on gain; on loss, the second argument is true only for non-empty
                        // text that fails validation, so an empty field is never marked invalid
                        // here.
                        inputFieldState = if (focusState.isFocused) {
                            InputFieldState.Focused
                        } else {
                            InputFieldState.Unfocused(
                                isTextEmpty,
                                !CardUtils.isValidCardNumber(textValue) && !isTextEmpty
                            )
                        }
                    }
                    .border(
                        border = BorderStroke(
                            width = if (localIsFocused)
                                VelvetecSDK.appStyle.editTextStyleAdditional.sizeFocusedBorderThickness.dp else
                                VelvetecSDK.appStyle.editTextStyleAdditional.sizeUnfocusedBorderThickness.dp,
                            color = if (localIsFocused)
                                Color(VelvetecSDK.appStyle.editTextStyleAdditional.focusedBorderColor) else
                                Color(VelvetecSDK.appStyle.editTextStyleAdditional.unfocusedBorderColor)
                        ),
                        shape = RoundedCornerShape(VelvetecSDK.appStyle.editTextStyleAdditional.sizeRoundedCornerShape)
                    ),
                textStyle = TextStyle(
                    color = Color(VelvetecSDK.appStyle.editTextStyleAdditional.textColor),
                    fontSize = VelvetecSDK.appStyle.editTextStyleAdditional.sizeTextFont.sp,
                    fontFamily = FontFamily(
                        Font(
                            VelvetecSDK.appStyle.editTextStyleAdditional.textFont
                        )
                    )
                ),
                label = { CardNumberFieldLabel() },
                leadingIcon = {
                    this@Column.AnimatedVisibility(
                        visible = isCardBrandIconVisible,
                        enter = expandHorizontally(
                            animationSpec = tween(durationMillis = 500),
                            expandFrom = Alignment.End
                        ),
                        exit = shrinkHorizontally(
                            animationSpec = tween(durationMillis = 500),
                            shrinkTowards = Alignment.End
                        ),
                        content = { CardNumberFieldExtended1CardNumberFieldExtended1Closure3x1x4x1(cardBrandIconIdState)(this) }
                    )
                },
                trailingIcon = {
                    if (hasCardIo()) {
                        // Scanning is offered only when hasCardIo() returns true; the result comes
                        // back through the launcher's onResult above.
                        IconButton(onClick = { scanCardLauncher.launch(Unit) }) {
                            CardScanIcon()
                        }
                    } else {
                        // Placeholder button with an empty click handler, keeping the trailing
                        // slot filled when scanning is unavailable.
                        IconButton(onClick = { }) {
                            CardScanPlaceholderIcon()
                        }
                    }
                },
                isError = false,
                visualTransformation = CardUtils.getCardNumberVisualTransformation(cardBrand),
                keyboardOptions = options,
                keyboardActions = actions,
                interactionSource = interactionSource,
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    cursorColor = Color.Black,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                )
            )
        }
        // The error text animates in and out with inputFieldState.isError, and that state is
        // recomputed on focus changes and set by the scan result.
        AnimatedVisibility(visible = inputFieldState.isError) {
            CardNumberErrorText()
        }
    }
}
