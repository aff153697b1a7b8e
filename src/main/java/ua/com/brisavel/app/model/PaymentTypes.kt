/*
 * Wraps a list of payment options into one container object.
 */
package ua.com.brisavel.app.model

data class PaymentTypes(
    val paymentTypes: List<PaymentType>
)
