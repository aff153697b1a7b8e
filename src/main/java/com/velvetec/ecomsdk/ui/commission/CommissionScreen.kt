/*
 * Shows the commission confirmation step of a card payment and lets the user proceed to pay.
 * CommissionScreen builds a Scaffold with a top bar and hands one ScrollState to both the bar and
 * CommissionScreenContent, so the bar's divider follows the content's scroll position. The content
 * reads its figures from the CardPaymentViewModel's screenData and watches its viewState for a
 * loading flag. Pressing the pay button calls the view model first and then reports the click to
 * AnalyticsViewModel.
 */
package com.velvetec.ecomsdk.ui.commission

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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.data.ButtonName
import com.velvetec.ecomsdk.data.ScreenName
import com.velvetec.ecomsdk.ui.components.TextBody
import com.velvetec.ecomsdk.ui.components.TextButton
import com.velvetec.ecomsdk.ui.components.TextWithSubtitle
import com.velvetec.ecomsdk.ui.components.TitleText
import com.velvetec.ecomsdk.ui.components.TopBar
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModel
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModel
import com.velvetec.ecomsdk.util.CardUtils
import com.velvetec.ecomsdk.util.ViewState
import com.velvetec.ecomsdk.util.formatAmount

/**
 * Clears FLAG_SECURE on the host activity's window while composing, and passes
 * viewModel.onCommissionButtonClicked down as the pay action, so the content composable never
 * triggers payment itself.
 */
@Composable
internal fun CommissionScreen(
    navController: NavController,
    viewModel: CardPaymentViewModel,
    analyticsViewModel: AnalyticsViewModel,
) {
    // The state is created here rather than inside the content so that the top bar can read how
    // far the content has scrolled.
    val scrollState = rememberScrollState()
    // Screenshots are allowed on this screen
    (LocalContext.current as ComponentActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    // The Unit key makes the effect run once when the screen enters composition, so the
    // screen-entered event is not sent again on every recomposition.
    LaunchedEffect(Unit) {
        analyticsViewModel.onScreenEntered(ScreenName.Commission)
    }
    // imePadding and statusBarsPadding keep the bar and content clear of the keyboard and the
    // status bar.
    Scaffold(
        modifier = Modifier
            .imePadding()
            .statusBarsPadding(),
        topBar = {
            TopBar(
                title = stringResource(R.string.payment_title),
                showDivider = scrollState.value != 0,
                backButtonIconId = R.drawable.ic_arrow_back,
                onBackClick = { navController.navigateUp() }
            )
        },
        content = { innerPadding ->
            CommissionScreenContent(
                modifier = Modifier.padding(innerPadding),
                viewModel = viewModel,
                analyticsViewModel = analyticsViewModel,
                scrollState = scrollState,
                onPayButtonClick = { viewModel.onCommissionButtonClicked() }
            )
        }
    )
}

@Composable
internal fun CommissionScreenContent(
    modifier: Modifier,
    viewModel: CardPaymentViewModel,
    analyticsViewModel: AnalyticsViewModel,
    scrollState: ScrollState,
    onPayButtonClick: () -> Unit
) {
    // Destructuring is by position, so the four names follow the component order of screenData's
    // type. orderNumber and cardNumber may be null, while amount and commission are numbers that
    // support addition and a comparison with zero.
    val (orderNumber, cardNumber, amount, commission) = viewModel.screenData
    // collectAsState recomposes the content whenever viewState changes. Here it only drives the
    // pay button's loading indicator.
    val viewState by viewModel.viewState.collectAsState()
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(bottom = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleText(
            text = stringResource(R.string.commission_detail_title),
            modifier = Modifier.fillMaxWidth()
        )
        // The order number row is left out entirely when the value is null or empty.
        if (!orderNumber.isNullOrEmpty()) {
            TextWithSubtitle(
                text = orderNumber,
                subtitleText = stringResource(R.string.payment_order_number_hint),
                modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 8.dp, bottom = 16.dp),
            )
        }
        if (!cardNumber.isNullOrEmpty()) {
            // The brand is worked out once and reused both for formatting the masked number and
            // for picking the brand icon.
            val brand = CardUtils.getCardBrand(cardNumber)
            TextWithSubtitle(
                text = CardUtils.formatCardNumber(
                    CardUtils.cardMaskFormatCard(cardNumber),
                    brand
                ),
                subtitleText = stringResource(R.string.payment_card_number_hint),
                modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 8.dp, bottom = 16.dp),
                iconRes = CardUtils.getCardBrandIconId(brand),
            )
        }
        // currency_format takes the formatted number and the UAH currency label as its two
        // arguments. The same pattern is used for the commission and the total below.
        TextWithSubtitle(
            text = stringResource(
                R.string.currency_format,
                amount.formatAmount(),
                stringResource(R.string.currency_uah)
            ),
            subtitleText = stringResource(R.string.payment_amount_hint),
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 16.dp)
        )
        // The commission is shown with its sign as formatAmount renders it. Only the subtitle
        // changes with the sign.
        TextWithSubtitle(
            text = stringResource(
                R.string.currency_format,
                commission.formatAmount(),
                stringResource(R.string.currency_uah)
            ),
            subtitleText = if (commission < 0) {
                stringResource(R.string.commission_discount)
            } else {
                stringResource(R.string.commission)
            },
            modifier = Modifier.padding(horizontal = 20.dp)
        )
        TitleText(
            text = stringResource(R.string.commission_pay_hint),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 16.dp),
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextBody(
                text = stringResource(R.string.commission_total),
                size = 16.sp
            )
            // The total is computed on the spot as amount + commission. For example, amount 100
            // and commission 2.5 give 102.5, and with a discount of -5 they would give 95.
            TextBody(
                text = stringResource(
                    R.string.currency_format,
                    (amount + commission).formatAmount(),
                    stringResource(R.string.currency_uah)
                ),
                size = 24.sp
            )
        }
        Spacer(Modifier.weight(1f))
        // The button is never disabled and shows its spinner only while viewState equals
        // Option1Loading. A click runs the pay callback before the analytics event is logged.
        TextButton(
            text = stringResource(R.string.btn_pay),
            enabled = true,
            isLoading = viewState == ViewState.Option1Loading,
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            onClick = { 
                onPayButtonClick()
                analyticsViewModel.onButtonClicked(ButtonName.CommissionProceed)
            }
        )
    }
}
