/*
 * Carries the bill identifiers, card details and verification codes for a card verification
 * request as a kotlinx-serializable data class.
 */
package com.velvetec.ecomsdk.data.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * saveCard is serialized under the key "ar"; only accountId and saveCard may be left out by
 * callers, since they default to null.
 */
@Serializable
data class Verify2dCardRequestParams(
    val shopBillId: String,
    val verifyShopBillId: String?,
    val code: String,
    val md: String,
    val cardNumber: String,
    val expirationDate: String,
    val accountId: String? = null,
    val cvv2: String,
    val errorCode: String?,
    val token: String?,
    val preauthFlag: String?,
    @SerialName("ar") val saveCard: Int? = null,
)
