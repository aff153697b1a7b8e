/*
 * Holds whether a fragment's content is laid out clear of the status bar.
 */
package ua.com.brisavel.app.ui.base

data class WindowSettings(
    val fitSystemWindowsForStatusBar: Boolean
)
