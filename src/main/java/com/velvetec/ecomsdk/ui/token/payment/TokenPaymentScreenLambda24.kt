/*
 * When invoked, this handler hides the software keyboard, starts a token payment with the
 * parameters captured at construction, and then reports the pay button press to analytics.
 */
package com.velvetec.ecomsdk.ui.token.payment

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.velvetec.ecomsdk.data.TokenPaymentParams
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModel
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModel

class TokenPaymentScreenLambda24(
    private val keyboardController: SoftwareKeyboardController,
    private val manager: FocusManager,
    private val cardPaymentViewModel: CardPaymentViewModel,
    private val params: TokenPaymentParams,
    private val analyticsViewModel: AnalyticsViewModel
) : () -> Unit {

    override fun invoke() {
        keyboardController.hide()
        cardPaymentViewModel.tokenPay(params)
        // Focus is not cleared here, and the analytics event is sent only after tokenPay has been
        // called.
        analyticsViewModel.pressPayCta()
    }
}
