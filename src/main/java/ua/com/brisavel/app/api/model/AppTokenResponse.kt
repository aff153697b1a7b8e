/*
 * Wraps an AppToken under a data field that defaults to null.
 */
package ua.com.brisavel.app.api.model

import ua.com.brisavel.app.model.AppToken

class AppTokenResponse {
    val data: AppToken? = null
}
