/*
 * Builds the card payment screen in Compose. It shows the order details, then a payment-method
 * area whose layout is chosen from three flags in CardPaymentParams, then a link button that opens
 * a document in an external viewer. CardPaymentScreen secures the window and sets up the Scaffold
 * and keyboard handling. PaymentDetailsScreenContent renders the order rows and publishes the
 * amount to GooglePayHelper.totalPrice. PaymentMethodsContent arranges the Privat, Google Pay and
 * card options. CardFields keeps the typed card data in HelperViewModel and, while composing,
 * writes the pay button's enabled flag into a MutableState that PaymentMethodsContent owns and
 * reads just afterwards.
 */
package com.velvetec.ecomsdk.ui.card

import android.content.Intent
import android.net.Uri
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.data.ButtonName
import com.velvetec.ecomsdk.data.CardPaymentParams
import com.velvetec.ecomsdk.data.ScreenName
import com.velvetec.ecomsdk.ui.components.BaseDialog
import com.velvetec.ecomsdk.ui.components.GooglePayButton
import com.velvetec.ecomsdk.ui.components.PaymentMethodDivider
import com.velvetec.ecomsdk.ui.components.PrivatButton
import com.velvetec.ecomsdk.ui.components.PureTextButton
import com.velvetec.ecomsdk.ui.components.TextButton
import com.velvetec.ecomsdk.ui.components.TextWithSubtitle
import com.velvetec.ecomsdk.ui.components.TitleText
import com.velvetec.ecomsdk.ui.components.TopBar
import com.velvetec.ecomsdk.ui.components.input.card.CardNumberField
import com.velvetec.ecomsdk.ui.components.input.card.CvvField
import com.velvetec.ecomsdk.ui.components.input.card.ExpirationDateField
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModel
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModel
import com.velvetec.ecomsdk.ui.viewmodels.HelperViewModel
import com.velvetec.ecomsdk.util.CardUtils
import com.velvetec.ecomsdk.util.ViewState
import com.velvetec.ecomsdk.util.formatAmount
import com.velvetec.ecomsdk.util.getCurrencyString
import com.velvetec.ecomsdk.util.getOrderDescriptionTextAndSubtitle
import com.velvetec.ecomsdk.util.g_pay.GooglePayHelper
import kotlinx.coroutines.launch

/**
 * Root composable of the screen. It logs screen entry, applies FLAG_SECURE to the host window, and
 * scrolls content when the soft keyboard changes height. A tap anywhere, or the top bar's back
 * action, hides the keyboard. The host Context must be a CardPaymentActivity, otherwise the cast
 * fails with ClassCastException.
 */
@Composable
internal fun CardPaymentScreen(
    cardPaymentParams: CardPaymentParams,
    navController: NavHostController,
    cardPaymentViewModel: CardPaymentViewModel,
    helperViewModel: HelperViewModel,
    analyticsViewModel: AnalyticsViewModel
) {
    // Keyed on Unit, so the screen-entered event fires once each time this composable enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        analyticsViewModel.onScreenEntered(ScreenName.CardPayment)
    }

    // A hard cast. The activity reference is needed for the window flags and for finish() in the
    // top bar.
    val activity = LocalContext.current as CardPaymentActivity

    // Block screenshots and screen recording while card data is on screen
    activity.window.setFlags(
        WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE
    )

    // The same ScrollState drives the content's verticalScroll and the TopBar divider, which shows
    // only when scrollState.value is non-zero.
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // The keyboard's bottom inset in pixels. It is 0 while the keyboard is hidden.
    val imeHeight = WindowInsets.ime.getBottom(LocalDensity.current)
    // Keyed on imeHeight, so the effect restarts each time the keyboard opens, closes or resizes.
    // Each restart launches a new block in coroutineScope with the current scrollState and height.
    LaunchedEffect(imeHeight) {
        coroutineScope.launch(block = CardPaymentScreenCardPaymentScreenClosure2x1x1(scrollState, imeHeight))
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // The modifier order adds keyboard padding before status-bar padding, so the content stays
    // above the keyboard.
    Scaffold(
        modifier = Modifier
            .imePadding()
            .statusBarsPadding()
            .pointerInput(Unit) {
                // Any tap that reaches the Scaffold both hides the keyboard and clears focus, so
                // no text field keeps the cursor afterwards.
                detectTapGestures { _ ->
                    keyboardController?.hide()
                    focusManager.clearFocus()
                }
            },
        topBar = {
            TopBar(
                stringResource(R.string.payment_title),
                showDivider = scrollState.value != 0
            ) {
                // The keyboard is hidden before finish() so it doesn't linger while the activity
                // closes.
                keyboardController?.hide()
                activity.finish()
            }
        }
    ) { innerPadding ->
        PaymentDetailsScreenContent(
            modifier = Modifier.padding(innerPadding),
            scrollState,
            cardPaymentParams,
            cardPaymentViewModel,
            helperViewModel,
            analyticsViewModel
        )
    }
}

