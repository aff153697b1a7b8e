/*
 * Serializable data for a commission screen: an optional bill number, the card number, the bill
 * and commission amounts, and a currency annotated with Constant.BillCurrency.
 */
package com.velvetec.ecomsdk.data.inner

import com.velvetec.ecomsdk.util.Constant
import kotlinx.serialization.Serializable

@Serializable
internal data class CommissionScreenData(
    val billNumber: String?,
    val cardNumber: String,
    val billAmount: Double,
    val commission: Double,
    @Constant.BillCurrency val currency: String
)
