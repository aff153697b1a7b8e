package com.velvetec.ecomsdk.ui.savecard.bills

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.ui.auth3d.WebViewScreen

/**
 * Navigation destination body for the 3D verification web view screen.
 */
internal class PreauthCardBillsActivityOnCreateClosure1x1x3x1x4(
    private val navController: NavHostController,
    private val activity: PreauthCardBillsActivity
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
                404316880,
                changed,
                -1,
                "com.velvetec.ecomsdk.ui.savecard.bills.PreauthCardBillsActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PreauthCardBillsActivity.kt:120)"
            )
        }

        // false is passed as the fourth argument for this flow; the activity-scoped ViewModels
        // hold the payment the web view completes.
        WebViewScreen(
            navController,
            activity.cardPaymentViewModel,
            activity.analyticsViewModel,
            false,
            composer,
            3072
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
