/*
 * Renders a card-number input in Compose that keeps only digits in its own state and reports each
 * accepted edit to the caller. From the leading digits it works out the card brand, and that brand
 * sets the maximum length, the visual grouping and the leading brand icon. When the number reaches
 * the brand's length and passes validation, onComplete is called. The trailing icon starts a
 * scanning activity, and its result can replace the number, re-derive the brand and move the field
 * to Focused. Focus changes update an InputFieldState whose error flag shows an animated helper
 * line, and hasCardIo checks that the scanning library is loadable.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.ui.components.state.InputFieldState
import com.velvetec.ecomsdk.util.CardBrand
import com.velvetec.ecomsdk.util.CardUtils
import com.velvetec.ecomsdk.util.toDp
import io.card.payment.CreditCard

@OptIn(ExperimentalLayoutApi::class, ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
public fun CardNumberFieldExtended(
    modifier: Modifier = Modifier,
    initialValue: String = "",
    focusRequester: FocusRequester,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit,
    onComplete: () -> Unit,
    onCardScanned: (CreditCard?) -> Unit,
    sideEffect: (() -> Unit)? = null
) {

    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val imeVisible = WindowInsets.isImeVisible

    // Keyed on both values, so it runs again whenever either one changes, and it scrolls only when
    // both are true, for example when the keyboard opens while the field already has focus.
    LaunchedEffect(imeVisible, isFocused) {
        if (imeVisible && isFocused) bringIntoViewRequester.bringIntoView()
    }
    // The Unit key runs the side effect once, when the composable enters composition, and not on
    // later recompositions.
    LaunchedEffect(Unit) {
        sideEffect?.invoke()
    }

    var cardNumber by remember { mutableStateOf(initialValue) }
    var cardBrand by remember { mutableStateOf(CardBrand.Unknown) }
    // The State holders are kept as well as the delegated vars because the holders themselves are
    // passed to the leading-icon closure, which reads the current values through them.
    val cardBrandIconIdState = remember { mutableStateOf<Int?>(null) }
    var cardBrandIconId by cardBrandIconIdState
    val showCardBrandIconState = remember { mutableStateOf(false) }
    var showCardBrandIcon by showCardBrandIconState
    var inputFieldState by remember { mutableStateOf<InputFieldState>(InputFieldState.Unfocused(true)) }
    var heightDp by remember { mutableStateOf(0) }

    // A null scan result keeps the previous number. A scanned number is assigned as-is, without
    // the digit filter or the length cap used while typing, and it reaches the caller through
    // onCardScanned, not onValueChange.
    val launcher = rememberLauncherForActivityResult(
        contract = ScanActivityContract,
        onResult = {
            onCardScanned(it)
            cardNumber = it?.cardNumber ?: cardNumber
            if (cardNumber.length > 2) {
                cardBrand = CardUtils.getCardBrand(cardNumber)
                CardUtils.getCardBrandIconId(cardBrand)?.also {
                    cardBrandIconId = it
                    showCardBrandIcon = true
                } ?: run {
                    showCardBrandIcon = false
                }
            } else {
                showCardBrandIcon = false
            }
            inputFieldState = InputFieldState.Focused
        }
    )

    Column(
        modifier = Modifier
            .padding(top = 12.dp)
            .then(modifier),
    ) {

        Box(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            BasicTextField(
                value = cardNumber,
                onValueChange = {
                    if (it.length <= cardBrand.cardLength) {
                        cardNumber = it.filter { char -> char.isDigit() }
                        onValueChange(cardNumber)
                    }

                    if (cardNumber.length <= 4 || cardBrand == CardBrand.Unknown) {
                        cardBrand = CardUtils.getCardBrand(cardNumber)
                        CardUtils.getCardBrandIconId(cardBrand)?.also { res ->
                            cardBrandIconId = res
                            showCardBrandIcon = true
                        } ?: run {
                            showCardBrandIcon = false
                        }
                    }

                    if (it.length == cardBrand.cardLength && CardUtils.isValidCardNumber(cardNumber)) {
                        onComplete()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { heightDp = it.size.height.toDp() }
                    .focusRequester(focusRequester)
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .onFocusChanged {
                        // Read from the current state when focus changes, so it reflects the last
                        // accepted edit.
                        val isEmpty = cardNumber.isEmpty()
                        inputFieldState = if (it.isFocused) {
                            InputFieldState.Focused
                        } else {
                            // The second argument is true only for a non-empty number that fails
                            // validation. Leaving an empty field gives no error, while leaving a
                            // partial number such as four digits that fails CardUtils validation
                            // gives one.
                            InputFieldState.Unfocused(isEmpty, !(CardUtils.isValidCardNumber(cardNumber) || isEmpty))
                        }
                    },
                textStyle = TextStyle(
                    color = Color(VelvetecSDK.appStyle.editTextStyleAdditional.textColor),
                    fontSize = VelvetecSDK.appStyle.editTextStyleAdditional.sizeTextFont.sp,
                    fontFamily = FontFamily(Font(VelvetecSDK.appStyle.editTextStyleAdditional.textFont))
                ),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                visualTransformation = CardUtils.getCardNumberVisualTransformation(cardBrand),
                interactionSource = interactionSource,
                decorationBox = @Composable { innerTextField ->
                    OutlinedTextFieldDefaults.DecorationBox(
                        value = cardNumber,
                        innerTextField = innerTextField,
                        enabled = true,
                        singleLine = true,
                        visualTransformation = CardUtils.getCardNumberVisualTransformation(cardBrand),
                        interactionSource = interactionSource,
                        label = { Text(stringResource(id = R.string.ecom_card_number_label)) },
                        leadingIcon = {
                            CardNumberFieldExtendedCardNumberFieldExtendedClosure3x1x4x1(
                                this@Column,
                                showCardBrandIconState,
                                cardBrandIconIdState
                            )()
                        },
                        trailingIcon = {
                            CardNumberFieldExtendedCardNumberFieldExtendedClosure3x1x4x2(launcher)()
                        },
                        contentPadding = TextFieldDefaults.contentPaddingWithLabel(bottom = 16.dp, top = 16.dp),
                        container = {
                            CardNumberFieldExtendedCardNumberFieldExtendedClosure3x1x4x3(interactionSource)()
                        }
                    )
                }
            )
        }
        // Shown only while the current state reports an error, so it appears after focus is lost
        // on an invalid number and hides again once the field regains focus and becomes Focused.
        AnimatedVisibility(visible = inputFieldState.isError) {
            InputHelperText(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                isErrorText = true,
                text = stringResource(id = R.string.ecom_field_invalid_data)
            )
        }
    }
}

// Checks whether the card.io library is available on the classpath.
internal fun hasCardIo(): Boolean = try {
    // Both classes must resolve; if either lookup throws ClassNotFoundException the function
    // returns false. Other throwables from the lookup are not caught here.
    Class.forName("io.card.payment.CardIOActivity")
    Class.forName("io.card.payment.CreditCard")
    true
} catch (e: ClassNotFoundException) {
    false
}
