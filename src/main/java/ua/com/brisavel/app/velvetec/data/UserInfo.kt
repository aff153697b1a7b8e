/*
 * Immutable holder for a user's contact details.
 */
package ua.com.brisavel.app.velvetec.data

/**
 * Either field may be null; equality compares both values.
 */
data class UserInfo(
    val phoneNumber: String?,
    val email: String?
)
