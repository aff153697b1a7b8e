/*
 * Serializable request parameters pairing an id with an email address.
 */
package com.velvetec.ecomsdk.data.request

import kotlinx.serialization.Serializable

@Serializable
data class SendReceiptRequestParams(
    val id: String,
    val email: String,
)
