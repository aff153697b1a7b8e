/*
 * Writes each scanned card's expiry into the shared text state as MMYY digits, with no separator.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import androidx.compose.runtime.MutableState

import io.card.payment.CreditCard

import kotlinx.coroutines.flow.FlowCollector

internal class ExpirationDateFieldExtended1ExpirationDateFieldExtended1Closure2x1x2(
    private val expDate: MutableState<String>
) : FlowCollector<CreditCard> {

    override
    suspend fun emit (value: CreditCard) {
        // rem(100) keeps the last two digits, e.g. year 2027 with month 3 is stored as 0327.
        val year = value.expiryYear.rem(100)
        val month = value.expiryMonth
        // Two digits each, so the value always has four characters
        expDate.value = "${"%02d".format(month)}${"%02d".format(year)}"
    }
}
