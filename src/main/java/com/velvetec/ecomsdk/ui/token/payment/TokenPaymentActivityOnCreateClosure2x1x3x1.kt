/*
 * Composable destination lambda for the token flow's error route. It renders the shared
 * ErrorScreen with the activity's card payment and analytics view models, the back-to-details flag
 * and the nav controller.
 */
package com.velvetec.ecomsdk.ui.token.payment

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.ui.error.ErrorScreen

// Error destination; going back returns to the token payment form
internal class TokenPaymentActivityOnCreateClosure2x1x3x1(
    private val activity: TokenPaymentActivity,
    private val returnToDetailsAfterErrorEnabled: Boolean,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // returnRoute is a plain string, so it must match the form's route in the navigation
        // graph; renaming that route needs the same change here.
        ErrorScreen(
            returnToDetailsAfterErrorEnabled = returnToDetailsAfterErrorEnabled,
            viewModel = activity.cardPaymentViewModel,
            analyticsViewModel = activity.analyticsViewModel,
            navController = navController,
            returnRoute = "token_payment_screen"
        )
    }
}
