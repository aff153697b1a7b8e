/*
 * Supplies the error destination's content for the token transfer navigation. It shows ErrorScreen
 * with the activity's shared view models, the caller's returnToDetailsAfterErrorEnabled flag, and
 * token_transfer_screen as the route to go back to.
 */
package com.velvetec.ecomsdk.ui.token.transfer

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.ui.error.ErrorScreen

internal class TokenTransferActivityOnCreateClosure1x1x3x1x1(
    private val activity: TokenTransferActivity,
    private val returnToDetailsAfterErrorEnabled: Boolean,
    private val navController: NavHostController
) : (
    @Composable
    (AnimatedContentScope, NavBackStackEntry) -> Unit
) {

    /**
     * Both parameters are ignored; the screen depends only on the constructor values.
     */
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        ErrorScreen(
            navController = navController,
            viewModel = activity.cardPaymentViewModel,
            analyticsViewModel = activity.analyticsViewModel,
            returnToDetailsAfterErrorEnabled = returnToDetailsAfterErrorEnabled,
            returnRoute = "token_transfer_screen"
        )
    }
}
