/*
 * Hosts the token payment flow as a Compose navigation graph and drives it from the route strings
 * that cardPaymentViewModel.destination emits. The observer either finishes the activity or
 * navigates navController. The NavHost maps the same route strings to screens that share the
 * activity's view models. Route strings in the observer must match the composable names registered
 * below.
 */
package com.velvetec.ecomsdk.ui.token.payment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.Observer
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.ui.auth2d.Verify2dScreen
import com.velvetec.ecomsdk.ui.auth3d.WebViewScreen
import com.velvetec.ecomsdk.util.popUpToTop

/**
 * showReceiptScreen decides whether a success shows the receipt or closes the activity.
 * returnToDetailsAfterErrorEnabled is only passed through to the error screen.
 */
internal class TokenPaymentActivityOnCreateClosure2x1(
    private val activity: TokenPaymentActivity,
    private val showReceiptScreen: Boolean,
    private val returnToDetailsAfterErrorEnabled: Boolean,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val navController = rememberNavController()
        // Every route change leads to a recomposition, so the value the 3D verification
        // destination reads comes from the latest privatPay emission.
        var privatPay = false
        activity.cardPaymentViewModel.privatPay.observe(activity) { privatPay = it }

        // remember keeps one Observer instance across recompositions. LiveData ignores a repeat
        // observe of the same observer with the same owner.
        activity.cardPaymentViewModel.destination.observe(activity, remember(activity, showReceiptScreen, navController) {
            Observer<String> { route ->
                when {
                    // This check must come before the success branch. Otherwise a non-standard
                    // result flow with showReceiptScreen true would show the receipt instead of
                    // finishing.
                    VelvetecSDK.isStandartResultFlow.not() &&
                        (route == "error_screen" || route == "success_screen") -> activity.finish()
                    // Example: with isStandartResultFlow true and showReceiptScreen false,
                    // "success_screen" finishes the activity. With showReceiptScreen true, it
                    // navigates there instead.
                    route == "success_screen" -> {
                        if (showReceiptScreen) {
                            navController.navigate(route) {
                                popUpToTop(navController)
                            }
                        } else {
                            activity.finish()
                        }
                    }
                    else -> navController.navigate(route)
                }
            }
        })

        // "token_payment_screen" is composed first, before any destination emission.
        NavHost(
            navController = navController,
            startDestination = "token_payment_screen",
        ) {
            composable("error_screen", content = { TokenPaymentActivityOnCreateClosure2x1x3x1(
                activity,
                returnToDetailsAfterErrorEnabled,
                navController,
            )(this, it) })
            composable("success_screen", content = { TokenPaymentActivityOnCreateClosure2x1x3x2(activity)(this, it) })
            composable("commission_screen", content =
                { TokenPaymentActivityOnCreateClosure2x1x3x3(navController, activity)(this, it) })
            composable("need_2d_verification_screen") {
                Verify2dScreen(
                    navController,
                    activity.cardPaymentViewModel,
                    activity.analyticsViewModel,
                )
            }
            // privatPay is captured when this destination composes, so WebViewScreen gets the
            // value current at that composition.
            composable("need_3d_verification_screen") {
                WebViewScreen(
                    navController,
                    activity.cardPaymentViewModel,
                    activity.analyticsViewModel,
                    privatPay,
                )
            }
            composable("token_payment_screen") {
                TokenPaymentScreen(
                    activity.tokenPaymentParams,
                    activity.cardPaymentViewModel,
                    activity.helperViewModel,
                    activity.analyticsViewModel,
                )
            }
        }
    }
}
