/*
 * Immutable pairing of an optional address text with its latitude and longitude.
 */
package ua.com.brisavel.app.model

data class MapAddress(
    val address: String?,
    val lat: Double,
    val lng: Double
)
