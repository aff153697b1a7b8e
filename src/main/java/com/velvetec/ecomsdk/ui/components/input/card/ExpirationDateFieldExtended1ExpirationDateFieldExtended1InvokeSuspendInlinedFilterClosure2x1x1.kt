/*
 * Wraps an upstream flow of scanned cards so that a collector receives only the cards that
 * ExpiryFilterCollector passes on.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import io.card.payment.CreditCard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ExpirationDateFieldExtended1ExpirationDateFieldExtended1InvokeSuspendInlinedFilterClosure2x1x1(
    private val upstream: Flow<CreditCard>,
) : Flow<CreditCard> {

    override
    suspend fun collect (collector: FlowCollector<CreditCard>) {
        upstream.collect(ExpiryFilterCollector(
            collector = collector
        ))
    }
}
