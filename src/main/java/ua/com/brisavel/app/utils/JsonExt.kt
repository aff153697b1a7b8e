/*
 * Gson-based conversions: serialize lists or Serializable objects to JSON strings, each logged at
 * debug level, and parse a string into a given class.
 */
package ua.com.brisavel.app.utils

import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.Serializable
import java.lang.reflect.Type
import kotlin.reflect.KClass

fun <T : Serializable> List<T>.toJson() : String {
    val source = Gson().toJson(this)
    Log.d(this.javaClass.simpleName, "JSON: $source")
    return source
}

/**
 * With serializeNulls, null fields are written as JSON nulls instead of being omitted.
 */
fun Serializable.toJson(serializeNulls: Boolean = false) : String {
    val gson = if (serializeNulls) GsonBuilder().serializeNulls().create() else Gson()
    val source =gson.toJson(this)
    Log.d(this.javaClass.simpleName, "JSON: $source")
    return source
}

/**
 * Any parse or class-lookup exception results in null.
 */
fun <T : Any> String.parseJsonToObject(kc: KClass<T>) : T? =
    try {
        Gson().fromJson(this, Class.forName(kc.java.name) as Type)
    } catch (e: Exception) {
        null
    }
