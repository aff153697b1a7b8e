/*
 * Screen shown after a card payment succeeds. It shows the paid amount in the bill currency,
 * offers the receipt link when the bill has one, and lets the user send the receipt to an email
 * address. The bill comes from CardPaymentViewModel.billSuccess and the currency from
 * paymentParams. The email request goes through sendReceiptByEmail: its progress is read from
 * viewState, and its outcome arrives through the emailSent LiveData as a toast. Screen entry and
 * both buttons are reported to the analytics view model.
 */
package com.velvetec.ecomsdk.ui.success

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.data.ButtonName
import com.velvetec.ecomsdk.data.ScreenName
import com.velvetec.ecomsdk.ui.components.DescriptionText
import com.velvetec.ecomsdk.ui.components.PureTextButton
import com.velvetec.ecomsdk.ui.components.SumText
import com.velvetec.ecomsdk.ui.components.TextButton
import com.velvetec.ecomsdk.ui.components.TopBar
import com.velvetec.ecomsdk.ui.components.input.EmailInputField
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModel
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModel
import com.velvetec.ecomsdk.util.ViewState
import com.velvetec.ecomsdk.util.formatAmount
import com.velvetec.ecomsdk.util.getCurrencyString
import com.velvetec.ecomsdk.util.isValidEmail
import com.velvetec.ecomsdk.util.shortToast
import kotlinx.coroutines.launch

/**
 * Receipt of the paid bill: the receipt can be opened by its link or sent to an email address.
 */
@Composable
internal fun SuccessScreen(
    cardPaymentViewModel: CardPaymentViewModel,
    analyticsViewModel: AnalyticsViewModel,
) {
    // The cast requires a ComponentActivity host and throws otherwise. The activity finishes the
    // screen, opens the receipt link, shows toasts and owns the LiveData observer.
    val activity = LocalContext.current as ComponentActivity
    // Read directly on each composition, not collected as state, so billSuccess must already be
    // set when navigation reaches this screen.
    val bill = cardPaymentViewModel.billSuccess
    // Held with remember: it survives recomposition but starts empty again if the activity is
    // recreated.
    val email = remember { mutableStateOf("") }
    val viewState = cardPaymentViewModel.viewState.collectAsState()
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // Keyboard height in pixels. It changes as the IME opens, closes or resizes, and each change
    // restarts the effect below.
    val imeHeight = WindowInsets.ime.getBottom(LocalDensity.current)

    LaunchedEffect(Unit) { analyticsViewModel.onScreenEntered(ScreenName.Success) }
    // Keyed on the IME height, so every keyboard change launches
    // SuccessScreenSuccessScreenClosure1x1x1 in the remembered scope with the current scroll state
    // and height.
    LaunchedEffect(imeHeight) {
        coroutineScope.launch(block = SuccessScreenSuccessScreenClosure1x1x1(scrollState, imeHeight))
    }
    // Each answer of the receipt request is told to the user once
    DisposableEffect(activity) {
        // Only a true value counts as sent: both false and null show the error toast.
        val observer = SuccessScreenSamAndroidxLifecycleObserverClosure0<Boolean> { sent ->
            activity.shortToast(if (sent == true) R.string.payment_receipt_was_send else R.string.payment_receipt_was_send_error)
        }
        // Observed with the activity as the lifecycle owner, so toasts are delivered only while
        // the activity is at least started.
        cardPaymentViewModel.emailSent.observe(activity, observer)
        // Removing the observer on dispose means an effect rerun under a new activity key does not
        // leave a second observer that would toast each answer twice.
        onDispose { cardPaymentViewModel.emailSent.removeObserver(observer) }
    }

    Scaffold(
        modifier = Modifier
            .imePadding()
            .statusBarsPadding(),
        topBar = {
            TopBar(title = stringResource(R.string.payment_success_title), onBackClick = activity::finish)
        }
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = VelvetecSDK.appStyle.iconSuccess),
                contentDescription = null,
                modifier = Modifier.padding(vertical = 48.dp)
            )
            // The bill amount goes through formatAmount and is joined with the currency string by
            // the currency_format pattern. The currency comes from the payment params, not from
            // the bill.
            SumText(
                text = stringResource(
                    R.string.currency_format,
                    bill.billAmount.formatAmount(),
                    cardPaymentViewModel.paymentParams.billCurrency.getCurrencyString()
                )
            )
            DescriptionText(
                modifier = Modifier.padding(top = 16.dp),
                text = stringResource(R.string.payment_success_description)
            )
            // The download button appears only when the bill has a non-empty receipt URL. The link
            // is handed to whichever app handles ACTION_VIEW for that URI.
            if (bill.receiptUrl.isNotEmpty()) {
                PureTextButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    text = stringResource(R.string.payment_success_download_btn),
                    onClick = {
                        analyticsViewModel.onButtonClicked(ButtonName.SuccessSave)
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(bill.receiptUrl)))
                    }
                )
            }
            // The FocusRequester is remembered, so the field keeps the same one across
            // recompositions. Only the typed text is lifted into email.
            EmailInputField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                focusRequester = remember { FocusRequester() },
                onValueChange = { email.value = it }
            )
            // Send is enabled only for a valid address, and it shows a spinner while viewState is
            // Option1Loading, the state this screen reads as the email request in progress.
            TextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 32.dp),
                text = stringResource(R.string.payment_success_send_btn),
                enabled = email.value.isValidEmail(),
                isLoading = viewState.value == ViewState.Option1Loading,
                onClick = {
                    analyticsViewModel.onButtonClicked(ButtonName.SuccessSend)
                    cardPaymentViewModel.sendReceiptByEmail(bill.billId, email.value)
                }
            )
        }
    }
}