/**
 * Scrollable body of the screen, with order title, optional bill number, optional description, and
 * the amount. The amount row also sets the static GooglePayHelper.totalPrice before any Google Pay
 * button can be tapped. Below the rows come the payment-method area and the document link button.
 */
@Composable
internal fun PaymentDetailsScreenContent(
    modifier: Modifier,
    scrollState: ScrollState,
    cardPaymentParams: CardPaymentParams,
    cardPaymentViewModel: CardPaymentViewModel,
    helperViewModel: HelperViewModel,
    analyticsViewModel: AnalyticsViewModel
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
    ) {
        TitleText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.payment_order_title)
        )

        // The bill number row is skipped when billNumber is null or empty.
        if (!cardPaymentParams.billNumber.isNullOrEmpty()) {
            TextWithSubtitle(
                modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp),
                text = cardPaymentParams.billNumber,
                subtitleText = stringResource(R.string.payment_order_number_hint)
            )
        }

        if (!cardPaymentParams.description.isNullOrEmpty()) {
            // Returns a pair: first is the main text and second is the subtitle shown under it.
            val descriptionTo = cardPaymentParams.description.getOrderDescriptionTextAndSubtitle()
            TextWithSubtitle(
                modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
                text = descriptionTo.first,
                subtitleText = descriptionTo.second,
            )
        }
        // An exact double comparison. A billAmount of 0.0 sets totalPrice to the literal "0.00"
        // and shows no amount row. Any other value shows an amount row.
        if (cardPaymentParams.billAmount == 0.00) {
            GooglePayHelper.totalPrice = "0.00"
        } else {
            // The same formatted string is both shown on screen and handed to GooglePayHelper, so
            // the displayed amount and the Google Pay total always match.
            val amount = cardPaymentParams.billAmount.formatAmount()
            GooglePayHelper.totalPrice = amount
            TextWithSubtitle(
                modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
                text = stringResource(
                    R.string.currency_format,
                    amount,
                    cardPaymentParams.billCurrency.getCurrencyString()
                ),
                subtitleText = stringResource(R.string.payment_amount_hint)
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        PaymentMethodsContent(cardPaymentParams, cardPaymentViewModel, helperViewModel, analyticsViewModel)

        // A second Context lookup with the same hard cast as in CardPaymentScreen. It is used only
        // to start the ACTION_VIEW intent below, after the keyboard is hidden and focus is
        // cleared.
        val privatActivity = LocalContext.current as CardPaymentActivity
        val keyboardController = LocalSoftwareKeyboardController.current
        val focusManager = LocalFocusManager.current

        PureTextButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 20.dp),
            text = stringResource(R.string.public_oferta),
            onClick = {
                keyboardController?.hide()
                focusManager.clearFocus()
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.payments.example/r3/docs/mbk-client.pdf")
                )
                privatActivity.startActivity(intent)
            }
        )
    }
}

/**
 * Chooses and lays out the payment options. It collects three StateFlows from CardPaymentViewModel
 * to drive loading indicators and the Google Pay progress dialog. It creates one GooglePayHelper
 * per composition and forwards getGPayToken emissions to it. Then it renders one of four layouts
 * returned by helperViewModel.getPaymentMethod. Every layout that shows card fields passes its
 * local payButtonEnabled to CardFields and reads it back for the pay button.
 */
