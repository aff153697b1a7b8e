/*
 * Function object that receives a CreditCard and hands it to applyScannedCard, together with a
 * HelperViewModel, two focus requesters and two mutable string states bound at construction.
 */
package com.velvetec.ecomsdk.ui.card

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.velvetec.ecomsdk.ui.viewmodels.HelperViewModel
import io.card.payment.CreditCard

// Hands a card scanned by card.io over to the card payment screen.
class CardPaymentScreenLambda12(
    private val helperViewModel: HelperViewModel,
    private val firstFocusRequester: FocusRequester,
    private val secondFocusRequester: FocusRequester,
    private val firstState: MutableState<String>,
    private val secondState: MutableState<String>
) : (CreditCard) -> Unit {

    override fun invoke(card: CreditCard) {
        // Captured values keep their constructor order, and the card is appended as the final
        // argument.
        applyScannedCard(helperViewModel, firstFocusRequester, secondFocusRequester, firstState, secondState, card)
    }
}
