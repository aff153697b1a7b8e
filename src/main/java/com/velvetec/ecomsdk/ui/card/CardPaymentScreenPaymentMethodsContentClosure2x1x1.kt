/*
 * Flow collector that requests a Google Pay token from the helper on every emission and ignores
 * the Unit value.
 */
package com.velvetec.ecomsdk.ui.card

import com.velvetec.ecomsdk.util.g_pay.GooglePayHelper
import kotlinx.coroutines.flow.FlowCollector

internal class CardPaymentScreenPaymentMethodsContentClosure2x1x1(
    private val gPayHelper: GooglePayHelper
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        gPayHelper.getToken()
    }
}
