/*
 * Function object that receives a CreditCard and passes it to applyScannedCardExtended, together
 * with a HelperViewModel, two focus requesters and two mutable string states captured when it was
 * built.
 */
package com.velvetec.ecomsdk.ui.card

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.velvetec.ecomsdk.ui.viewmodels.HelperViewModel
import io.card.payment.CreditCard

// Hands a card scanned by card.io over to the extended card payment screen.
class CardPaymentScreenExtendedLambda13(
    private val helperViewModel: HelperViewModel,
    private val firstFocusRequester: FocusRequester,
    private val secondFocusRequester: FocusRequester,
    private val firstState: MutableState<String>,
    private val secondState: MutableState<String>
) : (CreditCard) -> Unit {

    override fun invoke(card: CreditCard) {
        // The card goes last, after the captured values, which keep the order they had in the
        // constructor.
        applyScannedCardExtended(helperViewModel, firstFocusRequester, secondFocusRequester, firstState, secondState, card)
    }
}
