/*
 * Serializable parameters for a card bills authorization, with card, payee, contract and bill
 * fields; only expirationDate may be null.
 */
package com.velvetec.ecomsdk.data.request

import kotlinx.serialization.Serializable

@Serializable
internal data class AuthorizeCardBillsParams(
    val lang: String,
    val payeeId: String,
    val cardNumber: String,
    val expirationDate: String?,
    val cvv2: String,
    val attribute1: String,
    val contractNumber: String,
    val billNumber: String,
)
