/*
 * Serializable payload pairing a shop bill id with a verification code.
 */
package com.velvetec.ecomsdk.data.request

import kotlinx.serialization.Serializable

@Serializable
internal data class Verify2dGPayRequestParams(
    val shopBillId: String,
    val code: String
)
