/*
 * Builds the activity's Compose content: a five-route navigation host driven by the card payment
 * view model. Its payment result goes back through returnPaymentResult, and its destination
 * strings move one shared nav controller, which four of the screens also receive so they can
 * navigate themselves.
 */
package com.velvetec.ecomsdk.ui.savecard.bills

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.Observer
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.velvetec.ecomsdk.data.SaveCardBillsParams
import com.velvetec.ecomsdk.data.payment_result.PaymentResult
import com.velvetec.ecomsdk.util.popUpToTop
import com.velvetec.ecomsdk.util.returnPaymentResult

/**
 * showReceiptScreen steers both the result hand-off and the success branch; the other two values
 * are only forwarded, to the error and save card screens.
 */
internal class PreauthCardBillsActivityOnCreateClosure1x1(
    private val activity: PreauthCardBillsActivity,
    private val showReceiptScreen: Boolean,
    private val returnToDetailsAfterErrorEnabled: Boolean,
    private val saveCardBillsParams: SaveCardBillsParams
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val navController: NavHostController = rememberNavController()
        activity.cardPaymentViewModel.paymentResult.observe(
            activity, remember(activity, showReceiptScreen) {
                Observer { paymentResult: PaymentResult ->
                    activity.returnPaymentResult(paymentResult, showReceiptScreen)
                }
            }
        )
        activity.cardPaymentViewModel.destination.observe(
            activity, remember(showReceiptScreen, navController, activity) {
                Observer { destination: String ->
                    // Without a receipt screen the flow ends right after success
                    if (destination == "success_screen") {
                        // Example: success_screen with showReceiptScreen true navigates there with
                        // popUpToTop applied; false finishes the activity.
                        if (showReceiptScreen) {
                            navController.navigate(destination) {
                                popUpToTop(navController)
                            }
                        } else {
                            activity.finish()
                        }
                    } else {
                        // Other strings go straight to navigate and must match a route declared
                        // below, or Navigation throws IllegalArgumentException.
                        navController.navigate(destination)
                    }
                }
            }
        )

        // Each route builds its screen object from captured values and invokes it with the content
        // scope and the back stack entry.
        NavHost(navController = navController, startDestination = "save_card_screen") {
            composable(
                "error_screen",
                content = { PreauthCardBillsActivityOnCreateClosure1x1x3x1x1(
                    activity, returnToDetailsAfterErrorEnabled, navController
                )(this, it) }
            )
            composable(
                "success_screen",
                content = { PreauthCardBillsActivityOnCreateClosure1x1x3x1x2(activity)(this, it) }
            )
            composable(
                "need_2d_verification_screen",
                content = { PreauthCardBillsActivityOnCreateClosure1x1x3x1x3(navController, activity)(this, it) }
            )
            composable(
                "need_3d_verification_screen",
                content = { PreauthCardBillsActivityOnCreateClosure1x1x3x1x4(navController, activity)(this, it) }
            )
            composable(
                "save_card_screen",
                content = { PreauthCardBillsActivityOnCreateClosure1x1x3x1x5(
                    activity, saveCardBillsParams, navController
                )(this, it) }
            )
        }
    }
}
