/*
 * Notification record whose fields, the read flag included, may all be null.
 */
package ua.com.brisavel.app.model

data class ServiceNotification(
    val id: String?,
    val text: String?,
    val type: String?,
    val subjectId: String?,
    val date: String?,
    val read: Boolean?
)
