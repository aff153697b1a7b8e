/*
 * An exception with no message that TimeSlotsViewModel reports when no usable last delivery order
 * is found.
 */
package ua.com.brisavel.app.ui.main.home.timeslots

class NoLastOrderException : Exception()
