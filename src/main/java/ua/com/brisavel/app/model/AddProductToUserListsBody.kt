/*
 * Pairs one product id with the ids of the lists it goes into, Java-serializable.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class AddProductToUserListsBody(
    val productId: String,
    val listIds: List<String>
) : Serializable
