/*
 * Describes an app_close event for the track_event endpoint with code 0, keeping only its
 * timestamp and building its JSON solely through the a(json) call.
 */
package com.salesforce.marketingcloud.analytics.piwama

import java.util.Date

import org.json.JSONObject

class b(timestamp: Date) : c {
    private val a: Date = timestamp

    override fun b(): Int {
        return 0
    }

    override fun a(): String {
        return "app_close"
    }

    override fun d(): String {
        return "track_event"
    }

    override fun e(): Date {
        return a
    }

    override fun c(): JSONObject {
        val json = JSONObject()
        a(json)
        return json
    }
}
