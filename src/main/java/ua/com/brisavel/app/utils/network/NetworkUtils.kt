package ua.com.brisavel.app.utils.network

import android.content.Context
import android.net.ConnectivityManager

/**
 * A missing service or a missing network info counts as offline.
 */
object NetworkUtils {
    /** True while the device has a connected network. */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean =
        context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true
}
