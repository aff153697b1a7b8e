/*
 * Renders the commission destination. CommissionScreen receives the shared nav controller and the
 * activity's card payment and analytics view models, so anything it changes in that view model is
 * seen by every destination given the same instance.
 */
package com.velvetec.ecomsdk.ui.card

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.ui.commission.CommissionScreen

internal class CardPaymentActivityOnCreateClosure1x1x4x3(
    private val navController: NavHostController,
    private val activity: CardPaymentActivity,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        CommissionScreen(
            navController = navController,
            viewModel = activity.cardPaymentViewModel,
            analyticsViewModel = activity.analyticsViewModel
        )
    }
}
