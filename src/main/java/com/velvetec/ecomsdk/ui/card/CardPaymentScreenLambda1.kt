/*
 * Works as a no-argument callback and calls submitPayment with the card payment view model,
 * payment parameters, keyboard controller, focus manager and analytics view model that it captured
 * when created.
 */
package com.velvetec.ecomsdk.ui.card

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velvetec.ecomsdk.data.CardPaymentParams
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModel
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModel

class CardPaymentScreenLambda1(
    private val cardPaymentViewModel: CardPaymentViewModel,
    private val cardPaymentParams: CardPaymentParams,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val analyticsViewModel: AnalyticsViewModel
) : () -> Unit {

    override fun invoke() {
        // The view model and parameters come first here, unlike the extended variant; the nullable
        // keyboard controller is passed on unchanged.
        submitPayment(cardPaymentViewModel, cardPaymentParams, keyboardController, focusManager, analyticsViewModel)
    }
}
