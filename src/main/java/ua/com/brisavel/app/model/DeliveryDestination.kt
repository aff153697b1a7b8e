/*
 * Delivery destination whose fields, lat and lng included, are all nullable strings.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class DeliveryDestination(
    val id: String?,
    val address: String?,
    val lat: String?,
    val lng: String?,
    val orientation: String?
) : Serializable
