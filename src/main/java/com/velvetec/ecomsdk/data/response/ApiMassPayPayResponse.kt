package com.velvetec.ecomsdk.data.response

import kotlinx.serialization.Serializable

/**
 * Ответ с массивом {@code result}.
 */
@Serializable
data class ApiMassPayPayResponse<T>(
    val id: String = "",
    val result: ArrayList<T>? = null,
    val error: ErrorData? = null
)
