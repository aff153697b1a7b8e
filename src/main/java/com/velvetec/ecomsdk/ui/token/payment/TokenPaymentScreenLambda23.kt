/*
 * When invoked, this handler dismisses the software keyboard and drops focus, then starts a token
 * payment through CardPaymentViewModel.
 */
package com.velvetec.ecomsdk.ui.token.payment

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.velvetec.ecomsdk.data.TokenPaymentParams
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModel
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModel
import com.velvetec.ecomsdk.ui.viewmodels.HelperViewModel

class TokenPaymentScreenLambda23(
    private val keyboardController: SoftwareKeyboardController,
    private val manager: FocusManager,
    private val analyticsViewModel: AnalyticsViewModel,
    private val cardPaymentViewModel: CardPaymentViewModel,
    private val params: TokenPaymentParams,
    private val helperViewModel: HelperViewModel
) : () -> Unit {

    override fun invoke() {
        keyboardController.hide()
        manager.clearFocus()
        // The payment uses the TokenPaymentParams fixed at construction, so every call of this
        // instance pays with the same values.
        cardPaymentViewModel.tokenPay(params)
    }
}
