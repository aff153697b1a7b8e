/*
 * Serializable request envelope with a default method code, a fresh random UUID id per instance,
 * and wrapped signature parameters.
 */
package com.velvetec.ecomsdk.data.request

import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
internal data class GetSignatureRequest(
    val method: String = "p302",
    val id: String = UUID.randomUUID().toString(),
    val params: Params<GetSignatureRequestParams>
)
