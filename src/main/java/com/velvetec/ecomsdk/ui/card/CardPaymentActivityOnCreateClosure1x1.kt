/*
 * Builds the card-payment Compose UI for the given activity. It hooks observers onto three
 * cardPaymentViewModel LiveData streams: paymentResult, privatPay and destination. A payment
 * result is returned through the activity. Each destination route either finishes the activity or
 * drives navController. The NavHost then maps each route string to its screen, starting on
 * "card_payment_screen". The privatPay reference is the state shared between the observers and the
 * 3-D verification screen.
 */
package com.velvetec.ecomsdk.ui.card

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.Observer
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.data.payment_result.PaymentResult
import com.velvetec.ecomsdk.util.popUpToTop
import com.velvetec.ecomsdk.util.returnPaymentResult
import java.util.concurrent.atomic.AtomicReference

internal class CardPaymentActivityOnCreateClosure1x1(
    private val activity: CardPaymentActivity,
    private val showReceiptScreen: Boolean,
    private val returnToDetailsAfterErrorEnabled: Boolean,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val navController = rememberNavController()

        // Keying remember on activity and showReceiptScreen keeps the same Observer instance
        // across recompositions, so LiveData ignores the repeated observe call for the same owner.
        // A null result would make the !! throw.
        val paymentResultObserver = remember(activity, showReceiptScreen) {
            Observer<PaymentResult?> { result ->
                activity.returnPaymentResult(result!!, showReceiptScreen)
            }
        }
        activity.cardPaymentViewModel.paymentResult.observe(activity, paymentResultObserver)

        // Latest privatPay flag, shared with the 3-D verification screen
        val privatPay = AtomicReference<Boolean?>(false)
        // The reference's type is Boolean?, so a null emitted by privatPay is stored as-is and
        // overwrites the initial false.
        activity.cardPaymentViewModel.privatPay.observe(activity) { privatPayValue ->
            privatPay.set(privatPayValue)
        }

        // Branch order matters. When isStandartResultFlow is false, both terminal routes finish
        // the activity before the success branch is checked. For example, a standard flow with
        // showReceiptScreen false and route "success_screen" finishes; the same flow with
        // "error_screen" falls to else and navigates. A null route throws at route!!.
        val destinationObserver = remember(activity, showReceiptScreen, navController) {
            Observer<String?> { route ->
                when {
                    !VelvetecSDK.isStandartResultFlow && (route == "error_screen" || route == "success_screen") ->
                        activity.finish()
                    route == "success_screen" -> {
                        if (showReceiptScreen && VelvetecSDK.isStandartResultFlow)
                            navController.navigate(route!!) { popUpToTop(navController) }
                        else activity.finish()
                    }
                    else -> navController.navigate(route!!)
                }
            }
        }
        activity.cardPaymentViewModel.destination.observe(activity, destinationObserver)

        // Every route string emitted by destination must be registered here; otherwise navigate
        // fails for an unknown route.
        NavHost(navController = navController, startDestination = "card_payment_screen") {
            composable(
                route = "error_screen",
                content = { CardPaymentActivityOnCreateClosure1x1x4x1(activity, returnToDetailsAfterErrorEnabled, navController)(this, it) }
            )

            composable(
                route = "success_screen",
                content = { CardPaymentActivityOnCreateClosure1x1x4x2(activity)(this, it) }
            )

            composable(
                route = "commission_screen",
                content = { CardPaymentActivityOnCreateClosure1x1x4x3(navController, activity)(this, it) }
            )

            composable(
                route = "need_2d_verification_screen",
                content = { CardPaymentActivityOnCreateClosure1x1x4x4(navController, activity)(this, it) }
            )

            composable(
                route = "need_3d_verification_screen",
                content = { CardPaymentActivityOnCreateClosure1x1x4x5(navController, activity, privatPay)(this, it) }
            )

            composable(
                route = "card_payment_screen",
                content = {
                    if (VelvetecSDK.isAdditionalCustomize) {
                        CardPaymentScreenExtended(
                            cardPaymentParams = activity.cardPaymentParams,
                            navController = navController,
                            cardPaymentViewModel = activity.cardPaymentViewModel,
                            helperViewModel = activity.helperViewModel,
                            analyticsViewModel = activity.analyticsViewModel,
                        )
                    } else {
                        CardPaymentScreen(
                            cardPaymentParams = activity.cardPaymentParams,
                            navController = navController,
                            cardPaymentViewModel = activity.cardPaymentViewModel,
                            helperViewModel = activity.helperViewModel,
                            analyticsViewModel = activity.analyticsViewModel,
                        )
                    }
                }
            )
        }
    }
}
