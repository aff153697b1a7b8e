/*
 * Supplies the content for the card details destination, choosing between two layouts on a global
 * SDK flag each time it runs. Both layouts get the SaveCardParams from the launching intent, the
 * nav controller and the activity's view models.
 */
package com.velvetec.ecomsdk.ui.savecard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.data.SaveCardParams

internal class PreauthCardActivityOnCreateClosure1x1x3x1x5(
    private val activity: PreauthCardActivity,
    private val saveCardParams: SaveCardParams,
    private val navController: NavHostController
): @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        contentScope: AnimatedContentScope,
        backStack: NavBackStackEntry
    ) {
        // Extended details layout when additional customization is enabled
        if (VelvetecSDK.isAdditionalCustomize) {
            // Both calls pass null and false positionally in the same slots; the card payment view
            // model goes under the name viewModel here but cardPaymentViewModel below.
            SaveCardDetailsScreenExtended(
                null,
                saveCardParams,
                false,
                navController,
                viewModel = activity.cardPaymentViewModel,
                helperViewModel = activity.helperViewModel,
                analyticsViewModel = activity.analyticsViewModel
            )
        } else {
            SaveCardDetailsScreen(
                null,
                saveCardParams,
                false,
                navController,
                cardPaymentViewModel = activity.cardPaymentViewModel,
                helperViewModel = activity.helperViewModel,
                analyticsViewModel = activity.analyticsViewModel
            )
        }
    }
}
