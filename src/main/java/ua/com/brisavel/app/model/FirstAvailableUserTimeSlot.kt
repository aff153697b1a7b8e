/*
 * Serializable data class pairing a time slot with a delivery type and address.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class FirstAvailableUserTimeSlot(
    val timeSlot: TimeSlot?,
    val deliveryType: String?,
    val address: String?
) : Serializable
