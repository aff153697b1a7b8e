/*
 * Receipt-sending request envelope: fixed method tag, per-instance random UUID id and
 * caller-supplied Params.
 */
package com.velvetec.ecomsdk.data.request

import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable
data class SendReceiptRequest(
    val method: String = "p185_1",
    val id: String = UUID.randomUUID().toString(),
    val params: Params<SendReceiptRequestParams>,
)
