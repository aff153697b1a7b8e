/*
 * Holds one line of an order with its prices, discounts, counts and descriptive fields, and
 * implements Serializable so an item can be passed as a single object.
 */
package ua.com.brisavel.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills name from the JSON key shortDescription. Java serialization of an item with a
 * non-null quizResult works only if Quiz is itself serializable, because that field is not
 * transient.
 */
data class OrderItem(val sku: String?,
                     val catalogs: ArrayList<String>?,
                     val amount: Double,
                     val comment: String?,
                     val commonDiscountAmount: Double,
                     val commonDiscountPercent: Double,
                     val count: Double,
                     val discountAmount: Double,
                     val discountPercent: Double,
                     val good: String,
                     @SerializedName("shortDescription") val name: String?,
                     val piecedItem: Boolean?,
                     val unit: String?,
                     val volume: String?,
                     val availableInOrderContext: Boolean?,
                     val loyaltyDiscount: Double,
                     val number: Int,
                     val price: Double,
                     val specificPrice: Double?,
                     val roundUpAmount: Double,
                     val url: String?,
                     val quizResult: Quiz?) : Serializable {
}
