/*
 * Pairs a total count with a receipt list that may be null.
 */
package ua.com.brisavel.app.model

data class ReceiptsResponse(
    val totalCount: Int,
    val receipts: List<Receipt>?,
)
