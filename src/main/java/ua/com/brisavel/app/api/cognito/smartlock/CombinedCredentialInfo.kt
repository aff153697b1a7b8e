/*
 * Login, guid and secret packed together as one Smart Lock password.
 */
package ua.com.brisavel.app.api.cognito.smartlock

data class CombinedCredentialInfo(
    val login: String,
    val guid: String,
    val secret: String
)
