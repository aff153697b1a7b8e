/*
 * Wraps a stream of scanned cards for the extended expiry field so that each collector receives
 * only cards whose expiry year and month are both nonzero.
 */
package com.velvetec.ecomsdk.ui.components.input.card

import io.card.payment.CreditCard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ExpirationDateFieldExtendedExpirationDateFieldExtendedInvokeSuspendInlinedFilterClosure2x1x1(
    private val flow: Flow<CreditCard>,
) : Flow<CreditCard> {
    override suspend fun collect(collector: FlowCollector<CreditCard>) {
        flow.collect(ExpirationDateFieldExtendedFilterCollector(collector))
    }
}
