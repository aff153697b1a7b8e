/*
 * Holds amount, discount and price fields, and data-class equality compares all eighteen
 * properties.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

/**
 * Only shortDescription, piecedItem, unit, volume, specificPrice and url may be null; every other
 * value must be given.
 */
data class ReceiptItem(
        val amount: Double,
        val comment: String,
        val commonDiscountAmount: Double,
        val commonDiscountPercent: Double,
        val count: Double,
        val discountAmount: Double,
        val discountPercent: Double,
        val good: String,
        val shortDescription: String?,
        val piecedItem: Boolean?,
        val unit: String?,
        val volume: String?,
        val loyaltyDiscount: Double,
        val number: Int,
        val price: Double,
        val specificPrice: Double?,
        val roundUpAmount: Double,
        val url: String?
) : Serializable
