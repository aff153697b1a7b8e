/*
 * Serializable error code and message; a missing code decodes as -1.
 */
package com.velvetec.ecomsdk.data.response

import kotlinx.serialization.Serializable

@Serializable
data class ErrorData(
    val code: Long = -1,
    val message: String = "",
)
