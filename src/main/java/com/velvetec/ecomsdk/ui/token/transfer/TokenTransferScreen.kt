/*
 * Shows a transfer form for a saved card known only by its mask: the sender's CVV, the recipient
 * card number and, when the bill carries no fixed amount, a transfer amount, then submits a token
 * payment. TokenTransferScreen prepares the window, logs screen entry, seeds the amount in
 * helperViewModel and wraps the content in a Scaffold whose top bar shares the content's scroll
 * state. TokenTransferScreenContent reads and writes every form value through helperViewModel and
 * recomputes three validity flags on each composition. Continue is enabled only when all three
 * hold, and it hands helperViewModel.paymentDetails to cardPaymentViewModel.payByToken, whose
 * viewState drives the loading indicator.
 */
package com.velvetec.ecomsdk.ui.token.transfer

import android.content.Intent
import android.net.Uri
import android.view.WindowManager
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.data.ButtonName
import com.velvetec.ecomsdk.data.ScreenName
import com.velvetec.ecomsdk.data.TokenTransferParams
import com.velvetec.ecomsdk.ui.components.BaseDialog
import com.velvetec.ecomsdk.ui.components.CardMaskInfo
import com.velvetec.ecomsdk.ui.components.PureTextButton
import com.velvetec.ecomsdk.ui.components.TextButton
import com.velvetec.ecomsdk.ui.components.TextWithSubtitle
import com.velvetec.ecomsdk.ui.components.TitleText
import com.velvetec.ecomsdk.ui.components.TopBar
import com.velvetec.ecomsdk.ui.components.input.TransferAmountField
import com.velvetec.ecomsdk.ui.components.input.card.CardNumberField
import com.velvetec.ecomsdk.ui.components.input.card.CvvField
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModel
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModel
import com.velvetec.ecomsdk.ui.viewmodels.HelperViewModel
import com.velvetec.ecomsdk.util.CardUtils
import com.velvetec.ecomsdk.util.ViewState
import com.velvetec.ecomsdk.util.formatAmount
import com.velvetec.ecomsdk.util.getCurrencyString

/**
 * Host composable for the transfer screen; it owns the scroll state so that both the top bar and
 * the content see the same scroll position.
 */
@Composable
internal fun TokenTransferScreen(
    tokenTransferParams: TokenTransferParams,
    cardPaymentViewModel: CardPaymentViewModel,
    helperViewModel: HelperViewModel,
    analyticsViewModel: AnalyticsViewModel
) {
    // The cast requires this composable to run inside TokenTransferActivity, because its window
    // and back handler are used below; any other host context throws a ClassCastException here.
    val activity = LocalContext.current as TokenTransferActivity

    val scrollState = rememberScrollState()
    // This sits in the composable body rather than an effect, so it runs on every recomposition;
    // each call sets the same FLAG_SECURE bit, which keeps the window's content out of screenshots
    // and screen capture.
    activity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

    // Keyed on Unit, so the entry event is logged once while the screen stays in composition and
    // not again on recompositions.
    LaunchedEffect(Unit) {
        analyticsViewModel.onScreenEntered(ScreenName.TokenTransfer)
    }

    // the bill amount is applied only once, on first composition
    remember {
        helperViewModel.setsAmount(tokenTransferParams.billAmount)
    }

    // imePadding keeps the form above the software keyboard; the top bar shows its divider only
    // once the content has scrolled away from the top, that is when scrollState.value is not 0.
    Scaffold(
        modifier = Modifier
            .imePadding()
            .statusBarsPadding(),
        topBar = {
            TopBar(
                title = stringResource(id = R.string.transfer_card_title),
                showDivider = scrollState.value != 0,
                onBackClick = activity::onBackPressed
            )
        }
    ) { paddingValues ->
        TokenTransferScreenContent(
            modifier = Modifier.padding(paddingValues),
            scrollState = scrollState,
            cardPaymentViewModel = cardPaymentViewModel,
            helperViewModel = helperViewModel,
            tokenTransferParams = tokenTransferParams,
            analyticsViewModel = analyticsViewModel
        )
    }
}

/**
 * Form body: it derives validity from helperViewModel on every pass and chains keyboard focus from
 * amount to CVV to recipient card.
 */
