/*
 * Sets up the Compose navigation for the card preauthorization activity and connects the
 * activity's view model to it. A LaunchedEffect registers two LiveData observers. Payment results
 * go back through returnPaymentResult, and destination strings either drive navigation or finish
 * the activity. The NavHost starts on "save_card_screen" and maps five routes to screen content
 * classes that share the same navController and activity.
 */
package com.velvetec.ecomsdk.ui.savecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.velvetec.ecomsdk.VelvetecSDK
import com.velvetec.ecomsdk.data.SaveCardParams
import com.velvetec.ecomsdk.util.popUpToTop
import com.velvetec.ecomsdk.util.returnPaymentResult

/**
 * showReceiptScreen decides whether a success destination navigates or finishes the activity;
 * returnToDetailsAfterErrorEnabled and saveCardParams are only forwarded to the error and save
 * card screens.
 */
internal class PreauthCardActivityOnCreateClosure1x1(
    private val activity: PreauthCardActivity,
    private val showReceiptScreen: Boolean,
    private val returnToDetailsAfterErrorEnabled: Boolean,
    private val saveCardParams: SaveCardParams,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // rememberNavController keeps one controller across recompositions, and both observers
        // capture this instance, so it is created before the effect.
        val navController = rememberNavController()

        // Observers are registered once when this content enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
        // The activity is the LifecycleOwner, so callbacks run only while it is at least started
        // and are removed when it is destroyed; isFailure is passed alongside the result.
        activity.cardPaymentViewModel.paymentResult.observe(activity) { paymentResult ->
            activity.returnPaymentResult(paymentResult, paymentResult.isFailure)
        }

        // Outside the standard result flow the activity closes instead of showing result screens
        activity.cardPaymentViewModel.destination.observe(activity) { nextScreen ->
            when {
                // This branch is checked first so a non-standard flow never reaches the receipt
                // logic: with isStandartResultFlow false, "success_screen" finishes the activity.
                // Every other value, including "error_screen" in the standard flow, is passed to
                // navigate as a route name.
                !VelvetecSDK.isStandartResultFlow && (nextScreen == "error_screen" || nextScreen == "success_screen") -> {
                    activity.finish()
                }

                // In the standard flow, success shows the receipt route only when
                // showReceiptScreen is true, with popUpToTop configuring the navigation; otherwise
                // the activity closes.
                nextScreen == "success_screen" -> {
                    if (showReceiptScreen) {
                        navController.navigate(nextScreen) {
                            popUpToTop(navController)
                        }
                    } else {
                        activity.finish()
                    }
                }

                else -> navController.navigate(nextScreen)
            }
        }
        }

        // Destination strings emitted by the view model must match these route names, because
        // navigate throws for a route that is not in the graph.
        NavHost(
            navController = navController,
            startDestination = "save_card_screen",
        ) {
            // Each content lambda builds a new screen object on every composition and invokes it
            // with the lambda's receiver scope and its NavBackStackEntry.
            composable(
                route = "error_screen",
                content = { PreauthCardActivityOnCreateClosure1x1x3x1x1(
                    activity,
                    returnToDetailsAfterErrorEnabled,
                    navController,
                )(this, it) }
            )

            composable(
                route = "success_screen",
                content = { PreauthCardActivityOnCreateClosure1x1x3x1x2(activity)(this, it) }
            )

            composable(
                route = "need_2d_verification_screen",
                content = { PreauthCardActivityOnCreateClosure1x1x3x1x3(navController, activity)(this, it) }
            )

            composable(
                route = "need_3d_verification_screen",
                content = { PreauthCardActivityOnCreateClosure1x1x3x1x4(navController, activity)(this, it) }
            )

            composable(
                route = "save_card_screen",
                content = { PreauthCardActivityOnCreateClosure1x1x3x1x5(activity, saveCardParams, navController)(this, it) }
            )
        }
    }
}
