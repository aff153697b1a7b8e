/*
 * Immutable body carrying a list of notification id strings.
 */
package ua.com.brisavel.app.model

import java.util.ArrayList

data class NotifyNotificationsReadBody(
    val notificationIds: ArrayList<String>
)
