/*
 * Serializable node of a category tree, holding its child categories in subCatalogs.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class CatalogCategory(
    val id: String,
    val title: String,
    val imageUrl: String? = null,
    val subCatalogs: List<CatalogCategory>
): Serializable {

    /**
     * Prints each field on its own line, and each child in subCatalogs prints through this same
     * toString, so the whole subtree appears.
     */
    override fun toString(): String {
        return "CatalogCategory(\n" +
                "id='$id', \n" +
                "title='$title', \n" +
                "imageUrl=$imageUrl, \n" +
                "subCatalogs=$subCatalogs\n" +
                ")"
    }
}
