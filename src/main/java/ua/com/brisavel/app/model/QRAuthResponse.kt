/*
 * Three nullable response fields, each null by default when not supplied.
 */
package ua.com.brisavel.app.model

data class QRAuthResponse(
    val success: Boolean? = null,
    val message: String? = null,
    val code: Int? = null
)
