/*
 * Supplies the content for an error destination. It renders ErrorScreen with the activity's shared
 * card payment and analytics view models, the nav controller and the return-to-details flag from
 * the launching intent, and names save_card_screen as the return route.
 */
package com.velvetec.ecomsdk.ui.savecard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.ui.error.ErrorScreen

internal class PreauthCardActivityOnCreateClosure1x1x3x1x1(
    private val activity: PreauthCardActivity,
    private val returnToDetailsAfterErrorEnabled: Boolean,
    private val navController: NavHostController,
): @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * contentScope and backStack are unused; every value comes from the constructor.
     */
    @Composable
    override fun invoke(
        contentScope: AnimatedContentScope,
        backStack: NavBackStackEntry
    ) {
        ErrorScreen(
            returnToDetailsAfterErrorEnabled = returnToDetailsAfterErrorEnabled,
            viewModel = activity.cardPaymentViewModel,
            analyticsViewModel = activity.analyticsViewModel,
            navController = navController,
            returnRoute = "save_card_screen"
        )
    }
}
