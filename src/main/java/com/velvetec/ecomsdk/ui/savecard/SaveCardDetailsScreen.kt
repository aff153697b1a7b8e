/*
 * Builds the card-saving screen: the user enters card details and sends them as a save request,
 * either a plain card save or a save tied to bills. SaveCardDetailsScreen logs the screen entry,
 * secures the window, follows the keyboard height and wraps PaymentDetailsScreenContent in a
 * Scaffold. A single scroll state is shared by the top bar, whose divider reacts to it, and the
 * content column, which scrolls with it. In the content, CardFields writes the validity of the
 * input into a boolean state that enables the submit button. The button's click handler picks the
 * request from the saveCardBills flag, and the view model's viewState drives the button's loading
 * spinner.
 */
package com.velvetec.ecomsdk.ui.savecard

import android.content.Intent
import android.net.Uri
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.data.ButtonName
import com.velvetec.ecomsdk.data.SaveCardBillsParams
import com.velvetec.ecomsdk.data.SaveCardParams
import com.velvetec.ecomsdk.data.ScreenName
import com.velvetec.ecomsdk.ui.card.CardFields
import com.velvetec.ecomsdk.ui.components.PureTextButton
import com.velvetec.ecomsdk.ui.components.TextButton
import com.velvetec.ecomsdk.ui.components.TitleText
import com.velvetec.ecomsdk.ui.components.TopBar
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModel
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModel
import com.velvetec.ecomsdk.ui.viewmodels.HelperViewModel
import com.velvetec.ecomsdk.util.ViewState
import kotlinx.coroutines.launch

/**
 * Screen host. LocalContext must be a ComponentActivity, because the cast below throws a
 * ClassCastException for any other context.
 */
@Composable
internal fun SaveCardDetailsScreen(
    saveCardBillsParams: SaveCardBillsParams?,
    saveCardParams: SaveCardParams?,
    saveCardBills: Boolean,
    navController: NavController,
    helperViewModel: HelperViewModel,
    cardPaymentViewModel: CardPaymentViewModel,
    analyticsViewModel: AnalyticsViewModel
) {
    // Keying on Unit means the analytics event fires once each time the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        analyticsViewModel.onScreenEntered(ScreenName.CardSave)
    }

    val activity = LocalContext.current as ComponentActivity
    // Passing FLAG_SECURE as both value and mask sets only that bit, which keeps the entered card
    // data out of screenshots and recent-apps thumbnails. This runs on every recomposition, but
    // setting an already-set flag again changes nothing.
    activity.window.setFlags(
        WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE
    )

    // This same state object drives the top bar divider and the content column's scrolling.
    val state = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // The keyboard height is in pixels and is 0 while the keyboard is hidden.
    val imeBottom = WindowInsets.ime.getBottom(LocalDensity.current)
    // Re-runs whenever the keyboard height changes
    LaunchedEffect(key1 = imeBottom) {
        // The block is launched in the remembered scope rather than the effect's own scope, so a
        // later change of imeBottom does not cancel a block that is already running.
        coroutineScope.launch(block = SaveCardDetailsScreenSaveCardDetailsScreenClosure2x1x1(state, imeBottom))
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // imePadding lifts the Scaffold above the keyboard. A tap on the Scaffold area hides the
    // keyboard and clears focus, so fields lose focus when the user taps outside them.
    Scaffold(
        modifier = Modifier
            .imePadding()
            .statusBarsPadding()
            .pointerInput(Unit) {
                detectTapGestures(onTap = {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                })
            },
        topBar = {
            TopBar(
                title = stringResource(id = R.string.preauth_card_title),
                showDivider = state.value != 0,
                onBackClick = remember(keyboardController, activity) {
                    {
                        // The keyboard is hidden before the activity finishes, so it does not
                        // linger while the screen closes.
                        keyboardController?.hide()
                        activity.finish()
                    }
                }
            )
        },
        content = {
            PaymentDetailsScreenContent(
                modifier = Modifier.padding(it),
                saveCardBillsParams = saveCardBillsParams,
                saveCardParams = saveCardParams,
                saveCardBills = saveCardBills,
                scrollState = state,
                helperViewModel = helperViewModel,
                cardPaymentViewModel = cardPaymentViewModel,
                analyticsViewModel = analyticsViewModel
            )
        }
    )
}

@Composable
internal fun PaymentDetailsScreenContent(
    modifier: Modifier,
    saveCardBillsParams: SaveCardBillsParams?,
    saveCardParams: SaveCardParams?,
    saveCardBills: Boolean,
    scrollState: ScrollState,
    helperViewModel: HelperViewModel,
    cardPaymentViewModel: CardPaymentViewModel,
    analyticsViewModel: AnalyticsViewModel
) {
    // The state starts as false, which keeps the button disabled until CardFields reports valid
    // input.
    val isValidState: MutableState<Boolean> = remember { mutableStateOf(false) }
    // collectAsState recomposes this content on each viewState emission, which updates the
    // button's loading flag.
    val viewState by cardPaymentViewModel.viewState.collectAsState()

    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(state = scrollState)
    ) {
        TitleText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 30.dp),
            text = stringResource(id = R.string.payment_order_card_title)
        )

        // CardFields gets the MutableState itself and sets it. helperViewModel holds the entered
        // card, which the click handler reads.
        CardFields(viewModel = helperViewModel, payButtonEnabled = isValidState)

        Spacer(modifier = Modifier.weight(1f))

        TextButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 20.dp, end = 20.dp),
            text = stringResource(id = R.string.preauth_card_btn),
            enabled = isValidState.value,
            isLoading = viewState == ViewState.Option1Loading,
            onClick = remember(
                keyboardController,
                focusManager,
                saveCardBills,
                analyticsViewModel,
                saveCardBillsParams,
                saveCardParams,
                cardPaymentViewModel,
                helperViewModel
            ) {
                {
                    // Input is closed before the request is sent, so the keyboard does not cover
                    // the loading button.
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    // The flag selects both the analytics name and the request. For example, if
                    // saveCardBills is true and saveCardBillsParams is null, CardSaveBillsProceed
                    // is still logged but no request is sent.
                    if (saveCardBills) {
                        analyticsViewModel.onButtonClicked(ButtonName.CardSaveBillsProceed)
                        saveCardBillsParams?.let {
                            // helperViewModel.velvetecCard is read at click time, so the request
                            // carries the card as it was last entered.
                            cardPaymentViewModel.saveCardBills(
                                saveCardBillsParams,
                                helperViewModel.velvetecCard
                            )
                        }
                    } else {
                        // This branch mirrors the bills branch: the event is always logged, and
                        // saveCard runs only when saveCardParams is non-null.
                        analyticsViewModel.onButtonClicked(ButtonName.CardSaveProceed)
                        saveCardParams?.let {
                            cardPaymentViewModel.saveCard(
                                saveCardParams,
                                helperViewModel.velvetecCard
                            )
                        }
                    }
                }
            }
        )

        val context = LocalContext.current
        PureTextButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 20.dp),
            text = stringResource(id = R.string.public_oferta),
            onClick = remember(keyboardController, focusManager, context) {
                {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    // The ACTION_VIEW intent lets the system choose which installed app opens the
                    // fixed document address.
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://payments.example/r3/docs/mbk-client.pdf")
                        )
                    )
                }
            }
        )
    }
}
