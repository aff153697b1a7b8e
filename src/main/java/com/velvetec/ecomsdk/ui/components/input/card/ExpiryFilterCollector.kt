/*
 * Forwards a card downstream only when its expiry year and month are both non-zero, and silently
 * drops every other card.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import io.card.payment.CreditCard

import kotlinx.coroutines.flow.FlowCollector

class ExpiryFilterCollector(
    private val collector: FlowCollector<CreditCard>
) : FlowCollector<CreditCard> {
    override
    suspend fun emit (value: CreditCard) {
        if (value.expiryYear != 0) {
            if (value.expiryMonth != 0) {
                collector.emit(value)
            }
        }
    }

}
