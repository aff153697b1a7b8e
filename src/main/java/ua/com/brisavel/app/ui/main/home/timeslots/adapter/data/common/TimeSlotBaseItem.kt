/*
 * Common type for list entries; the adapter only accepts TimeSlotItem and RestDayItem.
 */
package ua.com.brisavel.app.ui.main.home.timeslots.adapter.data.common

interface TimeSlotBaseItem
