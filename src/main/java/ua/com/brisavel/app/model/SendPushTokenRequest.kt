package ua.com.brisavel.app.model

/**
 * Request body with the device's push token.
 */
data class SendPushTokenRequest(
    val token: String
)
