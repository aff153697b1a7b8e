/*
 * Wraps a single list of strings named products, with no defaults.
 */
package ua.com.brisavel.app.model

data class AddWishesRequestModel(
    val products: List<String>
)
