/*
 * Flow collector that asks the Google Pay helper for a token on each emitted value and ignores the
 * Unit payload.
 */
package com.velvetec.ecomsdk.ui.card

import com.velvetec.ecomsdk.util.g_pay.GooglePayHelper
import kotlinx.coroutines.flow.FlowCollector

internal class CardPaymentScreenExtendedPaymentMethodsContentClosure2x1x1(
    private val gPayHelper: GooglePayHelper
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        gPayHelper.getToken()
    }
}
