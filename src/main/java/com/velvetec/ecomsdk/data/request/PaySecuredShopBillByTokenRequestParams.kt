/*
 * Serializable data holder carrying the fields of a token-based shop bill payment request, passed
 * to kotlinx.serialization as one object.
 */
package com.velvetec.ecomsdk.data.request

import kotlinx.serialization.Serializable

/**
 * Every field is a String; the nullable ones default to null so callers may omit them, while
 * payeeId, cardNumberMasked, tokenData, billAmount, billTime, signature and preauthFlag must
 * always be supplied.
 */
@Serializable
internal data class PaySecuredShopBillByTokenRequestParams(
    val payeeId: String,
    val shopBillId: String? = null,
    val cardNumberMasked: String,
    val tokenData: String,
    val billAmount: String,
    val contractNumber: String? = null,
    val attribute1: String? = null,
    val attribute2: String? = null,
    val attribute3: String? = null,
    val attribute4: String? = null,
    val attribute5: String? = null,
    val billNumber: String? = null,
    val description: String? = null,
    val billTime: String,
    val signature: String,
    val preauthFlag: String,
    val originalCurrency: String? = null,
    val originalBillAmount: String? = null,
)
