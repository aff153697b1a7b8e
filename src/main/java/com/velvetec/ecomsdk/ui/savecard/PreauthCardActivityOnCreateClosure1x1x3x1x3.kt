/*
 * Supplies the content for a 2D verification destination. Verify2dScreen gets the nav controller
 * along with the activity's card payment and analytics view models, the same instances the other
 * screens of this activity use.
 */
package com.velvetec.ecomsdk.ui.savecard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.ui.auth2d.Verify2dScreen

internal class PreauthCardActivityOnCreateClosure1x1x3x1x3(
    private val navController: NavHostController,
    private val activity: PreauthCardActivity,
): @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        contentScope: AnimatedContentScope,
        backStack: NavBackStackEntry
    ) {
        Verify2dScreen(
            navController = navController,
            viewModel = activity.cardPaymentViewModel,
            analyticsViewModel = activity.analyticsViewModel
        )
    }
}
