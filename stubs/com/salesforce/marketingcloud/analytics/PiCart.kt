// Stands in for the Marketing Cloud analytics cart types (PiCart, PiCartItem, PiOrder).
package com.salesforce.marketingcloud.analytics

import org.json.JSONArray
import org.json.JSONObject

class PiCartItem(val item: String, val quantity: Int, val price: Double, val uniqueId: String?) {
    fun toJson(): JSONObject = JSONObject().put("item", item).put("quantity", quantity).put("price", price)
        .apply { uniqueId?.let { put("unique_id", it) } }
}

class PiCart(val cartItems: List<PiCartItem>) {
    fun toJson(): JSONObject = JSONObject().put("cart_items", JSONArray(cartItems.map { it.toJson() }))
}

class PiOrder(val cart: PiCart, val orderNumber: String, val shipping: Double, val discount: Double)
