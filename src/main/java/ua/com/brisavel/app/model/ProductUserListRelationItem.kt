/*
 * Pairs a wish list with a flag, and can go through Java serialization.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class ProductUserListRelationItem(
        val wishList: UserWishList,
        val inWishList: Boolean
) : Serializable
