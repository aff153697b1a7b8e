/*
 * Marks a rest-day entry, which carries no data and binds without arguments.
 */
package ua.com.brisavel.app.ui.main.home.timeslots.adapter.data.common

class RestDayItem: TimeSlotBaseItem
