/*
 * Serializable payee record pairing an id and description with a commission amount.
 */
package com.velvetec.ecomsdk.data.response

import kotlinx.serialization.Serializable

@Serializable
internal data class PayeeData(
    val id: String,
    val description: String,
    val commission: Double
)
