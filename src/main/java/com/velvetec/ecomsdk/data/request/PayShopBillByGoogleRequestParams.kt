/*
 * Holds the fields of a bill payment request, with the payment token kept as raw Gson JSON and
 * encoded through kotlinx.serialization; fields without a default must be given, and the optional
 * ones default to null.
 */
package com.velvetec.ecomsdk.data.request

import com.google.gson.JsonElement
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Encoding or decoding fails unless the format's serializers module registers a contextual
 * serializer for Gson's JsonElement, which gPayToken requires.
 */
@Serializable
internal data class PayShopBillByGoogleRequestParams(
    val payeeId: String,
    val shopBillId: String? = null,
    @Contextual
    val gPayToken: JsonElement,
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
