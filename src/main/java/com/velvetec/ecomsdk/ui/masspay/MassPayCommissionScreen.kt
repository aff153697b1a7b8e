/*
 * Shows the commission confirmation step of a bill payment: the card, the bill amount, the
 * commission and their total, then a CVV field, an optional Google Pay button and a pay button.
 * MassPayCommissionScreen secures the window and wraps the content in a Scaffold whose top bar
 * shares the content's scroll state. MassPayCommissionScreenContent reads its display values from
 * MassPayViewModel, writes the entered CVV back into it and passes button clicks to it. Google Pay
 * runs the other way: token requests come from the view model's getGPayToken stream and go to a
 * remembered GooglePayHelper. Local remembered flags control the pay button and the CVV info
 * dialog.
 */
package com.velvetec.ecomsdk.ui.masspay

import android.app.Activity
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.data.PayBillsParams
import com.velvetec.ecomsdk.data.inner.PaymentMethod
import com.velvetec.ecomsdk.ui.components.BaseDialog
import com.velvetec.ecomsdk.ui.components.TextButton
import com.velvetec.ecomsdk.ui.components.PaymentMethodDivider
import com.velvetec.ecomsdk.ui.components.GooglePayButton
import com.velvetec.ecomsdk.ui.components.TextBody
import com.velvetec.ecomsdk.ui.components.TextWithSubtitle
import com.velvetec.ecomsdk.ui.components.TitleText
import com.velvetec.ecomsdk.ui.components.TopBar
import com.velvetec.ecomsdk.ui.components.input.card.CvvField
import com.velvetec.ecomsdk.util.CardUtils
import com.velvetec.ecomsdk.util.ViewState
import com.velvetec.ecomsdk.util.formatAmount
import com.velvetec.ecomsdk.util.g_pay.GooglePayHelper

@Composable
internal fun MassPayCommissionScreen(
    viewModel: MassPayViewModel,
    payBillsParams: PayBillsParams,
) {
    // The scroll state is created here, not in the content, so the top bar and the scrolling
    // column share it; the divider appears as soon as the content is scrolled away from the top.
    val scrollState = rememberScrollState()
    // The cast requires the composition to be hosted directly by a ComponentActivity; any other
    // context makes it throw ClassCastException.
    val activity = LocalContext.current as ComponentActivity
    // FLAG_SECURE blocks screenshots and screen recording of this window, keeping the card mask
    // and the typed CVV out of captures.
    activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

    // imePadding lifts the content above the soft keyboard so the CVV field and the pay button
    // stay reachable while typing; statusBarsPadding keeps the top bar below the status bar.
    Scaffold(
        modifier = Modifier.imePadding().statusBarsPadding(),
        content = {
            MassPayCommissionScreenContent(
                modifier = Modifier.padding(it),
                viewModel = viewModel,
                scrollState = scrollState,
                payBillsParams = payBillsParams,
            )
        },
        topBar = {
            TopBar(
                title = stringResource(id = R.string.payment_title),
                showDivider = scrollState.value != 0,
                backButtonIconId = R.drawable.ic_arrow_back,
                onBackClick = activity::finish
            )
        }
    )
}

