/*
 * Serializable pair of Double amounts, billAmountUAH and commissionUAH, both required when
 * decoding.
 */
package com.velvetec.ecomsdk.data.response

import kotlinx.serialization.Serializable

@Serializable
data class CommissionResponse(
    val billAmountUAH: Double,
    val commissionUAH: Double
)
