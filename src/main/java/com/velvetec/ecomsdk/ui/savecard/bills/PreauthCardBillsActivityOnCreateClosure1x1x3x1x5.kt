package com.velvetec.ecomsdk.ui.savecard.bills

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.data.SaveCardBillsParams
import com.velvetec.ecomsdk.ui.savecard.SaveCardDetailsScreen

/**
 * Start destination body for the card details screen, fed with the bills parameters read from the
 * launching intent.
 */
internal class PreauthCardBillsActivityOnCreateClosure1x1x3x1x5(
    private val activity: PreauthCardBillsActivity,
    private val saveCardBillsParams: SaveCardBillsParams,
    private val navController: NavHostController
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // Start and end trace events must stay paired around the screen call.
        if (isTraceInProgress()) {
            traceEventStart(
                -1597994449,
                changed,
                -1,
                "com.velvetec.ecomsdk.ui.savecard.bills.PreauthCardBillsActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PreauthCardBillsActivity.kt:128)"
            )
        }

        // null and true are passed in the second and third slots for this flow; helperViewModel is
        // used only here among these screens.
        SaveCardDetailsScreen(
            saveCardBillsParams,
            null,
            true,
            navController,
            activity.helperViewModel,
            activity.cardPaymentViewModel,
            activity.analyticsViewModel,
            composer,
            432
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
