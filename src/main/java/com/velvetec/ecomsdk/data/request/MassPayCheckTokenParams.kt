/*
 * Holds the token, contract number and credentials sent when checking a token.
 */
package com.velvetec.ecomsdk.data.request

import kotlinx.serialization.Serializable

@Serializable
data class MassPayCheckTokenParams(
    val token: String,
    val contractNumber: String,
    val credentials: String,
) {
    companion object
}
