/*
 * Serializable pair of catalog key and title, both nullable.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class ProductCatalog(
        val catalog: String?,
        val title: String?
) : Serializable
