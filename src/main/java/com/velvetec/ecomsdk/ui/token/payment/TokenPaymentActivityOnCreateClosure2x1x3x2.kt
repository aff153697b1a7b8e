/*
 * Composable destination lambda for the success route. The view models are read from the activity
 * on each composition, so SuccessScreen sees the same CardPaymentViewModel state the payment
 * screens wrote, including billSuccess.
 */
package com.velvetec.ecomsdk.ui.token.payment

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.velvetec.ecomsdk.ui.success.SuccessScreen

// Success destination, reading the activity's shared view models
internal class TokenPaymentActivityOnCreateClosure2x1x3x2(
    private val activity: TokenPaymentActivity,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        SuccessScreen(
            cardPaymentViewModel = activity.cardPaymentViewModel,
            analyticsViewModel = activity.analyticsViewModel
        )
    }
}
