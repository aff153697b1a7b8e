/*
 * Composable destination lambda for the commission route. It shows CommissionScreen with the nav
 * controller and the activity's shared card payment and analytics view models, so the commission
 * step reads the same payment state and drives navigation itself.
 */
package com.velvetec.ecomsdk.ui.token.payment

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.ui.commission.CommissionScreen

// Commission destination, confirming a non-zero commission before the payment goes on
internal class TokenPaymentActivityOnCreateClosure2x1x3x3(
    private val navController: NavHostController,
    private val activity: TokenPaymentActivity,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        CommissionScreen(
            navController = navController,
            viewModel = activity.cardPaymentViewModel,
            analyticsViewModel = activity.analyticsViewModel
        )
    }
}
