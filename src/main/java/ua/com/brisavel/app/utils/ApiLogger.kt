/*
 * Logs OkHttp logging output to Logcat under one tag, and pretty-prints any line that starts with
 * a brace or bracket as indented JSON.
 */
package ua.com.brisavel.app.utils

import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import okhttp3.logging.HttpLoggingInterceptor

class ApiLogger : HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        if (message.startsWith("{") || message.startsWith("[")) {
            try {
                val json = GsonBuilder().setPrettyPrinting().create()
                    .toJson(JsonParser().parse(message))
                Log.d("ApiLogger", "JSON:${System.lineSeparator()}$json")
            } catch (jsonException: JsonSyntaxException) {
                Log.d("ApiLogger", message)
            }
        } else {
            Log.d("ApiLogger", message)
        }
    }
}
