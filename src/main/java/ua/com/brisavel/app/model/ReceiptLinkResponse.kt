/*
 * Holds an optional link to a receipt PDF, null when absent.
 */
package ua.com.brisavel.app.model

data class ReceiptLinkResponse(
    val receiptLinkPdf: String? = null
)
