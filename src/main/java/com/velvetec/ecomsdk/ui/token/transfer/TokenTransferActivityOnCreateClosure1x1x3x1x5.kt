/*
 * Composes WebViewScreen for the token transfer flow. It passes positionally the navigation
 * controller, the activity's shared card payment and analytics view models, and a constant false
 * as the fourth argument. The invoke parameters go unused.
 */
package com.velvetec.ecomsdk.ui.token.transfer

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.ui.auth3d.WebViewScreen

internal class TokenTransferActivityOnCreateClosure1x1x3x1x5(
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
        WebViewScreen(
            navController,
            activity.cardPaymentViewModel,
            activity.analyticsViewModel,
            false
        )
    }
}
