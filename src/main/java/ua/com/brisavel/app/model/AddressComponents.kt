/*
 * Every address part and both coordinates are nullable, so any may be absent.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class AddressComponents(
    val building: String?,
    val street: String?,
    val city: String?,
    val lat: Double?,
    val lng: Double?
): Serializable
