/*
 * Serializable commission request envelope that wraps the typed params below.
 */
package com.velvetec.ecomsdk.data.request

import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * When no id is passed, each instance draws its own random UUID string.
 */
@Serializable
data class GetCommissionRequest(
    val method: String = "p39_1",
    val id: String = UUID.randomUUID().toString(),
    val params: Params<GetCommissionRequestParams>
)
