package ua.com.brisavel.app.model

/**
 * Request body naming a new user wish list.
 */
data class CreateUserWishListRequestModel(
    val listName: String
)
