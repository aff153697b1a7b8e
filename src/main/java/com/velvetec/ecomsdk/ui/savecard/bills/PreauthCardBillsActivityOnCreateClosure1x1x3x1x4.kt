/*
 * Composes WebViewScreen for a navigation entry with the controller, the activity's shared card
 * payment and analytics view models and a fixed false argument.
 */
package com.velvetec.ecomsdk.ui.savecard.bills

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.ui.auth3d.WebViewScreen

internal class PreauthCardBillsActivityOnCreateClosure1x1x3x1x4(
    private val navController: NavHostController,
    private val activity: PreauthCardBillsActivity
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * The scope and entry are ignored.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {

        WebViewScreen(
            navController,
            activity.cardPaymentViewModel,
            activity.analyticsViewModel,
            false)

    }
}
