/*
 * Renders the card payment screen: a secure, scrollable Scaffold whose content shows optional
 * branding, the formatted amount and description, then one of four payment-method layouts chosen
 * by HelperViewModel. CardPaymentScreenExtended owns the scroll state, keyboard handling and back
 * action, and hands the scroll state to PaymentDetailsScreenExtendedContent, which composes
 * PaymentMethodsContent and, inside it, CardFieldsExtended. Card number, expiry and CVV live in
 * HelperViewModel; CardFieldsExtended derives their validity on each composition and writes it
 * into a payButtonEnabled state that PaymentMethodsContent owns and reads for its pay buttons.
 * Payment calls go to CardPaymentViewModel, whose view-state flows drive the loading indicators,
 * and thousSep groups the amount's digits with spaces.
 */
package com.velvetec.ecomsdk.ui.card

import android.content.Intent
import android.net.Uri
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.data.ButtonName
import com.velvetec.ecomsdk.data.CardPaymentParams
import com.velvetec.ecomsdk.data.ScreenName
import com.velvetec.ecomsdk.ui.components.BaseDialog
import com.velvetec.ecomsdk.ui.components.DescriptionText
import com.velvetec.ecomsdk.ui.components.GooglePayButton
import com.velvetec.ecomsdk.ui.components.NameCompanyText
import com.velvetec.ecomsdk.ui.components.PaymentMethodDivider
import com.velvetec.ecomsdk.ui.components.PrivatButton
import com.velvetec.ecomsdk.ui.components.PureTextButton
import com.velvetec.ecomsdk.ui.components.SumText
import com.velvetec.ecomsdk.ui.components.TextButton
import com.velvetec.ecomsdk.ui.components.TitleText
import com.velvetec.ecomsdk.ui.components.TopBar
import com.velvetec.ecomsdk.ui.components.input.card.CardNumberFieldExtended1
import com.velvetec.ecomsdk.ui.components.input.card.CvvFieldExtended1
import com.velvetec.ecomsdk.ui.components.input.card.ExpirationDateFieldExtended1
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModel
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModel
import com.velvetec.ecomsdk.ui.viewmodels.HelperViewModel
import com.velvetec.ecomsdk.util.CardUtils
import com.velvetec.ecomsdk.util.ViewState
import com.velvetec.ecomsdk.util.formatAmount
import com.velvetec.ecomsdk.util.getCurrencyString
import com.velvetec.ecomsdk.util.g_pay.GooglePayHelper
import kotlinx.coroutines.launch

