package ua.com.brisavel.app.model

/**
 * Request body carrying the confirmation code sent to the user's phone or e-mail.
 */
data class UserCode(
    val code: String
)
