/*
 * Request body naming a wish list by id to clone, with an optional title.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class CloneUserWishListRequestBody(
    val wishListId: String,
    val title: String?
) : Serializable
