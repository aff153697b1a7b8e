/*
 * Composes ErrorScreen for a navigation entry, passing the error-return flag, the activity's card
 * payment and analytics view models, the controller and the route string "save_card_screen".
 */
package com.velvetec.ecomsdk.ui.savecard.bills

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.ui.error.ErrorScreen

internal class PreauthCardBillsActivityOnCreateClosure1x1x3x1x1(
    private val activity: PreauthCardBillsActivity,
    private val returnToDetailsAfterErrorEnabled: Boolean,
    private val navController: NavHostController
) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Both parameters are ignored, so the output depends only on the constructor values.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {

        ErrorScreen(
            returnToDetailsAfterErrorEnabled,
            activity.cardPaymentViewModel,
            activity.analyticsViewModel,
            navController,
            "save_card_screen")

    }
}
