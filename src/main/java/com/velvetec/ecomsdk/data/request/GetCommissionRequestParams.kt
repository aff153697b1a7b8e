/*
 * Holds the payee, card BIN, amount and currency for a commission request, plus two token fields.
 */
package com.velvetec.ecomsdk.data.request

import com.google.gson.JsonElement
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * gPayToken is a Gson JsonElement marked Contextual, so the kotlinx serializer in use must have a
 * contextual serializer registered for it.
 */
@Serializable
data class GetCommissionRequestParams(
    val payeeId: String,
    val cardBin: String,
    val billAmount: String,
    val currency: String,
    @Contextual val gPayToken: JsonElement?,
    val aPayToken: String = ""
)
