/*
 * Shows the payment error screen: an error icon, the current error message from
 * CardPaymentViewModel, and one button that either returns to an earlier route or closes the host
 * activity. ErrorScreen wraps the content in a Scaffold with a top bar, records screen entry with
 * AnalyticsViewModel, and sends system back to finishing the activity. Both composables clear
 * FLAG_SECURE on the host window, so screenshots are allowed while this screen shows. The
 * returnToDetailsAfterErrorEnabled flag picks both the button label and its action.
 */
package com.velvetec.ecomsdk.ui.error

import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.R
import com.velvetec.ecomsdk.data.ButtonName
import com.velvetec.ecomsdk.data.ScreenName
import com.velvetec.ecomsdk.data.payment_result.PaymentResult
import com.velvetec.ecomsdk.ui.components.DescriptionText
import com.velvetec.ecomsdk.ui.components.TextButton
import com.velvetec.ecomsdk.ui.components.TopBar
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModel
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModel

/**
 * Must be hosted in a ComponentActivity, since the context is cast to one and the cast throws
 * otherwise. Every exit path except the optional return button finishes that activity.
 */
@Composable
internal fun ErrorScreen(
    returnToDetailsAfterErrorEnabled: Boolean,
    viewModel: CardPaymentViewModel,
    analyticsViewModel: AnalyticsViewModel,
    navController: NavController,
    returnRoute: String
) {
    val activity = LocalContext.current as ComponentActivity
    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    // LaunchedEffect keyed on Unit runs once when the screen enters composition, so recompositions
    // do not log screen entry again.
    LaunchedEffect(Unit) { analyticsViewModel.onScreenEntered(ScreenName.Error) }
    // The back handler is always enabled, so system back never pops this screen. The callback
    // finishes the activity, like the top bar back button.
    BackHandler(enabled = true, onBack = { activity.finish() })

    Scaffold(
        modifier = Modifier
            .imePadding()
            .statusBarsPadding(),
        topBar = {
            TopBar(
                title = stringResource(id = R.string.error_title),
                false,
                onBackClick = activity::finish
            )
        }
    ) { contentPadding ->
        ErrorScreenContent(
            modifier = Modifier.padding(contentPadding),
            returnToDetailsAfterErrorEnabled,
            viewModel,
            analyticsViewModel,
            navController,
            returnRoute
        )
    }
}

@Composable
internal fun ErrorScreenContent(
    modifier: Modifier,
    returnToDetailsAfterErrorEnabled: Boolean,
    viewModel: CardPaymentViewModel,
    analyticsViewModel: AnalyticsViewModel,
    navController: NavController,
    returnRoute: String
) {
    val activity = LocalContext.current as ComponentActivity
    // Clears the flag again, so the window is unsecured even when this content is composed on its
    // own.
    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Image(
            painter = painterResource(id = VelvetecSDK.appStyle.iconError),
            contentDescription = null,
            modifier = Modifier.padding(vertical = 48.dp)
        )
        DescriptionText(text = viewModel.error.message.toString())
        // The weighted spacer takes all leftover height, which pushes the button to the bottom of
        // the column.
        Spacer(modifier = Modifier.weight(weight = 1f))
        TextButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp),
            text = stringResource(
                if (returnToDetailsAfterErrorEnabled) R.string.error_back_btn else R.string.btn_close
            ),
            true
        ) {
            if (returnToDetailsAfterErrorEnabled) {
                // With inclusive set to false, returnRoute stays on the back stack and every
                // destination above it, this screen included, is removed. If returnRoute is not on
                // the stack, nothing is popped.
                navController.popBackStack(
                    returnRoute,
                    false
                )
                analyticsViewModel.onButtonClicked(ButtonName.ErrorReturn)
            } else {
                // Closing finishes the activity without an analytics event, unlike the return
                // path.
                activity.finish()
            }
        }
    }
}
