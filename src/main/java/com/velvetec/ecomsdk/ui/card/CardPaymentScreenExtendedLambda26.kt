/*
 * Works as a no-argument callback and calls submitPaymentExtended with the keyboard controller,
 * focus manager, card payment view model, payment parameters and analytics view model captured at
 * construction.
 */
package com.velvetec.ecomsdk.ui.card

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velvetec.ecomsdk.data.CardPaymentParams
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModel
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModel

class CardPaymentScreenExtendedLambda26(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val cardPaymentViewModel: CardPaymentViewModel,
    private val cardPaymentParams: CardPaymentParams,
    private val analyticsViewModel: AnalyticsViewModel
) : () -> Unit {

    override fun invoke() {
        // The keyboard controller may be null and is passed on as is; the order here puts keyboard
        // and focus first, unlike CardPaymentScreenLambda1.
        submitPaymentExtended(keyboardController, focusManager, cardPaymentViewModel, cardPaymentParams, analyticsViewModel)
    }
}
