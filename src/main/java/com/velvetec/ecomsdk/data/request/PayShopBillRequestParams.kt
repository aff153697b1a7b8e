/*
 * Carries the fields of a card payment for a bill (card data, amount, currency, time and
 * signature) as one serializable value.
 */
package com.velvetec.ecomsdk.data.request

import kotlinx.serialization.Serializable

/**
 * Every field is a String, so amounts and dates pass through unparsed; callers may leave out the
 * null-defaulted fields, and Json omits them when encodeDefaults is off.
 */
@Serializable
data class PayShopBillRequestParams(
    val payeeId: String,
    val shopBillId: String? = null,
    val cardNumber: String,
    val expirationDate: String,
    val cvv2: String,
    val billAmount: String,
    val attribute1: String? = null,
    val attribute2: String? = null,
    val attribute3: String? = null,
    val attribute4: String? = null,
    val attribute5: String? = null,
    val billNumber: String? = null,
    val description: String? = null,
    val billTime: String,
    val billCurrency: String,
    val signature: String,
    val preauthFlag: String? = null,
    val contractNumber: String? = null,
    val originalCurrency: String? = null,
    val originalBillAmount: String? = null,
    val recipientEmail: String? = null,
)
