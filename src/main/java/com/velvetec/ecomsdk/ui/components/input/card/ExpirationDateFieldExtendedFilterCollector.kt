package com.velvetec.ecomsdk.ui.components.input.card

import io.card.payment.CreditCard

import kotlinx.coroutines.flow.FlowCollector

// Passes on only cards that carry both an expiry year and month.
class ExpirationDateFieldExtendedFilterCollector<T>(
    private val collector: FlowCollector<T>,

    ) : FlowCollector<T> {
    /**
     * Casts to CreditCard, so any other element type throws ClassCastException here.
     */
    override suspend fun emit(value: T) {
        val creditCard = (value as CreditCard)
        // Zero in either field counts as unset, and such cards are dropped without emitting.
        if (creditCard.expiryYear != 0 && creditCard.expiryMonth != 0) {
            collector.emit(value)
        }
    }
}
