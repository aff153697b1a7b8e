package com.velvetec.ecomsdk.ui.savecard.bills

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.ui.error.ErrorScreen

/**
 * Navigation destination body that draws the error screen with the activity's shared payment and
 * analytics ViewModels.
 */
internal class PreauthCardBillsActivityOnCreateClosure1x1x3x1x1(
    private val activity: PreauthCardBillsActivity,
    private val returnToDetailsAfterErrorEnabled: Boolean,
    private val navController: NavHostController
) :
    Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // Tracing calls are paired; traceEventEnd below must run whenever traceEventStart ran.
        if (isTraceInProgress()) {
            traceEventStart(
                -1460532183,
                changed,
                -1,
                "com.velvetec.ecomsdk.ui.savecard.bills.PreauthCardBillsActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PreauthCardBillsActivity.kt:101)"
            )
        }

        // "save_card_screen" is the route handed to the error screen, tying it back to the card
        // details destination.
        ErrorScreen(
            returnToDetailsAfterErrorEnabled,
            activity.cardPaymentViewModel,
            activity.analyticsViewModel,
            navController,
            "save_card_screen",
            composer,
            24576
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
