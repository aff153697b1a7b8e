/*
 * Renders the success destination by passing the activity's card payment and analytics view models
 * to SuccessScreen. Unlike the other destinations here, it is given no nav controller.
 */
package com.velvetec.ecomsdk.ui.card

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.velvetec.ecomsdk.ui.success.SuccessScreen

internal class CardPaymentActivityOnCreateClosure1x1x4x2(private val activity: CardPaymentActivity) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        SuccessScreen(
            cardPaymentViewModel = activity.cardPaymentViewModel,
            analyticsViewModel = activity.analyticsViewModel
        )
    }
}
