/*
 * Carries one line of a cart update: item id, count and number.
 */
package ua.com.brisavel.app.model

data class CartItemUpdateModel(
    val id: String,
    val count: Double,
    val number: Int
)
