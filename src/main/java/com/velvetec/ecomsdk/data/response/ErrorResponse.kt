/*
 * Wraps an optional ErrorData, which stays null unless one is passed.
 */
package com.velvetec.ecomsdk.data.response

internal data class ErrorResponse(
    val error: ErrorData? = null,
)
