/*
 * Works as a no-argument callback and calls onHelperClick with a keyboard controller, a focus
 * manager and the helper, card payment and analytics view models that it captured when built.
 */
package com.velvetec.ecomsdk.ui.card

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModel
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModel
import com.velvetec.ecomsdk.ui.viewmodels.HelperViewModel

class CardPaymentScreenLambda2(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val helperViewModel: HelperViewModel,
    private val cardPaymentViewModel: CardPaymentViewModel,
    private val analyticsViewModel: AnalyticsViewModel
) : () -> Unit {

    override fun invoke() {
        // The nullable keyboard controller is forwarded as is, and the arguments follow the
        // constructor order exactly.
        onHelperClick(keyboardController, focusManager, helperViewModel, cardPaymentViewModel, analyticsViewModel)
    }
}