//region extended design changes
@Composable
internal fun CardPaymentScreenExtended(
    cardPaymentParams: CardPaymentParams,
    navController: NavHostController,
    cardPaymentViewModel: CardPaymentViewModel,
    helperViewModel: HelperViewModel,
    analyticsViewModel: AnalyticsViewModel
) {
    // Keyed on Unit, so the screen-entered analytics event is sent once per time this composable
    // enters the composition, not on every recomposition.
    LaunchedEffect(Unit) {
        analyticsViewModel.onScreenEntered(ScreenName.CardPayment)
    }
    // The cast throws ClassCastException if this screen is hosted by any activity other than
    // CardPaymentActivity, so that host is a precondition.
    val activity = LocalContext.current as CardPaymentActivity
    // FLAG_SECURE keeps the window out of screenshots and non-secure displays while card data is
    // on screen; as a plain statement in the composable body it is re-applied on every
    // recomposition.
    activity.window.setFlags(
        WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE
    )

    // Shared with the top bar, which shows its divider once the content is scrolled, and with the
    // content column, which actually scrolls.
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()

    val controller = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    val insets = WindowInsets.ime
    // Keyboard height in pixels; it is 0 while the keyboard is hidden, and every change restarts
    // the effect below.
    val imeBottom = insets.getBottom(LocalDensity.current)
    // Scroll the content whenever the keyboard height changes
    LaunchedEffect(imeBottom) {
        // The animation runs in the composition-bound scope rather than the effect's own, so a
        // later keyboard change restarts the effect without cancelling an animation that was
        // already launched.
        scope.launch {
            // Twice the amount by which the keyboard is taller than the viewport, floored at 0;
            // e.g. imeBottom 900 px and a 600 px viewport give (900 - 600) * 2 = 600.
            val maxScroll = ((imeBottom - scrollState.viewportSize) * 2).takeIf { it > 0 } ?: 0
            if (maxScroll > 0) {
                // Only scrolls forward: if the content is already at or past the target it is left
                // where it is.
                if (scrollState.value < maxScroll) {
                    scrollState.animateScrollTo(maxScroll)
                }
            } else {
                // Reached when the keyboard is hidden (imeBottom 0) or not taller than the
                // viewport, and scrolls to the end so the pay button area is in view.
                scrollState.animateScrollTo(scrollState.maxValue)
            }
        }
    }

    Scaffold(
        modifier = Modifier
            .imePadding()
            .statusBarsPadding()
            .pointerInput(Unit) {
                // A tap that no child consumes anywhere on the screen hides the keyboard and drops
                // focus from the card fields.
                detectTapGestures(onTap = {
                    controller?.hide()
                    focusManager.clearFocus()
                })
            },
        topBar = {
            TopBar(
                title = stringResource(R.string.payment_title),
                showDivider = scrollState.value != 0,
                backButtonIconId = VelvetecSDK.appStyle.backButtonIconId
            ) {
                // The keyboard is hidden before finishing so it doesn't linger over the previous
                // screen during the transition.
                controller?.hide()
                activity.finish()
            }
        }
    ) {
        // Scaffold's inner padding is applied first so the scrolling content starts below the top
        // bar.
        PaymentDetailsScreenExtendedContent(
            Modifier.padding(it),
            scrollState,
            cardPaymentParams,
            cardPaymentViewModel,
            helperViewModel,
            analyticsViewModel
        )
    }
}

/**
 * Builds the scrolling body: optional logo, company name, amount with currency, description, the
 * payment methods and a link button to the offer document. It also sets GooglePayHelper.totalPrice
 * as a side effect of composition, so the Google Pay price reflects the amount only after this
 * function has composed.
 */
@Composable
internal fun PaymentDetailsScreenExtendedContent(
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
        // -1 in the app style means no payment icon is configured, and the whole icon block is
        // skipped.
        if (VelvetecSDK.appStyle.iconPayment != -1) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(VelvetecSDK.appStyle.iconPayment),
                    contentDescription = "",
                    modifier = Modifier
                        .wrapContentHeight()
                        .wrapContentWidth(),
                    contentScale = ContentScale.Crop
                )
            }
        }
        // An empty company name hides the name row instead of leaving an empty gap.
        if (VelvetecSDK.nameCompany.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                NameCompanyText(text = VelvetecSDK.nameCompany)
            }
        }
        // Amounts of zero or less show no sum row and give Google Pay a "0.00" total.
        if (cardPaymentParams.billAmount > 0) {
            // formatAmount produces the decimal string and thousSep groups its integer digits,
            // e.g. "1234567.89" becomes "1 234 567.89".
            val billAmount = thousSep(cardPaymentParams.billAmount.formatAmount())
            // The same grouped string is written to the shared GooglePayHelper total, so the
            // wallet sheet shows the amount exactly as displayed here.
            GooglePayHelper.totalPrice = billAmount
            val billCurrency =
                if (VelvetecSDK.isUAHSymbol) "₴" else cardPaymentParams.billCurrency.getCurrencyString()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The amount and symbol are combined through the currency_format string resource,
                // so their order and spacing come from localisation.
                SumText(
                    text = stringResource(
                        R.string.currency_format,
                        billAmount,
                        billCurrency
                    )
                )
            }
        } else {
            GooglePayHelper.totalPrice = "0.00"
        }
        // Null and empty descriptions both hide the description row.
        cardPaymentParams.description.also {
            if (!it.isNullOrEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 8.dp, end = 20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    DescriptionText(text = it)
                }
            }
        }
        // Fixed gap that separates the order summary from the payment methods.
        Spacer(Modifier.height(32.dp))
        PaymentMethodsContent(
            cardPaymentParams = cardPaymentParams,
            cardPaymentViewModel = cardPaymentViewModel,
            helperViewModel = helperViewModel,
            analyticsViewModel = analyticsViewModel
        )
        // Looked up again here because this function is composed separately from
        // CardPaymentScreenExtended; the same CardPaymentActivity cast precondition applies.
        val activity = LocalContext.current as CardPaymentActivity
        val controller = LocalSoftwareKeyboardController.current
        val focusManager = LocalFocusManager.current
        // Before opening the offer document the keyboard is hidden and focus cleared so the screen
        // isn't left with an active field.
        PureTextButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 20.dp),
            text = stringResource(R.string.public_oferta),
            onClick = {
                controller?.hide()
                focusManager.clearFocus()
                Intent(Intent.ACTION_VIEW, Uri.parse("https://www.payments.example/r3/docs/mbk-client.pdf")).also {
                    // ACTION_VIEW is resolved by the system; startActivity throws
                    // ActivityNotFoundException if no installed app can open the link.
                    activity.startActivity(it)
                }
            }
        )
    }
}

