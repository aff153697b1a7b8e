/*
 * Holds the product's user-list relations in the shape that inAnyWishList parses from usersLists.
 */
package ua.com.brisavel.app.persistance.data.utils.data

import java.io.Serializable
import ua.com.brisavel.app.model.ProductUserListRelationItem

data class UserWishListsDbSaveObject(
    val userLists: ArrayList<ProductUserListRelationItem>
) : Serializable
