/*
 * Serializable record of a catalog's image URL, title and id, all nullable.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class SearchedCatalog (
        val imageUrl: String?,
        val title: String?,
        val catalogId: String?
) : Serializable
