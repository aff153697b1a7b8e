package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.runtime.MutableState

import io.card.payment.CreditCard

import kotlinx.coroutines.flow.FlowCollector

// Writes the scanned card's expiry into the field state as year digits followed by the month.
internal class ExpirationDateFieldExpirationDateFieldClosure2x1x2(
    private val expDate: MutableState<String>,
) : FlowCollector<CreditCard> {
    override suspend fun emit(value: CreditCard) {
        // Two-digit year then month, unpadded: year 2027 with month 11 gives "2711", which the
        // field shows as 27/11.
        expDate.value = "" + (value.expiryYear % 100) + value.expiryMonth
    }
}
