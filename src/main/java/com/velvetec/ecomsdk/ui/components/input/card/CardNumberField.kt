/*
 * Renders a card-number input in Compose with a floating hint, a brand logo, an optional card-scan
 * button, an underline and an error line. Typed or pasted text goes through handleOnValueChange,
 * which keeps only digits, reports them to onValueChange, looks up the brand once there are more
 * than two digits and calls onComplete when CardUtils accepts the number. A scan result from the
 * launcher updates the same remembered state. Focus changes set InputFieldState, which in turn
 * drives the hint position, the divider colour and whether the error text is shown.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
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
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.ui.components.FieldErrorText
import com.velvetec.ecomsdk.ui.components.HintText
import com.velvetec.ecomsdk.ui.components.state.InputFieldState
import com.velvetec.ecomsdk.ui.components.util.getHintOffset
import com.velvetec.ecomsdk.ui.components.util.getHintSize
import com.velvetec.ecomsdk.util.CardBrand
import com.velvetec.ecomsdk.util.CardUtils
import com.velvetec.ecomsdk.util.toDp
import io.card.payment.CreditCard

@OptIn(ExperimentalLayoutApi::class, ExperimentalFoundationApi::class)
@Composable
internal fun CardNumberField(
    modifier: Modifier = Modifier,
    value: String = "",
    focusRequester: FocusRequester,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit,
    onComplete: () -> Unit,
    onCardScanned: (CreditCard?) -> Unit,
    sideEffect: (() -> Unit)? = null,
) {
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val interactionSource = remember { MutableInteractionSource() }
    // The same interactionSource is passed to BasicTextField, so this tracks the text field's own
    // focus.
    val focused by interactionSource.collectIsFocusedAsState()
    val keyboardOpen = WindowInsets.isImeVisible

    // The effect restarts whenever either key changes, so the field is scrolled into view once
    // both hold, for example when the keyboard opens after focus has already landed here.
    LaunchedEffect(keyboardOpen, focused) {
        if (keyboardOpen && focused) {
            bringIntoViewRequester.bringIntoView()
        }
    }

    // Keyed on Unit, so sideEffect runs once when the field first enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        sideEffect?.invoke()
    }

    // value only seeds the field on first composition: mutableStateOf(value) sits inside an
    // unkeyed remember, so later changes to value are not picked up.
    var cardNumber by remember { mutableStateOf(value) }
    // cardBrand sets both the maximum accepted length and the visual transformation used for
    // display.
    var cardBrand by remember { mutableStateOf(CardBrand.Unknown) }
    var cardIcon by remember { mutableStateOf<Int?>(null) }
    var animateCardIcon by remember { mutableStateOf(false) }
    var state by remember { mutableStateOf<InputFieldState>(InputFieldState.Unfocused(isFieldEmpty = true)) }
    // Height in dp from the last layout pass; it stays 0 until the text field is first positioned,
    // and each update recomposes and moves the hint.
    var height by remember { mutableStateOf(0) }

    getHintSize(state)

    val hintOffset = getHintOffset(state, height.toFloat())

    // A cancelled or empty scan gives null, which keeps the typed number, and the field is still
    // shown as Focused.
    val scanCard = rememberLauncherForActivityResult(ScanActivityContract) { result: CreditCard? ->
        onCardScanned(result)

        cardNumber = result?.cardNumber ?: cardNumber
        // Brand and icon are derived here the same way as in handleOnValueChange, but the parent
        // hears of the scanned number only through onCardScanned, since neither onValueChange nor
        // onComplete is called.
        if (cardNumber.length > 2) {
            cardBrand = CardUtils.getCardBrand(cardNumber)
            CardUtils.getCardBrandIconId(cardBrand)?.let {
                cardIcon = it
                animateCardIcon = true
            } ?: run {
                // cardIcon keeps its last id, so the logo can still be drawn while it shrinks
                // away.
                animateCardIcon = false
            }
        } else {
            animateCardIcon = false
        }

        // The scan forces the focused look so the hint stays clear of the filled-in number.
        state = InputFieldState.Focused
    }

    // Keyed only on the callbacks; cardBrand and cardNumber are read through their state
    // delegates, so each call sees their current values.
    val handleOnValueChange = remember(onValueChange, onComplete) {
        fun(value: String) {
            // The length test counts every character before non-digits are dropped; with a
            // cardLength of 16, "4111 1111" (9 characters) passes and stores "41111111".
            if (value.length <= cardBrand.cardLength) {
                cardNumber = value.filter { it.isDigit() }
                onValueChange(cardNumber)
            }
            // Input that still carries the group separators: strip the spaces before keeping the digits.
            if (value.length == cardBrand.cardLength + 3) {
                // With a cardLength of 16, a 19-character paste such as "4111 1111 1111 1111"
                // loses its three spaces and leaves 16 digits. Text that fits neither branch
                // leaves cardNumber unchanged, and onValueChange is not called.
                val cardNumberWithoutWhiteSpaces = value.replace(" ", "")
                if (cardNumberWithoutWhiteSpaces.length <= cardBrand.cardLength) {
                    cardNumber = cardNumberWithoutWhiteSpaces.filter { it.isDigit() }
                    onValueChange(cardNumber)
                }
            }
            // The brand is only looked up once more than two digits are present; below that, only
            // the logo is hidden.
            if (cardNumber.length > 2) {
                cardBrand = CardUtils.getCardBrand(cardNumber)
                CardUtils.getCardBrandIconId(cardBrand)?.let {
                    cardIcon = it
                    animateCardIcon = true
                } ?: run {
                    animateCardIcon = false
                }
            } else {
                animateCardIcon = false
            }

            // This runs on every change that leaves a valid number, so onComplete can fire more
            // than once while the number stays valid.
            if (CardUtils.isValidCardNumber(cardNumber)) {
                onComplete()
            }
        }
    }

    // The 12.dp top padding is applied before the caller's modifier.
    Column(
        modifier = Modifier.padding(top = 12.dp).then(modifier),
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            HintText(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset(
                        x = hintOffset.x.dp,
                        y = hintOffset.y.dp,
                    ),
                text = stringResource(R.string.payment_card_number_hint),
                size = 14f,
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CardBrandLogo(
                    cardIcon,
                    animateCardIcon,
                )

                // The visual transformation formats only what is displayed, so cardNumber and the
                // values sent to onValueChange stay digits-only.
                BasicTextField(
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = 14.dp)
                        .onGloballyPositioned {
                            // The pixel height is converted to dp so it matches the dp units used
                            // for the hint offset.
                            height = it.size.height.toDp()
                        }
                        .focusRequester(focusRequester)
                        .bringIntoViewRequester(bringIntoViewRequester)
                        .onFocusChanged { focus ->
                            val isEmpty = cardNumber.isEmpty()
                            // Losing focus shows an error only for a non-empty number that
                            // CardUtils rejects; an empty field shows none.
                            state = if (focus.isFocused) {
                                InputFieldState.Focused
                            } else {
                                InputFieldState.Unfocused(
                                    isFieldEmpty = isEmpty,
                                    isError = !CardUtils.isValidCardNumber(cardNumber) && !isEmpty,
                                )
                            }
                        },
                    value = cardNumber,
                    onValueChange = handleOnValueChange,
                    interactionSource = interactionSource,
                    textStyle = TextStyle(
                        fontSize = 16.sp,
                        fontFamily = FontFamily(
                            Font(VelvetecSDK.appStyle.editTextStyle.textFont),
                        ),
                        color = Color(VelvetecSDK.appStyle.editTextStyle.textColor),
                    ),
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    visualTransformation = CardUtils.getCardNumberVisualTransformation(cardBrand),
                )
                // The scan button appears only when hasCardIo() returns true; pressing it launches
                // ScanActivityContract with a Unit input.
                if (hasCardIo()) {
                    IconButton(onClick = { scanCard.launch(Unit) }) {
                        Icon(
                            modifier = Modifier.size(44.dp),
                            imageVector = ImageVector.vectorResource(R.drawable.ic_scan_card_24),
                            tint = Color(VelvetecSDK.appStyle.editTextStyle.textColor),
                            contentDescription = "",
                        )
                    }
                }
            }
        }
        // The divider colour comes from the current InputFieldState, so it follows focus and error
        // changes.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = Color(state.indicatorColor),
        )
        // The error text slides in and out as state.isError changes, which only happens in the
        // unfocused state set on focus loss.
        AnimatedVisibility(state.isError) {
            FieldErrorText(stringResource(R.string.payment_card_number_error))
        }
    }
}

/**
 * Shows the brand image only while animateCardIcon is true, growing from and shrinking toward the
 * end edge over 500 ms in each direction.
 */
@Composable
fun CardBrandLogo(iconId: Int?, animateCardIcon: Boolean) {
    AnimatedVisibility(
        visible = animateCardIcon,
        enter = expandHorizontally(
            animationSpec = tween(500),
            expandFrom = Alignment.End,
        ),
        exit = shrinkHorizontally(
            animationSpec = tween(500),
            shrinkTowards = Alignment.End,
        ),
    ) {
        // A null iconId draws nothing, even while the visibility animation is shown.
        iconId?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.padding(end = 16.dp),
            )
        }
    }
}