@Composable
internal fun TokenTransferScreenContent(
    modifier: Modifier,
    scrollState: ScrollState,
    cardPaymentViewModel: CardPaymentViewModel,
    helperViewModel: HelperViewModel,
    tokenTransferParams: TokenTransferParams,
    analyticsViewModel: AnalyticsViewModel
) {
    // Collected only to drive the Continue button's loading state; each new viewState value
    // recomposes this body.
    val viewState by cardPaymentViewModel.viewState.collectAsState()

    val cardBrand = CardUtils.getCardBrand(tokenTransferParams.cardMask)

    // Remembered so each field keeps its own requester across recompositions; amount Next focuses
    // the CVV, a completed CVV focuses the recipient field, and recipient Next clears focus.
    val amountFocusRequester = remember { FocusRequester() }
    val cvv2FocusRequester = remember { FocusRequester() }
    val receiverFocusRequester = remember { FocusRequester() }
    val showCvvDialog = remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current

    val cvvValid = remember { mutableStateOf(false) }
    val cardValid = remember { mutableStateOf(false) }
    // Starts true when a nonzero bill amount shows no amount field, so nothing would ever set
    // it; with a zero bill amount it starts from the stored amount and follows each input.
    val amountValid = remember { mutableStateOf(tokenTransferParams.billAmount != 0.0 || helperViewModel.amount > 0) }

    // Valid only at exactly three characters, so "12" and "1234" both leave Continue disabled;
    // this overwrites whatever the CVV callbacks set on the previous pass.
    cvvValid.value = helperViewModel.senderCvv2.length == 3
    // The receiver number must have exactly the length its own card brand calls for and must
    // also pass CardUtils.isValidCardNumber; like the CVV flag, this overrides the value set by
    // the field callbacks on each recomposition.
    cardValid.value = helperViewModel.receiverCardNumber.length ==
            CardUtils.getCardBrand(helperViewModel.receiverCardNumber).cardLength &&
            CardUtils.isValidCardNumber(helperViewModel.receiverCardNumber)

    // Continue needs all three flags, e.g. a three-digit CVV and a valid recipient number with an
    // amount of 0 still leave the form invalid.
    val isFormValid = cvvValid.value && cardValid.value && amountValid.value

    Column(
        modifier = modifier
            .fillMaxHeight()
            .verticalScroll(scrollState)
    ) {
        TitleText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.transfer_amount_title),
        )

        // Exact comparison with 0.0: a bill of 150.0 shows the fixed amount as read-only text in
        // the bill's currency, while 0.0 lets the user type an amount.
        if (tokenTransferParams.billAmount != 0.0) {
            TextWithSubtitle(
                modifier = Modifier.padding(20.dp),
                text = stringResource(
                    R.string.currency_format,
                    helperViewModel.amount.formatAmount(),
                    tokenTransferParams.billCurrency.getCurrencyString()
                ),
                subtitleText = stringResource(R.string.payment_amount_hint)
            )
        } else {
            // Each edit stores the new amount in helperViewModel and marks it valid only when
            // greater than zero, so 0 or a negative entry disables Continue.
            TransferAmountField(
                modifier = Modifier.padding(horizontal = 20.dp),
                focusRequester = amountFocusRequester,
                actions = KeyboardActions(
                    onNext = { cvv2FocusRequester.requestFocus() },
                ),
                initialAmount = helperViewModel.amount.toString(),
                onValueChange = {
                    helperViewModel.amount = it
                    amountValid.value = it > 0
                }
            )
        }
        // Shows the sender card's mask as passed in; this card is never edited here.
        CardMaskInfo(cardMask = tokenTransferParams.cardMask)

        Row(modifier = Modifier.padding(horizontal = 20.dp)) {
            // The CVV takes half the row, with the spacer taking the other half; the info button
            // opens the CVV help dialog, and completion moves focus to the recipient field.
            CvvField(
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .weight(.5f),
                value = helperViewModel.senderCvv2,
                focusRequester = cvv2FocusRequester,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                onValueChange = {
                    cvvValid.value = false
                    helperViewModel.senderCvv2 = it
                },
                onComplete = {
                    cvvValid.value = true
                    receiverFocusRequester.requestFocus()
                },
                onInfoButtonClick = {
                    showCvvDialog.value = true
                }
            )
            Spacer(modifier = Modifier.weight(.5f))
        }

        // Shown while showCvvDialog is true; dismissing the dialog resets the flag, which removes
        // it on the next composition.
        if (showCvvDialog.value) {
            BaseDialog(
                title = stringResource(R.string.dialog_cvv_title),
                description = stringResource(R.string.dialog_cvv_description),
                onDismiss = { showCvvDialog.value = false },
            )
        }

        TitleText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.transfer_recipient_card_title),
        )

        // Typed digits reset cardValid until the field reports completion, but the length and
        // number check above decides the final value on each composition.
        CardNumberField(
            modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
            value = helperViewModel.receiverCardNumber,
            focusRequester = receiverFocusRequester,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { focusManager.clearFocus() },
            ),
            onValueChange = {
                cardValid.value = false
                helperViewModel.receiverCardNumber = it
            },
            onComplete = {
                cardValid.value = true
            },
            onCardScanned = { card ->
                if (card != null) {
                    // A null scan result is ignored; a scanned number replaces whatever was typed,
                    // without setting cardValid here.
                    helperViewModel.receiverCardNumber = card.cardNumber
                }
            }
        )

        Spacer(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
        )

        // The click logs the button event before calling payByToken with payment details built
        // from the current helperViewModel values and the screen parameters.
        TextButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 20.dp),
            text = stringResource(id = R.string.btn_continue),
            enabled = isFormValid,
            isLoading = viewState == ViewState.Option1Loading,
            onClick = {
                analyticsViewModel.onButtonClicked(ButtonName.TokenTransferProceed)
                cardPaymentViewModel.payByToken(
                    tokenTransferParams = tokenTransferParams,
                    paymentDetails = helperViewModel.paymentDetails(tokenTransferParams)
                )
            }
        )

        // Read here so the click handler below can start an activity from this composable's
        // context.
        val context = LocalContext.current

        // Opens the public offer document through an ACTION_VIEW intent, handled by whichever
        // installed app accepts that URI.
        PureTextButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 20.dp),
            text = stringResource(id = R.string.public_oferta),
            onClick = {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/r3/docs/mbk-client.pdf"))
                context.startActivity(intent)
            }
        )
    }
}
