/*
 * Holds one day's date string plus a mutable chip title and selection, availability and rest-day
 * flags.
 */
package ua.com.brisavel.app.ui.main.home.timeslots.adapter.data.days

class DayItem(val date: String,
              var chipTitle: String = "",
              var selected: Boolean = false,
              var available: Boolean = true,
              var restDay: Boolean = false)
