/*
 * Total and unread notification counts, both nullable, defaulting to zero when omitted.
 */
package ua.com.brisavel.app.model

data class NotificationsCountResponse(
    val allNotifications: Int? = 0,
    val unreadNotifications: Int? = 0
)
