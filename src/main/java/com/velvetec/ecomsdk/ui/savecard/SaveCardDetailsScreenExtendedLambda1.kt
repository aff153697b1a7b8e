/*
 * Wraps the save-card action as a no-argument function: the constructor captures the keyboard
 * controller, focus manager, parameters and view models, and each invoke forwards them to
 * performSaveCardAction.
 */
package com.velvetec.ecomsdk.ui.savecard

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velvetec.ecomsdk.data.SaveCardParams
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModel
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModel
import com.velvetec.ecomsdk.ui.viewmodels.HelperViewModel

/**
 * The keyboard controller is nullable and is passed on unchanged, even when null.
 */
internal class SaveCardDetailsScreenExtendedLambda1(
    private val keyboardController: androidx.compose.ui.platform.SoftwareKeyboardController?,
    private val focusManager: androidx.compose.ui.focus.FocusManager,
    private val analyticsViewModel: AnalyticsViewModel,
    private val params: SaveCardParams,
    private val cardPaymentViewModel: CardPaymentViewModel,
    private val helperViewModel: HelperViewModel,
) : Function0<Unit> {
    /**
     * Nothing is stored between calls, so every invocation runs the whole action again with the
     * same captured values.
     */
    override fun invoke() = performSaveCardAction(
        keyboardController = keyboardController,
        focusManager = focusManager,
        analyticsViewModel = analyticsViewModel,
        params = params,
        cardPaymentViewModel = cardPaymentViewModel,
        helperViewModel = helperViewModel
    )
}
