/*
 * Holds one topic identifier string as an immutable data value.
 */
package ua.com.brisavel.app.model

data class SubscribeRequest(
    val topicId: String
)
