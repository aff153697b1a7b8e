/*
 * Renders the 3D WebView destination, giving WebViewScreen the shared nav controller and the
 * activity's card payment and analytics view models, plus a privat flag taken from a shared
 * reference.
 */
package com.velvetec.ecomsdk.ui.card

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvetec.ecomsdk.ui.auth3d.WebViewScreen
import java.util.concurrent.atomic.AtomicReference

internal class CardPaymentActivityOnCreateClosure1x1x4x5(
    private val navController: NavHostController,
    private val activity: CardPaymentActivity,
    private val privatPay: AtomicReference<Boolean?>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        WebViewScreen(
            navController = navController,
            viewModel = activity.cardPaymentViewModel,
            analyticsViewModel = activity.analyticsViewModel,
            privat = privatPay.get() == true
        )
    }
}
