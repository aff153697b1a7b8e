/*
 * Declares the two login behaviours, OPEN_MAIN and OPEN_PREFERENCES, in that ordinal order.
 */
package ua.com.brisavel.app.model

enum class CustomLoginBehaviour {
    OPEN_MAIN,
    OPEN_PREFERENCES
}
