/*
 * Decodes a receipt reply, and any field missing from it falls back to its default.
 */
package com.velvetec.ecomsdk.data.response

import kotlinx.serialization.Serializable

@Serializable
internal class ReceiptResponse(val result: Boolean = false, val id: String = "")
