/*
 * Sets up the Compose navigation for the token transfer flow and ties it to the activity's view
 * models. Inside one LaunchedEffect it subscribes to the payment result, which is reported to
 * analytics and then returned through returnPaymentResult. It also subscribes to destination
 * strings, which either navigate the shared navController or finish the activity. The NavHost
 * starts on token_transfer_screen, which shows TokenTransferScreen with the activity's view
 * models, and it registers error, success, commission, 2D and 3D verification routes. The same
 * navController instance is captured by both the observers and the route content, so route names
 * in the observer must match those registered here.
 */
package com.velvetec.ecomsdk.ui.token.transfer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.data.TokenTransferParams
import com.velvetec.ecomsdk.util.popUpToTop
import com.velvetec.ecomsdk.util.returnPaymentResult

internal class TokenTransferActivityOnCreateClosure1x1(
    private val tokenTransferActivity: TokenTransferActivity,
    private val showReceiptScreen: Boolean,
    private val returnToDetailsAfterErrorEnabled: Boolean,
    private val tokenTransferParams: TokenTransferParams,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        val navController = rememberNavController()
        // Keyed on Unit, so the two observers are registered once when this enters composition,
        // not again on each recomposition.
        LaunchedEffect(Unit) {
        tokenTransferActivity.cardPaymentViewModel.paymentResult.observe(tokenTransferActivity) { result ->
            tokenTransferActivity.analyticsViewModel.onPaymentResult(result!!)
            tokenTransferActivity.returnPaymentResult(result, showReceiptScreen)
        }
        tokenTransferActivity.cardPaymentViewModel.destination.observe(tokenTransferActivity) { destination ->
            // Outside the standard result flow the final screens close the activity instead of being shown
            if (!VelvetecSDK.isStandartResultFlow && (destination == "error_screen" || destination == "success_screen")) {
                tokenTransferActivity.finish()
            } else if (destination == "success_screen") {
                // In the standard flow a success destination is shown only when showReceiptScreen
                // is true; otherwise the activity closes without it.
                if (showReceiptScreen) {
                    navController.navigate(destination!!) {
                        popUpToTop(navController)
                    }
                } else {
                    tokenTransferActivity.finish()
                }
            } else {
                // Every other destination, including error_screen in the standard flow, is pushed
                // as given; a null destination throws here.
                navController.navigate(destination!!)
            }
        }
        }
        // The string is the start route, so the transfer form is the first screen before any
        // destination arrives.
        NavHost(navController, "token_transfer_screen") {
            composable(
                "error_screen",
                content = { TokenTransferActivityOnCreateClosure1x1x3x1x1(tokenTransferActivity, returnToDetailsAfterErrorEnabled, navController)(this, it) }
            )
            composable(
                "success_screen",
                content = { TokenTransferActivityOnCreateClosure1x1x3x1x2(tokenTransferActivity)(this, it) }
            )
            composable(
                "commission_screen",
                content = { TokenTransferActivityOnCreateClosure1x1x3x1x3(navController, tokenTransferActivity)(this, it) }
            )
            composable(
                "need_2d_verification_screen",
                content = { TokenTransferActivityOnCreateClosure1x1x3x1x4(navController, tokenTransferActivity)(this, it) }
            )
            composable(
                "need_3d_verification_screen",
                content = { TokenTransferActivityOnCreateClosure1x1x3x1x5(navController, tokenTransferActivity)(this, it) }
            )
            composable("token_transfer_screen") {
                TokenTransferScreen(
                    tokenTransferParams,
                    tokenTransferActivity.cardPaymentViewModel,
                    tokenTransferActivity.helperViewModel,
                    tokenTransferActivity.analyticsViewModel
                )
            }
        }
    }
}
