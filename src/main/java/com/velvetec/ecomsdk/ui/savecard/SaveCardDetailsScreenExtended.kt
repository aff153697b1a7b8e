/*
 * Renders the screen where a user enters card details to save a card, and reports its screen view
 * and button clicks to analytics. SaveCardDetailsScreenExtended sets up the window, keyboard
 * handling and top bar, then hands the layout to PaymentDetailsScreenContentExtended. The content
 * composable owns a validity flag that it passes to CardFieldsExtended, and the save button stays
 * disabled while that flag is false. Pressing the button sends the SaveCardParams and
 * helperViewModel.velvetecCard to CardPaymentViewModel.saveCard. The button shows its loading
 * state while the view model's viewState equals Option1Loading.
 */
package com.velvetec.ecomsdk.ui.savecard

import android.content.Intent
import android.net.Uri
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.data.ButtonName
import com.velvetec.ecomsdk.data.SaveCardBillsParams
import com.velvetec.ecomsdk.data.SaveCardParams
import com.velvetec.ecomsdk.data.ScreenName
import com.velvetec.ecomsdk.ui.card.CardFieldsExtended
import com.velvetec.ecomsdk.ui.components.DescriptionText
import com.velvetec.ecomsdk.ui.components.NameCompanyText
import com.velvetec.ecomsdk.ui.components.PureTextButton
import com.velvetec.ecomsdk.ui.components.SumText
import com.velvetec.ecomsdk.ui.components.TextButton
import com.velvetec.ecomsdk.ui.components.TopBar
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModel
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModel
import com.velvetec.ecomsdk.ui.viewmodels.HelperViewModel
import com.velvetec.ecomsdk.util.ViewState
import kotlinx.coroutines.launch

@Composable
internal fun SaveCardDetailsScreenExtended(
    paymentParams: SaveCardBillsParams?,
    params: SaveCardParams?,
    isSaveCardForMerchant: Boolean,
    navController: NavController,
    helperViewModel: HelperViewModel,
    viewModel: CardPaymentViewModel,
    analyticsViewModel: AnalyticsViewModel
) {
    // Keyed on Unit, so the screen-entered event is sent once when the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        analyticsViewModel.onScreenEntered(ScreenName.CardSave)
    }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // The screen must be hosted directly in a ComponentActivity, because this cast throws for any
    // other context type.
    val activity = LocalContext.current as ComponentActivity
    // Keep card data out of screenshots and the recent-apps preview
    activity.window.setFlags(
        WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE
    )
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    // This is the keyboard's bottom inset in pixels, and it is 0 while the keyboard is hidden. It
    // is read during composition, so each change in keyboard height recomposes this screen and
    // re-keys the effect below.
    val keyboardHeightPx = WindowInsets.ime.getBottom(LocalDensity.current)

    // A change in height cancels the effect, but the job is launched in the remembered composition
    // scope. That job therefore runs until it finishes or the screen leaves composition, even
    // after the key changes again.
    LaunchedEffect(keyboardHeightPx) {
        scope.launch(block = SaveCardDetailsScreenExtendedSaveCardDetailsScreenExtendedClosure2x1x1(scrollState, keyboardHeightPx))
    }

    Scaffold(
        modifier = Modifier
            .imePadding()
            .statusBarsPadding()
            .pointerInput(Unit) {
                // Taps that children do not consume land here and dismiss the keyboard and focus,
                // so the user can close the keyboard by tapping empty space.
                detectTapGestures(onTap = {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                })
            },
        topBar = {
            val makePreauthTitle = VelvetecSDK.titleSaveCard
            TopBar(
                title = if (makePreauthTitle.isEmpty()) stringResource(R.string.preauth_card_title) else makePreauthTitle,
                showDivider = scrollState.value != 0
            ) {
                // The back action finishes the whole host activity instead of popping a navigation
                // destination, so the saving flow is left entirely.
                keyboardController?.hide()
                activity.finish()
            }
        },
        content = { innerPadding ->
            PaymentDetailsScreenContentExtended(
                Modifier.padding(innerPadding),
                paymentParams,
                params,
                isSaveCardForMerchant,
                scrollState,
                helperViewModel,
                viewModel,
                analyticsViewModel
            )
        }
    )
}

/**
 * Lays out branding, a fixed amount, a description, the card fields and two buttons in one
 * vertically scrolling column. The scroll state comes from the parent so the top bar can show its
 * divider once the column scrolls.
 */
@Composable
internal fun PaymentDetailsScreenContentExtended(
    modifier: Modifier,
    paymentParams: SaveCardBillsParams?,
    params: SaveCardParams?,
    isCurrentCardVerification: Boolean,
    scrollState: ScrollState,
    helperViewModel: HelperViewModel,
    viewModel: CardPaymentViewModel,
    analyticsViewModel: AnalyticsViewModel
) {
    // The flag is remembered across recompositions and starts false, so the save button is
    // disabled at first. It is passed to CardFieldsExtended as MutableState, which is the only way
    // anything in this file can set it to true.
    val paymentCardValid = remember { mutableStateOf(false) }
    // Every new emission of viewState recomposes this content, and that is how the button's
    // loading indicator turns on and off.
    val viewState = viewModel.viewState.collectAsState()

    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val activity = LocalContext.current as ComponentActivity
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
    ) {
        // A value of -1 means no icon is configured. Any other value is used directly as a
        // drawable resource id, so it must be a valid one.
        if (VelvetecSDK.appStyle.iconPayment != -1) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = VelvetecSDK.appStyle.iconPayment),
                    contentDescription = "",
                    modifier = Modifier
                        .wrapContentHeight()
                        .wrapContentWidth(),
                    contentScale = ContentScale.Crop
                )
            }
        }
        // An empty company name hides this whole block instead of leaving an empty row.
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
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The amount shown is always the constant 1.0, whatever params or paymentParams
            // contain.
            SumText(
                text = stringResource(
                    id = R.string.currency_format,
                    1.0,
                    "₴"
                )
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, top = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val description = VelvetecSDK.descriptionSaveCard
            // A non-empty SDK-level description overrides the default hint string, which is the
            // same fallback rule the top bar title uses.
            DescriptionText(text = if (description.isEmpty()) stringResource(R.string.preauth_card_hint_new) else description)
        }
        Spacer(Modifier.height(32.dp))
        CardFieldsExtended(helperViewModel, paymentCardValid)
        Spacer(Modifier.weight(1f))
        TextButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, top = 20.dp),
            text = stringResource(R.string.preauth_card_btn),
            enabled = paymentCardValid.value,
            isLoading = viewState.value == ViewState.Option1Loading
        ) {
            keyboardController?.hide()
            focusManager.clearFocus()
            analyticsViewModel.onButtonClicked(ButtonName.CardSaveProceed)
            // When params is null, the click still hides the keyboard and logs the analytics
            // event, but no save request is made.
            if (params != null) {
                viewModel.saveCard(params, helperViewModel.velvetecCard)
            }
        }
        PureTextButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, top = 16.dp, bottom = 20.dp),
            text = stringResource(R.string.public_oferta),
        ) {
            keyboardController?.hide()
            focusManager.clearFocus()
            // This opens the offer document in whatever app handles ACTION_VIEW for the link. If
            // no installed app can handle it, startActivity throws ActivityNotFoundException.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.payments.example/r3/docs/mbk-client.pdf")
                )
            )
        }
    }
}
