/*
 * Receipt data in which items is the only field that can't be null; every other field may be null.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

data class Receipt(
    val date: String?,
    val finalPrice: Double?,
    val paymentTypeTitle: String?,
    val id: String?,
    val receiptNumber: String?,
    val discounts: List<Discount>?,
    val items: List<ReceiptItem>,
    val receiptUrl: String?
) : Serializable
