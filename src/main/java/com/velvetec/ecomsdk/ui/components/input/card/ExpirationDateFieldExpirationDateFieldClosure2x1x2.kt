package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.runtime.MutableState

import io.card.payment.CreditCard

import kotlinx.coroutines.flow.FlowCollector

// Writes the scanned card's expiry into the field state as month digits followed by the year.
internal class ExpirationDateFieldExpirationDateFieldClosure2x1x2(
    private val expDate: MutableState<String>,
) : FlowCollector<CreditCard> {
    override suspend fun emit(value: CreditCard) {
        // Zero-padded month then two-digit year: month 7 of 2027 gives "0727", which the field
        // shows as 07/27.
        expDate.value = "%02d%02d".format(value.expiryMonth, value.expiryYear % 100)
    }
}
