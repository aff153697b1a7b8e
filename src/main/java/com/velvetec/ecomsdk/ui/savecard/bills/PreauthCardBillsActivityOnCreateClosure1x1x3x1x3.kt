/*
 * Composes Verify2dScreen for a navigation entry, giving it the controller and the activity's
 * shared card payment and analytics view models.
 */
package com.velvetec.ecomsdk.ui.savecard.bills

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.ui.auth2d.Verify2dScreen

internal class PreauthCardBillsActivityOnCreateClosure1x1x3x1x3(
    private val navController: NavHostController,
    private val activity: PreauthCardBillsActivity
) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * The scope and entry are ignored, so each invocation shows the same content.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {

        Verify2dScreen(
            navController,
            activity.cardPaymentViewModel,
            activity.analyticsViewModel)

    }
}
