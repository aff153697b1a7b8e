/*
 * Holds one nullable phone number string as an immutable data value.
 */
package ua.com.brisavel.app.model

data class SupportPhoneResponse(val supportPhone: String?)
