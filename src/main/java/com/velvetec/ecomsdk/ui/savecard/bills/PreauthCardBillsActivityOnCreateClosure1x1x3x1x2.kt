/*
 * Composes SuccessScreen for a navigation entry, using only the activity's shared card payment and
 * analytics view models.
 */
package com.velvetec.ecomsdk.ui.savecard.bills

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.velvetec.ecomsdk.ui.success.SuccessScreen

internal class PreauthCardBillsActivityOnCreateClosure1x1x3x1x2(
    private val activity: PreauthCardBillsActivity
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Both parameters are ignored.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {

        SuccessScreen(activity.cardPaymentViewModel, activity.analyticsViewModel)

    }
}
