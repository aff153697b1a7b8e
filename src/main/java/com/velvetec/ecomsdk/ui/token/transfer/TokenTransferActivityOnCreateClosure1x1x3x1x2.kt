/*
 * Composes SuccessScreen for the token transfer flow. It reads the card payment and analytics view
 * models from the activity at composition time, so this screen sees the same instances as the
 * other destinations.
 */
package com.velvetec.ecomsdk.ui.token.transfer

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.velvetec.ecomsdk.ui.success.SuccessScreen

internal class TokenTransferActivityOnCreateClosure1x1x3x1x2(
    private val activity: TokenTransferActivity,
) : (
    @Composable
    (AnimatedContentScope, NavBackStackEntry) -> Unit
) {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        SuccessScreen(
            cardPaymentViewModel = activity.cardPaymentViewModel,
            analyticsViewModel = activity.analyticsViewModel
        )
    }
}
