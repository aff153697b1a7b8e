/*
 * Stops a request before it is sent when the device has no active Wi-Fi or cellular network. It
 * throws NoConnectivityException, which is an IOException, so callers receive it like any other
 * network failure. Otherwise the request goes on unchanged.
 */
package com.velvetec.ecomsdk.api.interceptors

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.velvetec.ecomsdk.ui.AppContext
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class NetworkConnectionInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The check runs on every request and before chain.proceed, so no connection is attempted
        // while offline.
        if (!isNetworkAvailable()) {
            Log.e("http", "throw NoConnectivityException()")
            throw NoConnectivityException()
        }
        val builder = chain.request().newBuilder()
        return chain.proceed(builder.build())
    }

    // Only Wi-Fi and cellular transports count as a usable connection
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = AppContext.application
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Having no active network, or no capabilities reported for it, counts as offline.
        val network = connectivityManager.activeNetwork ?: return false
        val actNw = connectivityManager.getNetworkCapabilities(network) ?: return false
        return actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }
}
