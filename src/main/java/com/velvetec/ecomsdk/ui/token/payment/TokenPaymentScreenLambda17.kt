/*
 * When invoked, this handler hides the software keyboard and clears focus, then picks one of two
 * actions from HelperViewModel's hasHeaderWidgetAction flag.
 */
package com.velvetec.ecomsdk.ui.token.payment

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModel
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModel
import com.velvetec.ecomsdk.ui.viewmodels.HelperViewModel

class TokenPaymentScreenLambda17(
    private val keyboardController: SoftwareKeyboardController,
    private val manager: FocusManager,
    private val helperViewModel: HelperViewModel,
    private val cardPaymentViewModel: CardPaymentViewModel,
    private val analyticsViewModel: AnalyticsViewModel
) : () -> Unit {

    override fun invoke() {
        keyboardController.hide()
        manager.clearFocus()
        // The flag is read on each call. If it is true, a Google Pay bill payment starts.
        // Otherwise the press is logged to analytics before the last screen is closed.
        if (helperViewModel.hasHeaderWidgetAction)
            cardPaymentViewModel.googlePayBillPay()
        else {
            analyticsViewModel.pressAnywhereElse()
            cardPaymentViewModel.closeLastScreen()
        }
    }
}