@Composable
internal fun MassPayCommissionScreenContent(
    modifier: Modifier,
    viewModel: MassPayViewModel,
    scrollState: ScrollState,
    payBillsParams: PayBillsParams,
) {

    val focusManager = LocalFocusManager.current
    // True only between the CVV field's onComplete and the next edit, and it alone enables the pay
    // button.
    val cvvDone = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester.Default }
    val cvvInformationDialogShow = remember { mutableStateOf(false) }
    val viewState by viewModel.viewState.collectAsState()

    val activity = LocalContext.current as Activity
    val isGPayInProgress = remember { mutableStateOf(false) }

    // It is remembered, so one helper lives as long as this content stays in composition; the
    // activity is passed as a lambda rather than a value.
    val googlePayHelper = remember {
        GooglePayHelper(
            getActivityContext = { activity },
            testEnvironment = false,
            onPaymentAllowed = { isVisible -> isGPayInProgress.value = isVisible })
    }

    // Every token request from the view model starts the Google Pay flow
    LaunchedEffect(Unit) {
        // Keyed on Unit, this collector starts once when the content enters composition and is
        // cancelled when the content leaves.
        viewModel.getGPayToken.collect { googlePayHelper.getToken() }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(bottom = 32.dp),
    ) {

        TitleText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.commission_detail_title)
        )

        // The brand is worked out once from the mask and reused both to group the digits and to
        // pick the brand icon.
        val cardBrand = CardUtils.getCardBrand(viewModel.cardMask)
        TextWithSubtitle(
            modifier = Modifier.padding(top = 8.dp, bottom = 16.dp, start = 20.dp, end = 20.dp),
            text = CardUtils.formatCardNumber(
                CardUtils.cardMaskFormatCard(viewModel.cardMask),
                cardBrand
            ),
            subtitleText = stringResource(id = R.string.payment_card_number_hint),
            iconRes = CardUtils.getCardBrandIconId(cardBrand)
        )

        TextWithSubtitle(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 16.dp),
            text = stringResource(
                R.string.currency_format,
                viewModel.commissionAmount.formatAmount(),
                stringResource(R.string.currency_uah)
            ),
            subtitleText = stringResource(id = R.string.payment_amount_hint)
        )

        // A negative commission is labelled as a discount; for example, -5 shows the discount
        // subtitle instead of the commission one.
        TextWithSubtitle(
            modifier = Modifier.padding(horizontal = 20.dp),
            text = stringResource(
                R.string.currency_format,
                viewModel.commissionComm.formatAmount(),
                stringResource(R.string.currency_uah)
            ),
            subtitleText = if (viewModel.commissionComm < 0) stringResource(id = R.string.commission_discount) else stringResource(
                id = R.string.commission
            )
        )

        TitleText(text = stringResource(id = R.string.commission_pay_hint),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 16.dp))

        //values
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextBody(
                text = stringResource(id = R.string.commission_total),
                size = 16.sp
            )

            // The total is the sum of the two values above, so amount 100 with commission 2.5
            // shows 102.5, and with commission -5 shows 95.
            TextBody(
                text = stringResource(
                    R.string.currency_format,
                    (viewModel.commissionAmount + viewModel.commissionComm).formatAmount(),
                    stringResource(R.string.currency_uah)
                ),
                size = 24.sp
            )

        }
        // The Google Pay button and its divider appear only when the view model picks GPay for
        // these params; otherwise the card and CVV path is the only one shown.
        if (viewModel.getPaymentMethod(payBillsParams) == PaymentMethod.GPay) {
            Spacer(modifier = Modifier.padding(vertical = 20.dp))
            val paymentMethods = googlePayHelper.allowedPaymentMethods
            // The click is only reported to the view model; on this screen the payment sheet opens
            // only through the getGPayToken collector above.
            GooglePayButton(
                onClick = { viewModel.onGPayButtonClicked() },
                allowedPaymentMethods = paymentMethods,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            )
            PaymentMethodDivider(Modifier.padding(vertical = 20.dp))
        }

        Row(
            modifier = Modifier.padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Any edit clears cvvDone before storing the new value in the view model, so a CVV
            // changed after completion disables the pay button until onComplete fires again.
            CvvField(
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .weight(0.5f),
                focusRequester = focusRequester,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                onValueChange = { cvv ->
                    cvvDone.value = false
                    viewModel.senderCvv2 = cvv
                },
                onComplete = {
                    cvvDone.value = true
                    focusManager.clearFocus()
                },
                onInfoButtonClick = {
                    cvvInformationDialogShow.value = true
                }
            )
            // This spacer has the same weight as the CVV field, which holds the field to half the
            // row's width.
            Spacer(Modifier.weight(0.5f))
        }

        // The dialog stays open while the flag is true; dismissing it clears the flag so the info
        // button can open it again.
        if (cvvInformationDialogShow.value) {
            BaseDialog(
                title = stringResource(id = R.string.dialog_cvv_title),
                description = stringResource(id = R.string.dialog_cvv_description),
                onDismiss = { cvvInformationDialogShow.value = false }
            )
        }

        Spacer(Modifier.weight(1f))

        // Paying needs a completed CVV. The spinner is tied to ViewState.Option1Loading, and the
        // click sends the same payBillsParams that chose the payment method above.
        TextButton(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            text = stringResource(id = R.string.btn_pay),
            enabled = cvvDone.value,
            isLoading = viewState == ViewState.Option1Loading,
            onClick = { viewModel.onPayBillsButtonClicked(payBillsParams) }
        )
    }
}
