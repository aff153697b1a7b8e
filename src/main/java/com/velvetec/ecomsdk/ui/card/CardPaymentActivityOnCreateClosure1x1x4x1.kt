/*
 * Renders the error destination of the card payment navigation. ErrorScreen receives the
 * activity's card payment and analytics view models, the shared nav controller, and
 * card_payment_screen as the route to go back to. Whether that return is offered follows
 * returnToDetailsAfterErrorEnabled.
 */
package com.velvetec.ecomsdk.ui.card

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.ui.error.ErrorScreen

internal class CardPaymentActivityOnCreateClosure1x1x4x1(
    private val activity: CardPaymentActivity,
    private val returnToDetailsAfterErrorEnabled: Boolean,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The animation scope and back stack entry are ignored, so the screen takes nothing from
        // its navigation entry.
        ErrorScreen(
            returnToDetailsAfterErrorEnabled = returnToDetailsAfterErrorEnabled,
            viewModel = activity.cardPaymentViewModel,
            analyticsViewModel = activity.analyticsViewModel,
            navController = navController,
            returnRoute = "card_payment_screen"
        )
    }
}