/**
 * Inserts a space before every third digit counted leftwards from a '.' or ',' separator, or from
 * the end when there is none; it walks the string reversed and reverses the result back. Example
 * "1234": reversed "4321", the counter reaches 3 after '2', so '1' is appended as " 1", giving "1
 * 234". An empty string returns empty.
 */
fun thousSep(source: String): String {
    var myStroke = source.reversed()
    var returnString = StringBuilder("")
    var endOfNumber = 0

    for (myChar in myStroke) {
        // Three digits since the last group boundary: a space goes in before this character and
        // the counter restarts at 1 for it.
        if (endOfNumber == 3) {
            returnString = returnString.append(' ').append(myChar)
            endOfNumber = 1
        } else {
            // A decimal separator starts counting afresh, so the digits after it don't shift where
            // the integer groups fall; in "1234.56" the two fractional digits are counted, the '.'
            // resets to 0 and "1 234.56" results.
            if (myChar == '.' || myChar == ',') {
                returnString = returnString.append(myChar)
                endOfNumber = 0
            } else {
                returnString = returnString.append(myChar)
                endOfNumber += 1
            }
        }
    }
    myStroke = returnString.reverse().toString()
    return myStroke
}

/**
 * Extension on ColumnScope so the Card and GPay branches can use Modifier.weight of the enclosing
 * column.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ColumnScope.PaymentMethodsContent(
    cardPaymentParams: CardPaymentParams,
    cardPaymentViewModel: CardPaymentViewModel,
    helperViewModel: HelperViewModel,
    analyticsViewModel: AnalyticsViewModel
) {
    val controller = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Owned here and written by CardFieldsExtended on each of its compositions; the card pay
    // buttons read it as their enabled flag.
    val payButtonEnabled = remember { mutableStateOf(false) }
    val gPayReady = remember { mutableStateOf(false) }

    // Three separate flows from CardPaymentViewModel: Option1Loading drives the card pay spinner,
    // Option2Loading the Google Pay loading dialog and Option3Loading the PrivatButton spinner.
    val viewState = cardPaymentViewModel.viewState.collectAsState()
    val gPayBtnState = cardPaymentViewModel.gPayBtnState.collectAsState()
    val privatViewState = cardPaymentViewModel.viewStatePrivat.collectAsState()

    // The helper receives the activity through a lambda, so it fetches the current activity each
    // time it needs one.
    val activity = LocalContext.current as ComponentActivity
    // Remembered so one GooglePayHelper survives recompositions; its onPaymentAllowed callback
    // writes readiness into gPayReady.
    val helper = remember {
        GooglePayHelper(
            getActivityContext = { activity },
            testEnvironment = cardPaymentParams.testEnvironment,
            onPaymentAllowed = { ready -> gPayReady.value = ready }
        )
    }

    // While the Google Pay request is loading, a full-width dialog covers the screen; back presses
    // and outside taps are both disabled, so it stays until the state changes.
    if (gPayBtnState.value == ViewState.Option2Loading) {
        Dialog(
            onDismissRequest = { gPayBtnState.value == ViewState.Option2Loading },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            LoadingAnimation()
        }
    }

    // Collects for as long as this composable stays in composition; in this file every emission of
    // getGPayToken is the only thing that calls helper.getToken().
    LaunchedEffect(Unit) {
        helperViewModel.getGPayToken.collect { helper.getToken() }
    }
    // getPaymentMethod maps the three enable flags from the params to one of four layouts; each
    // layout below repeats the same button click handlers.
    when (helperViewModel.getPaymentMethod(
        cardPaymentParams.googlePayEnabled,
        cardPaymentParams.onlyGooglePay,
        cardPaymentParams.privatPayEnabled
    )) {
        // Card only: fields, then the pay button after a weighted spacer.
        CardPaymentMethod.Card -> {
            // Passing payButtonEnabled lets the fields decide whether the pay button below is
            // enabled.
            CardFieldsExtended(helperViewModel, payButtonEnabled)
            Spacer(Modifier.weight(1f))
            // On click: hide the keyboard, clear focus, log the analytics event, then pay with the
            // card currently held by helperViewModel.
            TextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 20.dp, end = 20.dp),
                text = stringResource(R.string.btn_pay),
                enabled = payButtonEnabled.value,
                isLoading = viewState.value == ViewState.Option1Loading,
                onClick = {
                    controller?.hide()
                    focusManager.clearFocus()
                    analyticsViewModel.onButtonClicked(ButtonName.CardPayProceed)
                    cardPaymentViewModel.payByCard(
                        paymentParams = cardPaymentParams,
                        card = helperViewModel.velvetecCard
                    )
                }
            )
        }
        // Google Pay only: no card fields are composed, so payButtonEnabled is never updated in
        // this branch.
        CardPaymentMethod.GPay -> {
            Spacer(Modifier.weight(1f))
            // Both card stores are cleared before the wallet flow is triggered, so card input
            // isn't carried alongside a Google Pay payment.
            GooglePayButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp),
                onClick = {
                    controller?.hide()
                    focusManager.clearFocus()
                    helperViewModel.clearCard()
                    cardPaymentViewModel.clearCard()
                    helperViewModel.onGPayButtonClicked()
                    analyticsViewModel.onButtonClicked(ButtonName.CardGPay)
                },
                allowedPaymentMethods = helper.allowedPaymentMethods
            )
        }
        // Google Pay first, then a divider and the card form with its pay button.
        CardPaymentMethod.Both -> {
            TitleText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 30.dp),
                text = stringResource(R.string.payment_payment_method)
            )
            // Same click sequence as the Google Pay-only layout.
            GooglePayButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp),
                onClick = {
                    controller?.hide()
                    focusManager.clearFocus()
                    helperViewModel.clearCard()
                    cardPaymentViewModel.clearCard()
                    helperViewModel.onGPayButtonClicked()
                    analyticsViewModel.onButtonClicked(ButtonName.CardGPay)
                },
                allowedPaymentMethods = helper.allowedPaymentMethods
            )
            // Vertical padding of 20 dp puts equal space above and below the divider between the
            // wallet and the card form.
            PaymentMethodDivider(modifier = Modifier.padding(vertical = 20.dp))
            // The card form here writes the same payButtonEnabled state as in the Card layout.
            CardFieldsExtended(helperViewModel, payButtonEnabled)
            // Identical to the Card layout's pay button, including the Option1Loading spinner.
            TextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 20.dp, end = 20.dp),
                text = stringResource(R.string.btn_pay),
                enabled = payButtonEnabled.value,
                isLoading = viewState.value == ViewState.Option1Loading,
                onClick = {
                    controller?.hide()
                    focusManager.clearFocus()
                    analyticsViewModel.onButtonClicked(ButtonName.CardPayProceed)
                    cardPaymentViewModel.payByCard(
                        paymentParams = cardPaymentParams,
                        card = helperViewModel.velvetecCard
                    )
                }
            )
        }
        // All three methods: PrivatButton, then Google Pay, then the card form.
        CardPaymentMethod.Three -> {
            TitleText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 30.dp),
                text = stringResource(R.string.payment_payment_method)
            )
            // Unlike the card button, this click starts the payment before logging the analytics
            // event.
            PrivatButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(start = 20.dp, end = 20.dp),
                isLoading = privatViewState.value == ViewState.Option3Loading,
                onClick = {
                    controller?.hide()
                    focusManager.clearFocus()
                    cardPaymentViewModel.payByPrivat(paymentParams = cardPaymentParams)
                    analyticsViewModel.onButtonClicked(ButtonName.CardPrivat)
                }
            )

            // padding on a Spacer adds 16 dp on every side, giving 32 dp of vertical space before
            // the Google Pay button.
            Spacer(Modifier.padding(16.dp))
            // Same wallet click sequence as the other layouts.
            GooglePayButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp),
                onClick = {
                    controller?.hide()
                    focusManager.clearFocus()
                    helperViewModel.clearCard()
                    cardPaymentViewModel.clearCard()
                    helperViewModel.onGPayButtonClicked()
                    analyticsViewModel.onButtonClicked(ButtonName.CardGPay)
                },
                allowedPaymentMethods = helper.allowedPaymentMethods
            )
            // Separates the wallet options from the manual card form.
            PaymentMethodDivider(modifier = Modifier.padding(vertical = 20.dp))
            // Card fields again feed payButtonEnabled for the button below.
            CardFieldsExtended(helperViewModel, payButtonEnabled)
            // Same behaviour as the pay buttons in the Card and Both layouts.
            TextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 20.dp, end = 20.dp),
                text = stringResource(R.string.btn_pay),
                enabled = payButtonEnabled.value,
                isLoading = viewState.value == ViewState.Option1Loading,
                onClick = {
                    controller?.hide()
                    focusManager.clearFocus()
                    analyticsViewModel.onButtonClicked(ButtonName.CardPayProceed)
                    cardPaymentViewModel.payByCard(
                        paymentParams = cardPaymentParams,
                        card = helperViewModel.velvetecCard
                    )
                }
            )
        }
    }
}

/**
 * Card number, expiry and CVV inputs backed by HelperViewModel. Validity is derived from the view
 * model's values on every composition and combined into payButtonEnabled; field callbacks also set
 * the flags and move focus along number, expiry and CVV.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun CardFieldsExtended(viewModel: HelperViewModel, payButtonEnabled: MutableState<Boolean>) {
    val focusManager = LocalFocusManager.current
    // Controls the CVV help dialog at the end of this function.
    val showCvvDialog = remember { mutableStateOf(false) }

    // One requester per field so the IME Next actions, completion callbacks and card scan can move
    // focus between them.
    val focusCardNumber = remember { FocusRequester() }
    val focusExpTime = remember { FocusRequester() }
    val focusCvv = remember { FocusRequester() }


    // The brand detected from the current digits supplies the expected length checked below.
    val cardBrand = CardUtils.getCardBrand(viewModel.cardNumber)
    val isValidCardNumber = remember { mutableStateOf(false) }
    val isValidExpiryDate = remember { mutableStateOf(false) }
    val isValidCvv = remember { mutableStateOf(false) }

    // The number counts as valid only when its length equals the brand's cardLength and
    // CardUtils.isValidCardNumber accepts it.
    isValidCardNumber.value =
        viewModel.cardNumber.length == cardBrand.cardLength &&
                CardUtils.isValidCardNumber(viewModel.cardNumber)
    // Expiry must be exactly 4 characters and pass CardUtils.isValidExpDate.
    isValidExpiryDate.value =
        viewModel.expirationDate.length == 4 &&
                CardUtils.isValidExpDate(viewModel.expirationDate)
    // Only exactly 3 characters counts as a valid CVV; a 4-character code never enables payment.
    isValidCvv.value = viewModel.cvv2.length == 3

    // Recomputed on each composition, so the button is enabled only when all three checks hold;
    // e.g. a complete number and expiry with a 2-digit CVV keep it disabled.
    payButtonEnabled.value = isValidCardNumber.value &&
            isValidExpiryDate.value && isValidCvv.value
    CardNumberFieldExtended1(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        initialValue = viewModel.cardNumber,
        focusRequester = focusCardNumber,
        options = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next
        ),
        actions = KeyboardActions(onNext = { focusExpTime.requestFocus() }),
        onValueChange = {
            isValidCardNumber.value = false
            viewModel.cardNumber = it
        },
        onComplete = { isValidCardNumber.value = true },
        onCardScanned = {
            if (it != null) {
                // The scanned card is handed to the view model first; the expiry field then picks
                // up the scanned expiry through cardScannedEvent.
                viewModel.onCardScanned(it)
                // The number from the scan is treated as complete without waiting for the next
                // derived check.
                isValidCardNumber.value = true
                // A month or year of 0 means the scan gave no expiry, so focus goes to the expiry
                // field for manual entry.
                if (it.expiryYear == 0 || it.expiryMonth == 0) {
                    focusExpTime.requestFocus()
                } else {
                    // With a scanned expiry both number and date are considered done, so focus
                    // jumps straight to the CVV.
                    isValidExpiryDate.value = true
                    focusCvv.requestFocus()
                }
            }
        },
        sideEffect = { focusCardNumber.requestFocus() }
    )
    // Expiry and CVV share one row; both have weight 1f, so each takes half the width left after
    // the 16 dp spacer.
    Row(
        modifier = Modifier
            .padding(start = 20.dp, top = 20.dp, end = 20.dp)
            .fillMaxWidth()
    ) {
        // Next on the keyboard and a completed date both move focus to the CVV field.
        ExpirationDateFieldExtended1(
            modifier = Modifier.weight(1f),
            initialValue = viewModel.expirationDate,
            focusRequester = focusExpTime,
            options = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            actions = KeyboardActions(onNext = { focusCvv.requestFocus() }),
            cardScannedEvent = viewModel.cardScannedEvent,
            onValueChange = {
                isValidExpiryDate.value = false
                viewModel.expirationDate = it
            },
            onComplete = {
                isValidExpiryDate.value = true
                try {
                    // Completing the expiry sends the user to the CVV without another tap.
                    focusCvv.requestFocus()
                } catch (e: Exception) {
                }
            }
        )
        // Gap between the expiry and CVV fields inside the row.
        Spacer(Modifier.width(16.dp))
        // Done or a completed CVV clears focus, which ends editing on the last field.
        CvvFieldExtended1(
            modifier = Modifier.weight(1f),
            initialValue = viewModel.cvv2,
            focusRequester = focusCvv,
            options = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            actions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            onValueChange = {
                isValidCvv.value = false
                viewModel.cvv2 = it
            },
            onComplete = { isValidCvv.value = true; focusManager.clearFocus() },
            onInfoButtonClick = { showCvvDialog.value = true }
        )
    }
    // Shown after the CVV info button is tapped; the dialog's dismiss callback sets the flag back
    // to false.
    if (showCvvDialog.value) {
        BaseDialog(
            stringResource(R.string.dialog_cvv_title),
            stringResource(R.string.dialog_cvv_description),
            { showCvvDialog.value = false }
        )
    }
}
//endregion
