package com.velvetec.ecomsdk.data.response

import kotlinx.serialization.Serializable

/**
 * Обёртка ответа API.
 */
@Serializable
data class ApiResponse<T>(
    val id: String = "",
    val result: T? = null,
    val error: ErrorData? = null
)
