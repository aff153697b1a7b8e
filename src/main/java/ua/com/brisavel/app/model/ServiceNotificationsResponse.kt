/*
 * Wraps a nullable ArrayList of ServiceNotification records as one object.
 */
package ua.com.brisavel.app.model

data class ServiceNotificationsResponse(
    val notifications: java.util.ArrayList<ServiceNotification>?
)
