/*
 * Groups catalog info entries, each with id, image URL, title and description.
 */
package ua.com.brisavel.app.model

data class CatalogInfoBlock(
    val items: List<Item>
) {
    data class Item(
        val id: String,
        val imageUrl: String,
        val title: String,
        val description: String
    )
}
