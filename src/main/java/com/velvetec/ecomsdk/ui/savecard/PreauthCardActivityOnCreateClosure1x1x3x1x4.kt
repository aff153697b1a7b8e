/*
 * Supplies the content for a 3D web view destination by rendering WebViewScreen with the nav
 * controller and the activity's card payment and analytics view models.
 */
package com.velvetec.ecomsdk.ui.savecard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.ui.auth3d.WebViewScreen

internal class PreauthCardActivityOnCreateClosure1x1x3x1x4(
    private val navController: NavHostController,
    private val activity: PreauthCardActivity,
): @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        contentScope: AnimatedContentScope,
        backStack: NavBackStackEntry
    ) {
        // The trailing false is positional after named arguments, which Kotlin accepts only
        // because each named argument sits in its own parameter position.
        WebViewScreen(
            navController = navController,
            viewModel = activity.cardPaymentViewModel,
            analyticsViewModel = activity.analyticsViewModel,
            false
        )
    }
}
