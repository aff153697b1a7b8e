/*
 * Suggestion whose positiveCountOrNull gives count only above zero; zero gives null.
 */
package ua.com.brisavel.app.model

data class SearchSuggestion(
    val text: String,
    val type: String,
    val id: String?,
    val count: Int
) {
    fun positiveCountOrNull(): Int? = count.takeIf { it > 0 }
}