@Composable
private fun ColumnScope.PaymentMethodsContent(
    cardPaymentParams: CardPaymentParams,
    cardPaymentViewModel: CardPaymentViewModel,
    helperViewModel: HelperViewModel,
    analyticsViewModel: AnalyticsViewModel,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Starts false and is written only by CardFields, so the pay button stays disabled until card
    // input has been validated at least once.
    val payButtonEnabled = remember { mutableStateOf(false) }
    val googlePayEnabled = remember { mutableStateOf(value = false) }

    // Option1Loading puts the card pay button into its loading state.
    val viewState = cardPaymentViewModel.viewState.collectAsState()
    // Option3Loading puts the Privat button into its loading state.
    val viewStatePrivat = cardPaymentViewModel.viewStatePrivat.collectAsState()
    // Option2Loading shows the blocking Google Pay progress dialog below.
    val gPayBtnState = cardPaymentViewModel.gPayBtnState.collectAsState()

    // Cast only to ComponentActivity, the type GooglePayHelper is given through
    // getActivityContext.
    val activity = LocalContext.current as ComponentActivity

    // remember keeps a single helper for the lifetime of this composable. When the helper reports
    // the payment is allowed, googlePayEnabled takes the caller's googlePayEnabled flag rather
    // than true.
    val helper = remember {
        GooglePayHelper(
            getActivityContext = { activity },
            testEnvironment = cardPaymentParams.testEnvironment,
            onPaymentAllowed = { googlePayEnabled.value = cardPaymentParams.googlePayEnabled }
        )
    }

    // While the Google Pay state is Option2Loading, a full-width dialog covers the screen. Back
    // presses and outside taps can't close it, so it stays until the state changes.
    if (gPayBtnState.value == ViewState.Option2Loading) {
        Dialog(
            onDismissRequest = { gPayBtnState.value == ViewState.Option2Loading },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            GooglePayProgressBar()
        }
    }

    // Keyed on Unit, so collection starts once and runs until this composable leaves composition.
    // Each token emission is handled by a block built around the remembered helper.
    LaunchedEffect(Unit) {
        helperViewModel.getGPayToken
            .collect(CardPaymentScreenPaymentMethodsContentClosure2x1x1(helper))
    }

    // Maps the three flags to one CardPaymentMethod. Three shows Privat, Google Pay and card
    // entry. Card shows card entry only. GPay shows only the Google Pay button. Both shows Google
    // Pay and card entry.
    val paymentMethod = helperViewModel.getPaymentMethod(
        googlePayEnabled = cardPaymentParams.googlePayEnabled,
        onlyGooglePay = cardPaymentParams.onlyGooglePay,
        privatPayEnabled = cardPaymentParams.privatPayEnabled
    )

    when (paymentMethod) {
        // Privat is listed first, then Google Pay, then card entry. The Privat click starts
        // payByPrivat before hiding the keyboard and logging the click.
        CardPaymentMethod.Three -> {
            TitleText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 30.dp),
                text = stringResource(R.string.payment_payment_method)
            )

            PrivatButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(start = 20.dp, end = 20.dp),

                isLoading = viewStatePrivat.value == ViewState.Option3Loading,

                onClick = {
                    cardPaymentViewModel.payByPrivat(cardPaymentParams)
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    analyticsViewModel.onButtonClicked(ButtonName.CardPrivat)
                }
            )

            Spacer(
                modifier = Modifier.padding(16.dp)
            )

            // The Google Pay click runs clearCard on both view models before onGPayButtonClicked,
            // so any card input is cleared before the Google Pay request starts. Every branch's
            // Google Pay button repeats this same sequence.
            GooglePayButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp),
                allowedPaymentMethods = helper.allowedPaymentMethods,
                onClick = {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    helperViewModel.clearCard()
                    cardPaymentViewModel.clearCard()
                    helperViewModel.onGPayButtonClicked()
                    analyticsViewModel.onButtonClicked(ButtonName.CardGPay)
                }
            )

            PaymentMethodDivider(
                modifier = Modifier.padding(vertical = 20.dp)
            )
            // CardFields must stay above the pay button. It sets payButtonEnabled while it
            // composes, so the button below reads the updated value in the same pass.
            CardFields(helperViewModel, payButtonEnabled)
            Spacer(modifier = Modifier.weight(weight = 1f))

            // Enabled only when all three card fields pass validation; the card details come from
            // helperViewModel.velvetecCard.
            TextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp),
                text = stringResource(R.string.btn_pay),
                enabled = payButtonEnabled.value,
                isLoading = viewState.value == ViewState.Option1Loading,
                onClick = {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    analyticsViewModel.onButtonClicked(ButtonName.CardPayProceed)
                    cardPaymentViewModel.payByCard(cardPaymentParams, helperViewModel.velvetecCard)
                }
            )
        }


        // Card-only layout. It has the same field-then-button order and the same payByCard call as
        // the other card layouts.
        CardPaymentMethod.Card -> {
            TitleText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 30.dp),
                text = stringResource(R.string.payment_order_card_title)
            )
            // Same ordering rule as in the Three branch: the fields update payButtonEnabled before
            // the button reads it.
            CardFields(helperViewModel, payButtonEnabled)
            Spacer(modifier = Modifier.weight(weight = 1f))
            TextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp),
                text = stringResource(R.string.btn_pay),
                enabled = payButtonEnabled.value,
                isLoading = viewState.value == ViewState.Option1Loading,
                onClick = {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    analyticsViewModel.onButtonClicked(ButtonName.CardPayProceed)
                    cardPaymentViewModel.payByCard(cardPaymentParams, helperViewModel.velvetecCard)
                }
            )
        }

        // Google Pay only. No card fields are composed here, so payButtonEnabled is never set in
        // this layout.
        CardPaymentMethod.GPay -> {
            Spacer(modifier = Modifier.weight(weight = 1f))

            GooglePayButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp),
                allowedPaymentMethods = helper.allowedPaymentMethods,
                onClick = {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    helperViewModel.clearCard()
                    cardPaymentViewModel.clearCard()
                    helperViewModel.onGPayButtonClicked()
                    analyticsViewModel.onButtonClicked(ButtonName.CardGPay)
                }
            )
        }

        // Google Pay above card entry, without the Privat option.
        CardPaymentMethod.Both -> {
            TitleText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 30.dp),
                text = stringResource(R.string.payment_payment_method)
            )

            GooglePayButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp),
                allowedPaymentMethods = helper.allowedPaymentMethods,
                onClick = {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    helperViewModel.clearCard()
                    cardPaymentViewModel.clearCard()
                    helperViewModel.onGPayButtonClicked()
                    analyticsViewModel.onButtonClicked(ButtonName.CardGPay)
                }
            )

            PaymentMethodDivider(
                modifier = Modifier.padding(vertical = 20.dp)
            )

            // The same shared flag is used here. The pay button below is enabled only after this
            // call computes validity.
            CardFields(helperViewModel, payButtonEnabled)

            Spacer(modifier = Modifier.weight(weight = 1f))

            TextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp),
                text = stringResource(R.string.btn_pay),
                enabled = payButtonEnabled.value,
                isLoading = viewState.value == ViewState.Option1Loading,
                onClick = {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    analyticsViewModel.onButtonClicked(ButtonName.CardPayProceed)
                    cardPaymentViewModel.payByCard(cardPaymentParams, helperViewModel.velvetecCard)
                }
            )
        }
    }
}


