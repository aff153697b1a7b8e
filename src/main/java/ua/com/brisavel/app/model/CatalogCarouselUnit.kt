/*
 * Serializable carousel entry pairing an image URL and title with a catalog id.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class CatalogCarouselUnit(
    val imageUrl: String?,
    val title: String?,
    val catalogId: String?
) : Serializable
