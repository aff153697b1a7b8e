/*
 * Decoded by kotlinx.serialization; none of the three string fields has a default, so each must be
 * present.
 */
package com.velvetec.ecomsdk.data.response

import kotlinx.serialization.Serializable

@Serializable
internal data class MassPayCheckTokenResponse(
    val cardMask: String,
    val expirationDate: String,
    val contractNumber: String,
)
