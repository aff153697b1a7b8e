/*
 * Builds a track_cart event from a PiCart and a timestamp, with code 888 and an empty name; c()
 * adds cart data after the a(json) call.
 */
package com.salesforce.marketingcloud.analytics.piwama

import com.salesforce.marketingcloud.analytics.PiCart

import java.util.Date

import org.json.JSONObject

class f(piCart: PiCart, timestamp: Date) : c {
    private val a: PiCart = piCart
    private val b: Date = timestamp

    override fun b(): Int {
        return 888
    }

    override fun a(): String {
        return ""
    }

    override fun d(): String {
        return "track_cart"
    }

    override fun e(): Date {
        return b
    }

    override fun c(): JSONObject {
        val json = JSONObject()
        a(json)
        // An empty cartItems list sends no cart object at all, only a clear_cart flag set to true.
        if (a.cartItems.isNotEmpty()) {
            json.put("cart", a.toJson())
        } else {
            json.put("clear_cart", true)
        }
        return json
    }
}
