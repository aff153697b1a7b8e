/*
 * Carries one news title string, which defaults to null.
 */
package ua.com.brisavel.app.api.model

class NewsTitleResponse {
    val title: String? = null
}
