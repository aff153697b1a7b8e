package com.velvetec.ecomsdk.ui.savecard.bills

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import com.velvetec.ecomsdk.ui.success.SuccessScreen

/**
 * Navigation destination body for the success screen; it reuses the activity's ViewModels, so the
 * payment result made earlier is still there.
 */
internal class PreauthCardBillsActivityOnCreateClosure1x1x3x1x2(
    private val activity: PreauthCardBillsActivity
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                113972242,
                changed,
                -1,
                "com.velvetec.ecomsdk.ui.savecard.bills.PreauthCardBillsActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PreauthCardBillsActivity.kt:110)"
            )
        }

        // Both ViewModels are scoped to the activity, not the back stack entry, so their state
        // outlives moves between screens.
        SuccessScreen(activity.cardPaymentViewModel, activity.analyticsViewModel, composer, 0)

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
