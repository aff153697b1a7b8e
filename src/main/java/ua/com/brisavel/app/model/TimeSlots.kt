/*
 * Groups a list of time slots under one date string.
 */
package ua.com.brisavel.app.model

class TimeSlots(
    val date: String,
    val slots: List<TimeSlot>
)
