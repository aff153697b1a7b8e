/*
 * Carries the fields of a card authorization request as an immutable value that
 * kotlinx.serialization can encode and decode.
 */
package com.velvetec.ecomsdk.data.request

import kotlinx.serialization.Serializable

/**
 * Only accountId and recipientEmail accept null.
 */
@Serializable
internal data class AuthorizeCardParams(
    val payeeId: String,
    val cardNumber: String,
    val expirationDate: String,
    val accountId: String?,
    val cvv2: String,
    val contractNumber: String,
    val billNumber: String,
    val billTime: String,
    val signature: String,
    val recipientEmail: String?,
)
