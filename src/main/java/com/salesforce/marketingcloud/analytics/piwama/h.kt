/*
 * Builds a track_view event from a required url and optional title, item and search strings. Each
 * string is passed with its field name and a flag to a(...) during construction, and the
 * constructor declares IllegalArgumentException.
 */
package com.salesforce.marketingcloud.analytics.piwama

import android.text.TextUtils

import com.salesforce.marketingcloud.internal.m

import java.util.Date

import org.json.JSONObject

class h @Throws(IllegalArgumentException::class) constructor(
    url: String,
    title: String?,
    item: String?,
    search: String?,
    timestamp: Date
) : c {

    private val a: Date = timestamp
    private val b = a(url, "url", true)
    /**
     * A null title stays null and skips a(...); c() then omits the key, since TextUtils.isEmpty
     * treats null and empty alike.
     */
    private val c = title?.let { a(it, "title", false) }
    private val d = item?.let { a(it, "item", false) }
    private val e = search?.let { a(it, "search", false) }

    override fun b(): Int {
        return 8888
    }

    override fun a(): String {
        return ""
    }

    override fun d(): String {
        return "track_view"
    }

    override fun e(): Date {
        return a
    }

    /**
     * f, g, h and i return item, search, title and url, in that order.
     */
    fun f() = d

    fun g() = e

    fun h() = c

    fun i() = b

    /**
     * Unlike the other events, c() writes api_endpoint and timestamp itself instead of calling
     * a(json), passing the timestamp through m.a.
     */
    override fun c(): JSONObject {
        val json = JSONObject()
        json.put("api_endpoint", d())
        json.put("timestamp", m.a(e()))
        json.put("url", b)
        if (!TextUtils.isEmpty(c)) {
            json.put("title", c)
        }
        if (!TextUtils.isEmpty(d)) {
            json.put("item", d)
        }
        if (!TextUtils.isEmpty(e)) {
            json.put("search", e)
        }

        return json
    }
}
