/*
 * Holds one place suggestion as an id and two nullable text fields.
 */
package ua.com.brisavel.app.model

data class PlaceAutocompleteSuggestion(
    val placeId: String?,
    val mainText: String?,
    val secondaryText: String?
)
