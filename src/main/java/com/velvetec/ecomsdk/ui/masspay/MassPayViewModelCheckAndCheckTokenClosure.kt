/*
 * Waits briefly, then either fails on an empty bill list or starts the token check for the given
 * bills.
 */
package com.velvetec.ecomsdk.ui.masspay

import com.velvetec.ecomsdk.data.PayBillsParams
import com.velvetec.ecomsdk.data.error.SdkException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class MassPayViewModelCheckAndCheckTokenClosure(
    private val payBillsParams: PayBillsParams,
    private val model: MassPayViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(55)
        // An empty bill list goes straight to the error screen
        if (payBillsParams.bills.isEmpty()) {
            model.setError(SdkException.billsSize)
            // Navigation follows the error being set, so the error screen can read it.
            model._destination.postValue("mass_pay_error_route")
        } else {
            model.checkToken(payBillsParams)
        }
    }
}
