// Stands in for firebase-analytics (com.google.firebase.analytics.FirebaseAnalytics): events are written to the log.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    /**
     * No name check happens here, whereas the real SDK drops events whose names break its rules,
     * such as names over 40 characters.
     */
    fun logEvent(name: String, params: Bundle?) {
        Log.i(TAG, "event $name ${params?.let(::describe) ?: ""}")
    }

    fun setUserId(id: String?) {
        Log.i(TAG, "user id $id")
    }

    object Event {
        const val ADD_TO_CART = "add_to_cart"
        const val ADD_TO_WISHLIST = "add_to_wishlist"
    }

    object Param {
        const val CURRENCY = "currency"
        const val INDEX = "index"
        const val ITEMS = "items"
        const val ITEM_BRAND = "item_brand"
        const val ITEM_CATEGORY = "item_category"
        const val ITEM_CATEGORY2 = "item_category2"
        const val ITEM_ID = "item_id"
        const val ITEM_LIST_NAME = "item_list_name"
        const val ITEM_NAME = "item_name"
        const val PRICE = "price"
        const val QUANTITY = "quantity"
        const val SEARCH_TERM = "search_term"
        const val TRANSACTION_ID = "transaction_id"
        const val VALUE = "value"
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        internal val shared by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = shared

        @Suppress("DEPRECATION")
        private fun describe(bundle: Bundle): String = bundle.keySet().sorted().joinToString(", ", "{", "}") { key ->
            when (val value = bundle.get(key)) {
                is Bundle -> "$key=${describe(value)}"
                is Array<*> -> "$key=" + value.joinToString(", ", "[", "]") { if (it is Bundle) describe(it) else "$it" }
                else -> "$key=$value"
            }
        }
    }
}
