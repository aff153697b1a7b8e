/*
 * Renders the token-payment screen for a card saved earlier. The saved card is shown by its mask,
 * and the user pays with it after entering a CVV (when one is needed), or pays through Google Pay
 * or the Privat button when those options are enabled. TokenPaymentScreen sets up the window, the
 * Scaffold and a one-time entry effect that can start biometric authentication.
 * TokenPaymentScreenContent picks one of four layouts from HelperViewModel.getPaymentMethod and
 * sends every payment action to CardPaymentViewModel. CVV text, loading states and card data live
 * in the two view models, which both composables share, so they must be given the same instances.
 */
package com.velvetec.ecomsdk.ui.token.payment

import android.content.Intent
import android.net.Uri
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.biometric.BiometricManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.data.ButtonName
import com.velvetec.ecomsdk.data.ScreenName
import com.velvetec.ecomsdk.data.TokenPaymentParams
import com.velvetec.ecomsdk.ui.card.CardPaymentMethod
import com.velvetec.ecomsdk.ui.components.BaseDialog
import com.velvetec.ecomsdk.ui.components.CardMaskInfo
import com.velvetec.ecomsdk.ui.components.GooglePayButton
import com.velvetec.ecomsdk.ui.components.PaymentMethodDivider
import com.velvetec.ecomsdk.ui.components.PrivatButton
import com.velvetec.ecomsdk.ui.components.PureTextButton
import com.velvetec.ecomsdk.ui.components.TextButton
import com.velvetec.ecomsdk.ui.components.TextWithSubtitle
import com.velvetec.ecomsdk.ui.components.TitleText
import com.velvetec.ecomsdk.ui.components.TopBar
import com.velvetec.ecomsdk.ui.components.input.card.CvvField
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModel
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModel
import com.velvetec.ecomsdk.ui.viewmodels.HelperViewModel
import com.velvetec.ecomsdk.util.CardUtils
import com.velvetec.ecomsdk.util.ViewState
import com.velvetec.ecomsdk.util.formatAmount
import com.velvetec.ecomsdk.util.getCurrencyString
import com.velvetec.ecomsdk.util.getOrderDescriptionTextAndSubtitle
import com.velvetec.ecomsdk.util.g_pay.GooglePayHelper

/**
 * Outer screen that owns the window flags, the top bar and the entry effect, and then hands the
 * padded content area to TokenPaymentScreenContent.
 */
@Composable
internal fun TokenPaymentScreen(
    tokenPaymentParams: TokenPaymentParams,
    cardPaymentViewModel: CardPaymentViewModel,
    helperViewModel: HelperViewModel,
    analyticsViewModel: AnalyticsViewModel
) {

    // The cast requires the screen to be hosted by TokenPaymentActivity, because finish() and
    // biometricAuth are called on it below; any other host makes this line throw
    // ClassCastException.
    val context = LocalContext.current as TokenPaymentActivity
    // Created here rather than in the content so that the top bar and the scrolling Column read
    // the same scroll position.
    val scrollState = rememberScrollState()

    // FLAG_SECURE stops screenshots and stops the window's content appearing on non-secure
    // displays while card data is on screen. The call sits in the composable body, so it runs
    // again on every recomposition.
    context.window.setFlags(
        WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE
    )

    // Keyed on Unit, so this runs once when the screen enters composition and not on later
    // recompositions.
    LaunchedEffect(key1 = Unit) {
        analyticsViewModel.onScreenEntered(ScreenName.TokenPayment)
        val biometricManager = BiometricManager.from(context)
        // When fingerprint use is allowed for these params on this device, the biometric prompt
        // opens at once. A successful scan starts payByToken with the same payment details the Pay
        // button would send, so the user can pay without touching the button.
        if (helperViewModel.fingerprintEnabled(tokenPaymentParams, biometricManager)) {
            context.biometricAuth(
                onSuccess = {
                    cardPaymentViewModel.payByToken(
                        tokenPaymentParams,
                        helperViewModel.paymentDetails(tokenPaymentParams)
                    )
                }
            )
        }
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // The Scaffold is padded for both the keyboard and the status bar, so the content shrinks
    // instead of being covered when the keyboard is open.
    Scaffold(
        modifier = Modifier
            .imePadding()
            .statusBarsPadding()
            .pointerInput(Unit) {
                // A tap anywhere outside an input field hides the keyboard and drops focus. This
                // is what lets the user dismiss the CVV keyboard without pressing Done.
                detectTapGestures(
                    onTap = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                    }
                )
            },
        topBar = {
            TopBar(
                title = stringResource(R.string.payment_title),
                showDivider = scrollState.value != 0,
                onBackClick = {
                    keyboardController?.hide()
                    context.finish()
                }
            )
        }
    ) {
        // Scaffold's inner padding is passed through so the content starts below the top bar, and
        // scrollState is shared so the top bar's divider follows the content's scroll.
        TokenPaymentScreenContent(
            Modifier.padding(it),
            scrollState,
            helperViewModel,
            cardPaymentViewModel,
            tokenPaymentParams,
            analyticsViewModel,
        )
    }
}

