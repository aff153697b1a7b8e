/*
 * Every field defaults to null, so callers can set only the details they have.
 */
package ua.com.brisavel.app.model

data class PaymentErrorLog(
        val orderNumber: String? = null,
        val receiptNumber: String? = null,
        val phoneNumber: String? = null,
        val email: String? = null,
        val billAmount: Double? = null

)
