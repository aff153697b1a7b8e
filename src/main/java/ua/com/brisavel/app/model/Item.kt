/*
 * Immutable value for one numbered line: price, count, amount, discounts, round-up sum and an
 * optional quiz result.
 */
package ua.com.brisavel.app.model

data class Item(
    val amount: Double,
    val comment: String,
    val commonDiscountAmount: Double,
    val commonDiscountPercent: Double,
    val count: Double,
    val discountAmount: Double,
    val discountPercent: Double,
    val good: String,
    val loyaltyDiscount: Double,
    val number: Int,
    val price: Double,
    val roundUpAmount: Double,
    val quizResult: Quiz?
)
