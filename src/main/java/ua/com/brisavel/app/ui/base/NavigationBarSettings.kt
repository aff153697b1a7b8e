/*
 * Holds whether the main navigation bar is visible, shown by default.
 */
package ua.com.brisavel.app.ui.base

data class NavigationBarSettings(val visible: Boolean = true)
