/*
 * Carries a nullable success flag, which stays null unless it is set.
 */
package ua.com.brisavel.app.api.model

class VerifyResponse {
    val success: Boolean? = null
}