/**
 * Draws the order details and the layout for the chosen payment method, and wires every button to
 * the view models. The three loading flags are independent of each other: viewState Option1Loading
 * drives the token Pay button, gPayBtnState Option2Loading drives a full-screen preloader, and
 * viewStatePrivat Option3Loading drives the Privat button.
 */
@Composable
internal fun TokenPaymentScreenContent(
    modifier: Modifier,
    scrollState: ScrollState,
    helperViewModel: HelperViewModel,
    cardPaymentViewModel: CardPaymentViewModel,
    tokenPaymentParams: TokenPaymentParams,
    analyticsViewModel: AnalyticsViewModel
) {

    val keyboardController = LocalSoftwareKeyboardController.current
    // googlePayLoading is written only by GooglePayHelper's onPaymentAllowed callback.
    val googlePayLoading = remember { mutableStateOf(false) }
    // collectAsState subscribes to the view-model flows, so this composable recomposes whenever
    // any of them changes.
    val viewState = cardPaymentViewModel.viewState.collectAsState()
    val gPayBtnState = cardPaymentViewModel.gPayBtnState.collectAsState()
    val viewStatePrivat = cardPaymentViewModel.viewStatePrivat.collectAsState()
    val cvvFocusRequester = remember { FocusRequester.Default }
    val infoDialogState = remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    // infoDialogState and cvvValid are remembered, so they survive recomposition but are reset if
    // the screen leaves composition.
    val cvvValid = remember { mutableStateOf(false) }
    // Recomputed on every recomposition: the CVV counts as valid when exactly three characters are
    // stored, or when noCvvNeeded says no CVV is required. For example, "12" gives false, "123"
    // gives true and "1234" gives false.
    cvvValid.value = helperViewModel.senderCvv2.length == 3 || helperViewModel.noCvvNeeded(tokenPaymentParams)


    // Read before the remember block so that its captured value is fixed when the helper is first
    // built.
    val testEnvironment = tokenPaymentParams.testEnvironment
    val context = LocalContext.current as ComponentActivity
    // One GooglePayHelper is kept across recompositions. It gets the activity through a lambda
    // that returns the context captured at first composition.
    val googlePayHelper = remember {
        GooglePayHelper(
            getActivityContext = { context },
            testEnvironment = testEnvironment,
            onPaymentAllowed = { googlePayLoading.value = it }
        )
    }

    // While gPayBtnState is Option2Loading, a full-width, non-dismissable dialog with a preloader
    // covers the screen. Back press and outside taps are both disabled, so it goes away only when
    // the state changes.
    if (gPayBtnState.value == ViewState.Option2Loading) {
        Dialog(
            onDismissRequest = { gPayBtnState.value },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false, // if you want the width filled as you need
            ),
            content = { PreloaderView() }
        )
    }

    // Collects getGPayToken for as long as the content stays in composition. Each emission is
    // handed to GooglePayTokenCollector, which wraps the remembered helper, and the collection is
    // cancelled when the effect leaves composition.
    LaunchedEffect(key1 = Unit, block = {
        helperViewModel.getGPayToken.collect(
            GooglePayTokenCollector(googlePayHelper)
        )
    })

    // The whole content scrolls as one Column, and its scroll position also controls the top bar
    // divider.
    Column(
        modifier = modifier
            .fillMaxHeight()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The order section always shows a title and the amount. The bill number and description
        // show only when they are non-null and non-empty.
        TitleText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.payment_order_title)
        )

        // Номер заказа
        if (!tokenPaymentParams.billNumber.isNullOrEmpty()) {
            // The bill number is shown as text, with a hint string as the subtitle.
            TextWithSubtitle(
                modifier = Modifier.padding(
                    start = 20.dp,
                    top = 16.dp,
                    end = 20.dp
                ),
                text = tokenPaymentParams.billNumber,
                subtitleText = stringResource(R.string.payment_order_number_hint),
            )
        }

        // Описание заказа
        if (!tokenPaymentParams.description.isNullOrEmpty()) {
            // getOrderDescriptionTextAndSubtitle splits the description into a pair: first is used
            // as the main text and second as the subtitle.
            val descriptionTextAndSubtitle =
                tokenPaymentParams.description.getOrderDescriptionTextAndSubtitle()
            TextWithSubtitle(
                modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
                text = descriptionTextAndSubtitle.first,
                subtitleText = descriptionTextAndSubtitle.second
            )
        }

        // Сумма к оплате
        val billAmount = tokenPaymentParams.billAmount
        // totalPrice is set on GooglePayHelper itself, not on the remembered instance, so it is
        // shared state. It is overwritten with this screen's formatted amount every time the
        // content composes.
        GooglePayHelper.totalPrice = billAmount.formatAmount()
        // The amount line is the formatted amount and the currency string put together through the
        // currency_format resource.
        TextWithSubtitle(
            modifier = Modifier.padding(20.dp),
            text = stringResource(
                R.string.currency_format,
                billAmount.formatAmount(),
                tokenPaymentParams.billCurrency.getCurrencyString()
            ),
            subtitleText = stringResource(R.string.payment_amount_hint),
        )

        // Способ оплаты
        when (helperViewModel.getPaymentMethod(
            googlePayEnabled = tokenPaymentParams.googlePayEnabled,
            onlyGooglePay = tokenPaymentParams.onlyGooglePay,
            privatPayEnabled = tokenPaymentParams.privatPayEnabled
        )) {
            // Card-only layout: a title, the formatted card mask, an optional CVV field and a
            // Continue button. Unlike the Both and Three layouts, it shows no fingerprint hint.
            CardPaymentMethod.Card -> {
                // Способ оплаты
                TitleText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 12.dp),
                    text = stringResource(R.string.payment_order_card_title)
                )
                // Информация о карте
                val cardType = CardUtils.getCardBrand(tokenPaymentParams.cardMask)
                // The mask is formatted in two passes: cardMaskFormatCard first, then
                // formatCardNumber with the brand that getCardBrand found from the raw mask.
                var formattedCardMask = CardUtils.cardMaskFormatCard(tokenPaymentParams.cardMask)
                formattedCardMask = CardUtils.formatCardNumber(formattedCardMask, cardType)
                // Информация о карте
                CardMaskInfo(cardMask = formattedCardMask)

                // The CVV row and its info dialog show only when the token payment needs a CVV.
                // Otherwise cvvValid is already true from noCvvNeeded, and the button is enabled
                // at once.
                if (!helperViewModel.noCvvNeeded(tokenPaymentParams)) {
                    // The CVV field and the spacer each have weight 0.5, so the field takes half
                    // the row's width.
                    Row(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Typing marks the CVV invalid and stores the text in helperViewModel, and
                        // completing entry marks it valid and drops focus. The info button only
                        // opens the explanation dialog.
                        CvvField(
                            modifier = Modifier
                                .padding(bottom = 16.dp)
                                .weight(0.5f),
                            value = helperViewModel.senderCvv2,
                            focusRequester = cvvFocusRequester,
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
                                focusManager.clearFocus()
                            },
                            onInfoButtonClick = {
                                infoDialogState.value = true
                            }
                        )

                        Spacer(modifier = Modifier.weight(0.5f))
                    }
                }

                // The CVV help dialog shows while infoDialogState is true, and dismissing it sets
                // the flag back to false.
                if (infoDialogState.value) {
                    BaseDialog(
                        title = stringResource(R.string.dialog_cvv_title),
                        description = stringResource(R.string.dialog_cvv_description),
                        onDismiss = {
                            infoDialogState.value = false
                        }
                    )
                }

                Spacer(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                )

                // The button is enabled from cvvValid and shows a spinner while viewState is
                // Option1Loading. It sends the same payByToken request that a successful biometric
                // scan sends.
                TextButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 16.dp, end = 20.dp),
                    text = stringResource(R.string.btn_continue),
                    enabled = cvvValid.value,
                    isLoading = viewState.value == ViewState.Option1Loading,
                    onClick = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                        analyticsViewModel.onButtonClicked(ButtonName.TokenPayProceed)
                        val paymentDetails = helperViewModel.paymentDetails(tokenPaymentParams)
                        cardPaymentViewModel.payByToken(tokenPaymentParams, paymentDetails)
                    }
                )
            }

            // Google Pay-only layout: a weighted spacer above a single Google Pay button, and no
            // card or CVV input.
            CardPaymentMethod.GPay -> {
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                )

                // The click first clears card data in both view models and then logs the event
                // before calling onGPayButtonClicked, so no saved-card state is left behind for
                // the Google Pay flow.
                GooglePayButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp),
                    allowedPaymentMethods = googlePayHelper.allowedPaymentMethods,
                    onClick = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                        helperViewModel.clearCard()
                        cardPaymentViewModel.clearCard()
                        analyticsViewModel.onButtonClicked(ButtonName.TokenGPay)
                        helperViewModel.onGPayButtonClicked()
                    }
                )
            }

            // Both layout: Google Pay comes first, then a divider, then the saved card with its
            // CVV, an optional fingerprint hint and a Pay button.
            CardPaymentMethod.Both -> {
                TitleText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 30.dp),
                    text = stringResource(R.string.payment_payment_method)
                )

                // GooglePay
                GooglePayButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp),
                    allowedPaymentMethods = googlePayHelper.allowedPaymentMethods,
                    onClick = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                        helperViewModel.clearCard()
                        cardPaymentViewModel.clearCard()
                        analyticsViewModel.onButtonClicked(ButtonName.TokenGPay)
                        helperViewModel.onGPayButtonClicked()
                    }
                )

                // Separates the Google Pay button from the saved-card section below it.
                PaymentMethodDivider(
                    modifier = Modifier.padding(top = 20.dp)
                )

                // Информация о карте
                CardMaskInfo(cardMask = tokenPaymentParams.cardMask)

                // Same rule as in the Card layout: the CVV input is left out when noCvvNeeded
                // returns true.
                if (!helperViewModel.noCvvNeeded(tokenPaymentParams)) {
                    Row(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Same CVV handling as in the Card layout. All layouts share cvvValid,
                        // senderCvv2 and infoDialogState, because only one branch composes at a
                        // time.
                        CvvField(
                            modifier = Modifier
                                .padding(bottom = 16.dp)
                                .weight(0.5f),
                            value = helperViewModel.senderCvv2,
                            focusRequester = cvvFocusRequester,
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
                                focusManager.clearFocus()
                            },
                            onInfoButtonClick = {
                                infoDialogState.value = true
                            }
                        )

                        Spacer(modifier = Modifier.weight(0.5f))
                    }
                }

                // Same CVV help dialog as in the Card layout, driven by the shared
                // infoDialogState.
                if (infoDialogState.value) {
                    BaseDialog(
                        title = stringResource(R.string.dialog_cvv_title),
                        description = stringResource(R.string.dialog_cvv_description),
                        onDismiss = {
                            infoDialogState.value = false
                        }
                    )
                }

                Spacer(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                )

                // fingerprintEnabled is checked with the same inputs as the entry effect, so the
                // hint appears only when the biometric prompt could have been started. The widget
                // itself is a label and does nothing when tapped.
                val biometricManager = BiometricManager.from(context)
                if (helperViewModel.fingerprintEnabled(tokenPaymentParams, biometricManager)) {
                    FingerprintWidget(Modifier.align(Alignment.CenterHorizontally))
                }

                // Unlike the Card layout, this button uses the btn_pay label, but its enabled
                // rule, loading state and payByToken call are the same.
                TextButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 16.dp, end = 20.dp),
                    text = stringResource(R.string.btn_pay),
                    enabled = cvvValid.value,
                    isLoading = viewState.value == ViewState.Option1Loading,
                    onClick = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                        analyticsViewModel.onButtonClicked(ButtonName.TokenPayProceed)
                        val paymentDetails = helperViewModel.paymentDetails(tokenPaymentParams)
                        cardPaymentViewModel.payByToken(tokenPaymentParams, paymentDetails)
                    }
                )
            }

            // Three-option layout: the Privat button, Google Pay, and then the same saved-card
            // section as the Both layout.
            CardPaymentMethod.Three -> {
                TitleText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 30.dp),
                    text = stringResource(R.string.payment_payment_method)
                )

                // Privat24
                PrivatButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .padding(start = 20.dp, end = 20.dp),
                    isLoading = viewStatePrivat.value == ViewState.Option3Loading,
                    onClick = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                        cardPaymentViewModel.payByPrivat(tokenPaymentParams)
                        analyticsViewModel.onButtonClicked(ButtonName.CardPrivat)
                    }
                )

                // A zero-size Spacer with 16dp padding on every side ends up 32dp tall (16 top
                // plus 16 bottom), which sets the gap between the two wallet buttons.
                Spacer(modifier = Modifier.padding(16.dp))

                // GooglePay
                GooglePayButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp),
                    allowedPaymentMethods = googlePayHelper.allowedPaymentMethods,
                    onClick = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                        helperViewModel.clearCard()
                        cardPaymentViewModel.clearCard()
                        analyticsViewModel.onButtonClicked(ButtonName.TokenGPay)
                        helperViewModel.onGPayButtonClicked()
                    }
                )

                PaymentMethodDivider(modifier = Modifier.padding(top = 20.dp))

                // Информация о карте
                CardMaskInfo(cardMask = tokenPaymentParams.cardMask)

                // Same CVV rule as the other card layouts: no input when noCvvNeeded returns true.
                if (!helperViewModel.noCvvNeeded(tokenPaymentParams)) {
                    Row(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        CvvField(
                            modifier = Modifier
                                .padding(bottom = 16.dp)
                                .weight(0.5f),
                            value = helperViewModel.senderCvv2,
                            focusRequester = cvvFocusRequester,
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
                                focusManager.clearFocus()
                            },
                            onInfoButtonClick = {
                                infoDialogState.value = true
                            }
                        )

                        Spacer(modifier = Modifier.weight(0.5f))
                    }
                }

                if (infoDialogState.value) {
                    BaseDialog(
                        title = stringResource(R.string.dialog_cvv_title),
                        description = stringResource(R.string.dialog_cvv_description),
                        onDismiss = {
                            infoDialogState.value = false
                        }
                    )
                }

                Spacer(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                )

                // Same fingerprint check as in the Both layout, and the widget is again only a
                // visual hint.
                val biometricManager = BiometricManager.from(context)
                if (helperViewModel.fingerprintEnabled(tokenPaymentParams, biometricManager)) {
                    FingerprintWidget(Modifier.align(Alignment.CenterHorizontally))
                }

                // Same Pay button as in the Both layout: enabled from cvvValid, with its spinner
                // on Option1Loading.
                TextButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 16.dp, end = 20.dp),
                    text = stringResource(R.string.btn_pay),
                    enabled = cvvValid.value,
                    isLoading = viewState.value == ViewState.Option1Loading,
                    onClick = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                        analyticsViewModel.onButtonClicked(ButtonName.TokenPayProceed)
                        val paymentDetails = helperViewModel.paymentDetails(tokenPaymentParams)
                        cardPaymentViewModel.payByToken(tokenPaymentParams, paymentDetails)
                    }
                )
            }
        }

        // uri holds the current Context, which is needed to start an activity from the click
        // lambda below.
        val uri = LocalContext.current

        // Composed after the when block, so the offer link appears under every layout. The click
        // hides the keyboard, clears focus and opens the document through an ACTION_VIEW intent,
        // which the system hands to an app that can view it.
        PureTextButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 20.dp),
            text = stringResource(R.string.public_oferta),
            onClick = {
                keyboardController?.hide()
                focusManager.clearFocus()
                uri.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.ecom-provider.example/r3/docs/mbk-client.pdf")
                    )
                )
            }
        )
    }
}

/**
 * Shows a grey fingerprint icon followed by a scan prompt label in one row. It has no click
 * handling and serves only as a visual hint.
 */
@Composable
fun FingerprintWidget(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top

    ) {
        // The icon has a null contentDescription, so accessibility services skip it, and the label
        // next to it carries the meaning.
        Image(
            painter = painterResource(id = R.drawable.ic_fingerprint_grey),
            contentDescription = null
        )

        TitleText(text = stringResource(id = R.string.payment_fp_scan_btn))
    }
}
