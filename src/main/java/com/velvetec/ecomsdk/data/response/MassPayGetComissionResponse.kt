/*
 * Decoded by kotlinx.serialization; no field has a default, so a reply missing any of them fails
 * to decode.
 */
package com.velvetec.ecomsdk.data.response

import kotlinx.serialization.Serializable

@Serializable
internal data class MassPayGetComissionResponse(
    val amount: Double,
    val commission: Double,
    val payeeData: List<PayeeData>,
    val totalCommissionText: String,
)
