/*
 * Serializable carousel block where only id is required, and the product list and count can be
 * replaced later.
 */
package ua.com.brisavel.app.model

import java.io.Serializable
import java.util.ArrayList

data class ProductCarouselInfoBlock(
        val id: String?,
        val title: String? = null,
        val actionButton: String? = null,
        var syntheticProducts: ArrayList<Product>? = null,
        var totalCount: Int = 100) : Serializable