/**
 * Card number, expiry and CVV inputs backed by the cardNumber, expirationDate and cvv2 properties
 * on HelperViewModel. Validity is recomputed from those properties on every composition and
 * combined into payButtonEnabled. The IME Next actions and each field's onComplete callback move
 * focus from card number to expiry to CVV, and the CVV's Done action or onComplete clears focus. A
 * scanned card fills the view model and jumps focus past the fields it already filled.
 */
@Composable
internal fun CardFields(viewModel: HelperViewModel, payButtonEnabled: MutableState<Boolean>) {
    val focusManager = LocalFocusManager.current
    // Controls the CVV explanation dialog at the bottom. It is set by the CVV info button and
    // cleared on dismiss.
    val showCVVDialog = remember { mutableStateOf(false) }
    // Three remembered requesters let callbacks move focus between fields without recreating the
    // requesters on recomposition.
    val cardNumberFocusRequester = remember { FocusRequester() }
    val expirationFocusRequester = remember { FocusRequester() }
    val cvv2FocusRequester = remember { FocusRequester() }

    // The brand detected from the current number supplies the required length. A number of the
    // wrong length for its brand stays invalid even if isValidCardNumber would accept it.
    val cdb = CardUtils.getCardBrand(viewModel.cardNumber)

    val cardNumberValid = remember { mutableStateOf(false) }
    val expirationDateValid = remember { mutableStateOf(false) }
    val cvvValid = remember { mutableStateOf(false) }

    // These assignments run on each composition. They override the true or false values that the
    // field callbacks set, so the final flags always come from the view model's current strings.
    cardNumberValid.value =
        viewModel.cardNumber.length == cdb.cardLength && CardUtils.isValidCardNumber(viewModel.cardNumber)
    // Needs exactly 4 characters and a pass from isValidExpDate. A 3-character entry stays invalid
    // whatever its content.
    expirationDateValid.value =
        viewModel.expirationDate.length == 4 && CardUtils.isValidExpDate(viewModel.expirationDate)
    // Only the length is checked. For example, "12" is invalid and "123" is valid, and the
    // characters themselves aren't inspected here.
    cvvValid.value = viewModel.cvv2.length == 3

    // All three checks must pass. One invalid field disables the pay button in the caller.
    payButtonEnabled.value = cardNumberValid.value && expirationDateValid.value && cvvValid.value

    CardNumberField(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        value = viewModel.cardNumber,
        focusRequester = cardNumberFocusRequester,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next
        ),
        keyboardActions = KeyboardActions(onNext = {
            expirationFocusRequester.requestFocus()
        }),
        onValueChange = {
            cardNumberValid.value = false
            viewModel.cardNumber = it
        },
        onComplete = {
            cardNumberValid.value = true
        },
        onCardScanned = {
            if (it != null) {
                // The scanned card is stored through the view model, and the number is treated as
                // valid at once.
                viewModel.onCardScanned(it)
                cardNumberValid.value = true
                // The expiry counts as present only if both month and year are non-zero. Then
                // expiry is marked valid and focus skips to CVV. Otherwise focus goes to the
                // expiry field so the user can type it.
                if (it.expiryYear != 0 && it.expiryMonth != 0) {
                    expirationDateValid.value = true
                    cvv2FocusRequester.requestFocus()
                } else {
                    expirationFocusRequester.requestFocus()
                }
            }
        },
        sideEffect = {
            cardNumberFocusRequester.requestFocus()
        },
    )

    // Expiry and CVV share one row with equal weight. Bottom alignment lines up the fields even if
    // their heights differ.
    Row(
        modifier = Modifier
            .padding(start = 20.dp, top = 34.dp, end = 20.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.Bottom
    ) {
        // Takes initialValue rather than value, and also receives cardScannedEvent, through which
        // the field can pick up a scanned expiry.
        ExpirationDateField(
            modifier = Modifier.weight(1f),
            initialValue = viewModel.expirationDate,
            focusRequester = expirationFocusRequester,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onNext = {
                cvv2FocusRequester.requestFocus()
            }),
            cardScannedEvent = viewModel.cardScannedEvent,
            onValueChange = {
                expirationDateValid.value = false
                viewModel.expirationDate = it
            },
            onComplete = {
                expirationDateValid.value = true
                try {
                    // requestFocus throws if the CVV FocusRequester isn't attached to a composed
                    // node yet. The empty catch lets completion still mark the expiry valid in
                    // that case.
                    cvv2FocusRequester.requestFocus()
                } catch (_: Exception) {
                }
            },
        )

        // A fixed 16.dp gap, so the two weighted fields split the remaining width equally.
        Spacer(modifier = Modifier.width(16.dp))

        // The Done action and onComplete both clear focus, so the keyboard's focus leaves the form
        // once the CVV is entered.
        CvvField(
            modifier = Modifier.weight(1f),
            value = viewModel.cvv2,
            focusRequester = cvv2FocusRequester,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus()
            }),
            onValueChange = {
                cvvValid.value = false
                viewModel.cvv2 = it
            },
            onComplete = {
                cvvValid.value = true
                focusManager.clearFocus()
            },
            onInfoButtonClick = {
                showCVVDialog.value = true
            }
        )
    }
    // BaseDialog appears only while the flag is true. Dismissing it resets the flag, so each info
    // tap opens it again.
    if (showCVVDialog.value) BaseDialog(
        title = stringResource(R.string.dialog_cvv_title),
        description = stringResource(R.string.dialog_cvv_description),
        onDismiss = {
            showCVVDialog.value = false
        }
    )
}
