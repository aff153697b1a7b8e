/*
 * Holds an address with coordinates and parts; only id and address have defaults, so callers must
 * name the later arguments.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class UserAddress(
        val id: String? = null,
        val address: String? = null,

        val lat: Double?,
        val lng: Double?,
        val city: String?,
        val street: String?,
        val building: String?,
        val details: String?
) : Serializable
