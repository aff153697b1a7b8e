/*
 * Holds one nullable address identifier; Serializable so it can be passed through Java
 * serialization.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class SuccessCustomAddressSaveResponse(
        val addressId: String?
): Serializable
