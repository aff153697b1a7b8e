package ua.com.brisavel.app.model

/**
 * Request body renaming the user wish list listId.
 */
data class EditUserWishListRequestModel(
    val listName: String,
    val listId: String
)
