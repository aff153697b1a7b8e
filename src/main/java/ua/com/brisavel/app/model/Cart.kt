/*
 * Holds cart data under Gson field names, with the JSON key "goods" read into items.
 */
package ua.com.brisavel.app.model

import com.google.gson.annotations.SerializedName

data class Cart(
    @SerializedName("discounts")
    val discounts: List<Discount>? = emptyList(),
    @SerializedName("goods")
    val items: List<CartItem>? = emptyList(),
    val success: Boolean = false,
    val minPrice: Double? = 1000.0,
    val timestamp: Long = 0,
) {
    /**
     * False when items is null or empty.
     */
    val isValid: Boolean
        get() = !items.isNullOrEmpty()
}
