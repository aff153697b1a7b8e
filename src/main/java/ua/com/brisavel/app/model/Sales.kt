/*
 * Pairs a list of sales with a separately reported total count.
 */
package ua.com.brisavel.app.model

data class Sales(
    val sales: List<Sale>,
    val totalCount: Int
)
