package com.velvetec.ecomsdk.ui.savecard.bills

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.ui.auth2d.Verify2dScreen

/**
 * Navigation destination body for the 2D verification screen, with the nav controller so it can
 * move on after checking.
 */
internal class PreauthCardBillsActivityOnCreateClosure1x1x3x1x3(
    private val navController: NavHostController,
    private val activity: PreauthCardBillsActivity
) :
    Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // Start and end trace events must stay paired around the screen call.
        if (isTraceInProgress()) {
            traceEventStart(
                -1888339087,
                changed,
                -1,
                "com.velvetec.ecomsdk.ui.savecard.bills.PreauthCardBillsActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PreauthCardBillsActivity.kt:113)"
            )
        }

        // Takes the activity-scoped payment ViewModel, so the verified transaction state is shared
        // with the other screens.
        Verify2dScreen(
            navController,
            activity.cardPaymentViewModel,
            activity.analyticsViewModel,
            composer,
            0
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
