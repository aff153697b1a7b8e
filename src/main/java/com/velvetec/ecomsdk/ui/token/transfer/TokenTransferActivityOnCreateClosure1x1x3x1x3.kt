/*
 * Composes CommissionScreen for the token transfer flow. It passes the navigation controller and
 * the activity's shared card payment and analytics view models. The animation scope and back stack
 * entry it receives are not used.
 */
package com.velvetec.ecomsdk.ui.token.transfer

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.ui.commission.CommissionScreen

internal class TokenTransferActivityOnCreateClosure1x1x3x1x3(
    private val navController: NavHostController,
    private val activity: TokenTransferActivity
) : (
    @Composable
    (AnimatedContentScope, NavBackStackEntry) -> Unit
) {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        CommissionScreen(
            navController = navController,
            viewModel = activity.cardPaymentViewModel,
            analyticsViewModel = activity.analyticsViewModel
        )
    }
}
