/*
 * Holds a list of Product wishes together with a separately stored total count.
 */
package ua.com.brisavel.app.model

data class WishList(
        val wishes: List<Product>,
        val totalCount: Int
)
