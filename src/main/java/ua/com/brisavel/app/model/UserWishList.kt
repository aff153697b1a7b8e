/*
 * Describes a wish list; every field is nullable, so any value may be absent.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class UserWishList(
    val id: String?,
    val parentId: String?,
    val ownerName: String?,
    val title: String?,
    val productsCount: Int?,
    val shareUrl: String?,
    val myOwnership: Boolean?
) : Serializable
