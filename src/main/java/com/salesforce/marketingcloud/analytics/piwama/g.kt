/*
 * Builds a track_conversion event from a PiOrder and timestamp with code 88888; c() adds the
 * order's shipping, order number, discount and cart JSON after the a(json) call.
 */
package com.salesforce.marketingcloud.analytics.piwama

import com.salesforce.marketingcloud.analytics.PiOrder

import java.util.Date

import org.json.JSONObject

class g(
    piOrder: PiOrder,
    timestamp: Date
) : c {
    private val a: PiOrder = piOrder
    private val b: Date = timestamp

    override fun b(): Int {
        return 88888
    }

    override fun a(): String {
        return ""
    }

    override fun d(): String {
        return "track_conversion"
    }

    override fun e(): Date {
        return b
    }

    override fun c(): JSONObject {
        val json = JSONObject()
        a(json)
        json.put("shipping", a.shipping)
        json.put("order_number", a.orderNumber)
        json.put("discount", a.discount)
        // Unlike the track_cart event, the cart is serialized here even when it has no items.
        json.put("cart", a.cart.toJson())
        return json
    }
}
