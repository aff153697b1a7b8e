/*
 * Carries a single guid string that defaults to null.
 */
package ua.com.brisavel.app.api.model

class GuidApiResponse {
    val guid: String? = null
}
