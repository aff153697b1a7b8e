/*
 * Composes Verify2dScreen for the token transfer flow. It passes the navigation controller and the
 * card payment and analytics view models held by the activity, the same ones the other
 * destinations use. Both invoke parameters go unused.
 */
package com.velvetec.ecomsdk.ui.token.transfer

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.ui.auth2d.Verify2dScreen

internal class TokenTransferActivityOnCreateClosure1x1x3x1x4(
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
        Verify2dScreen(
            navController = navController,
            viewModel = activity.cardPaymentViewModel,
            analyticsViewModel = activity.analyticsViewModel
        )
    }
}
