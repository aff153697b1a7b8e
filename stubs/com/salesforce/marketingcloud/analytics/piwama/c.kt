// Stands in for the Marketing Cloud SDK's internal analytics event type com.salesforce.marketingcloud.analytics.piwama.c.
package com.salesforce.marketingcloud.analytics.piwama

import com.salesforce.marketingcloud.internal.m
import java.util.Date
import org.json.JSONObject

/** An analytics event: a() name, b() type id, c() body, d() endpoint, e() time. */
interface c {
    fun a(): String
    fun b(): Int
    fun c(): JSONObject
    fun d(): String
    fun e(): Date

    /** Writes the fields common to every event. */
    fun a(json: JSONObject) {
        json.put("api_endpoint", d())
        json.put("timestamp", m.a(e()))
        if (a().isNotEmpty()) json.put("event_name", a())
    }

    /** The trimmed [value]; throws when it is [required] and blank. */
    fun a(value: String, name: String, required: Boolean): String {
        val trimmed = value.trim()
        require(!required || trimmed.isNotEmpty()) { "$name must not be empty" }
        return trimmed
    }
}
