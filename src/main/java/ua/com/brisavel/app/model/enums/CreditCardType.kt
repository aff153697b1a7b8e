/*
 * Two card kinds, VISA and MASTERCARD, carrying no values.
 */
package ua.com.brisavel.app.model.enums

enum class CreditCardType {
    VISA, MASTERCARD
}
