/*
 * Groups products under a date string and implements java.io.Serializable.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

class SalesHistoryByDate(
    val date: String,
    val products: List<Product>
) : Serializable
