/*
 * Renders the 2D verification destination, handing Verify2dScreen the shared nav controller and
 * the activity's card payment and analytics view models. The animation scope and back stack entry
 * are ignored, so the destination reads no arguments from its entry.
 */
package com.velvetec.ecomsdk.ui.card

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.ui.auth2d.Verify2dScreen

internal class CardPaymentActivityOnCreateClosure1x1x4x4(
    private val navController: NavHostController,
    private val activity: CardPaymentActivity,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        Verify2dScreen(
            navController = navController, viewModel = activity.cardPaymentViewModel,
            analyticsViewModel = activity.analyticsViewModel
        )
    }
}
