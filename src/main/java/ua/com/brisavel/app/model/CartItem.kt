/*
 * Describes one cart line as Gson maps it, with prices, discounts and counts held as Doubles and
 * the JSON key "good" read into id.
 */
package ua.com.brisavel.app.model

import com.google.gson.annotations.SerializedName

data class CartItem(
    val amount: Double,
    val comment: String?,
    val commonDiscountAmount: Double,
    val commonDiscountPercent: Double,
    val count: Double,
    val discountAmount: Double,
    val discountPercent: Double,
    val price: Double,
    @SerializedName("good")
    val id: String,
    val loyaltyDiscount: Double,
    val roundUpAmount: Double,
    val alternativeFlag: Boolean
)
