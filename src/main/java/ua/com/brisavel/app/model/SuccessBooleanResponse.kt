/*
 * Wraps a single boolean flag in an immutable data class.
 */
package ua.com.brisavel.app.model

data class SuccessBooleanResponse(
    val success: Boolean
)
