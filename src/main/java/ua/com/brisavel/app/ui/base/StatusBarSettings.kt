/*
 * Holds a pIsDark flag and an optional color that defaults to null.
 */
package ua.com.brisavel.app.ui.base

data class StatusBarSettings(val pIsDark: Boolean, val color: Int? = null)
