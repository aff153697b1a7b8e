/*
 * Serializable signature parameters, with every value held as a string; only billNumber may be
 * null.
 */
package com.velvetec.ecomsdk.data.request

import kotlinx.serialization.Serializable

@Serializable
internal data class GetSignatureRequestParams(
    val billTime: String,
    val billNumber: String?,
    val payeeId: String,
    val billAmount: String
)
