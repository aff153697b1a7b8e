/*
 * Supplies the content for a success destination by rendering SuccessScreen with the activity's
 * card payment and analytics view models. Neither the animation scope nor the back-stack entry is
 * used, and no nav controller is passed.
 */
package com.velvetec.ecomsdk.ui.savecard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.velvetec.ecomsdk.ui.success.SuccessScreen

internal class PreauthCardActivityOnCreateClosure1x1x3x1x2(
    private val activity: PreauthCardActivity,
): @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        contentScope: AnimatedContentScope,
        backStack: NavBackStackEntry
    ) {
        SuccessScreen(
            cardPaymentViewModel = activity.cardPaymentViewModel,
            analyticsViewModel = activity.analyticsViewModel,
        )
    }
}
