/*
 * Holds an optional recommended product list and implements java.io.Serializable.
 */
package ua.com.brisavel.app.model

import java.io.Serializable
import java.util.ArrayList

data class RecommendationsResponse(
    val products: ArrayList<Product>? = null
) : Serializable
