/*
 * Request envelope for a checkToken call; method and id have defaults, so callers need only supply
 * params.
 */
package com.velvetec.ecomsdk.data.request

import kotlinx.serialization.Serializable

@Serializable
data class MassPayCheckTokenRequest(
    val method: String = "checkToken",
    val id: String = "1",
    val params: Params<MassPayCheckTokenParams>
) {
    companion object
}
