/*
 * Composes SaveCardDetailsScreen for a navigation entry with the SaveCardBillsParams read from the
 * launching intent, the controller and all three of the activity's shared view models.
 */
package com.velvetec.ecomsdk.ui.savecard.bills

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.data.SaveCardBillsParams
import com.velvetec.ecomsdk.ui.savecard.SaveCardDetailsScreen

internal class PreauthCardBillsActivityOnCreateClosure1x1x3x1x5(
    private val activity: PreauthCardBillsActivity,
    private val saveCardBillsParams: SaveCardBillsParams,
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Both parameters are ignored. The null and true arguments are fixed, so only the constructor
     * values vary between instances.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {

        SaveCardDetailsScreen(
            saveCardBillsParams,
            null,
            true,
            navController,
            activity.helperViewModel,
            activity.cardPaymentViewModel,
            activity.analyticsViewModel)

    }
}
