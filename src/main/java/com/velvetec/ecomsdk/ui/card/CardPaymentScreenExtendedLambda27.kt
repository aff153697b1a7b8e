/*
 * Works as a no-argument callback and calls onHelperClickExtended with a keyboard controller, a
 * focus manager and three view models (helper, card payment, analytics) that were captured when it
 * was built.
 */
package com.velvetec.ecomsdk.ui.card

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velvetec.ecomsdk.ui.viewmodels.AnalyticsViewModel
import com.velvetec.ecomsdk.ui.viewmodels.CardPaymentViewModel
import com.velvetec.ecomsdk.ui.viewmodels.HelperViewModel

class CardPaymentScreenExtendedLambda27(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val helperViewModel: HelperViewModel,
    private val cardPaymentViewModel: CardPaymentViewModel,
    private val analyticsViewModel: AnalyticsViewModel
) : () -> Unit {

    override fun invoke() {
        // The nullable keyboard controller is forwarded unchanged, and the argument order matches
        // the constructor's exactly.
        onHelperClickExtended(keyboardController, focusManager, helperViewModel, cardPaymentViewModel, analyticsViewModel)
    }
}
