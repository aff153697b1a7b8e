/*
 * Holds the parameters for paying a shop bill with a card token, masked card number and CVV2, as
 * one serializable set of string fields.
 */
package com.velvetec.ecomsdk.data.request

import kotlinx.serialization.Serializable

/**
 * Fields without a default must be supplied at construction and are required when decoding; the
 * nullable ones default to null, so callers may leave them out.
 */
@Serializable
internal data class PayShopBillByTokenRequestParams(
    val payeeId: String,
    val shopBillId: String? = null,
    val cardNumberMasked: String,
    val tokenData: String,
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
)
