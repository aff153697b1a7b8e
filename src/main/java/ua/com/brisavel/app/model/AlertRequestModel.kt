/*
 * Every field defaults to null, so callers set only the parts they have.
 */
package ua.com.brisavel.app.model

data class AlertRequestModel(
    val reason: String? = null,
    val user: UserData? = null,
    val trace: String? = null,
    val payment: PaymentErrorLog? = null
)
