/*
 * Serializable envelope around Params; method and id default to fixed values, so callers usually
 * pass only params.
 */
package com.velvetec.ecomsdk.data.request

import kotlinx.serialization.Serializable

@Serializable
internal data class MassPayGetComissionRequest(
    val method: String = "getBillsCommission",
    val id: String = "1",
    val params: Params<MassPayGetComissionParams>,
)
