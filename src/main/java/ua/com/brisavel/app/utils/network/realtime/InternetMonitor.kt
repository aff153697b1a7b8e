/*
 * Publishes whether the device is online as LiveData. The first active observer gets the current
 * state at once, and default-network callbacks then update it until the last observer leaves.
 */
package ua.com.brisavel.app.utils.network.realtime

import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.utils.network.NetworkUtils

/**
 * Whether the device is online, updated while observed.
 */
object InternetMonitor : LiveData<Boolean>() {

    private val connectivity get() = BrisaVelApp.brisaVelApp.getSystemService(ConnectivityManager::class.java)

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = postValue(true)
        // A lost network triggers a re-check of the active one instead of posting false, so a
        // remaining connection keeps the value true.
        override fun onLost(network: Network) = postValue(NetworkUtils.isNetworkAvailable(BrisaVelApp.brisaVelApp))
    }

    override fun onActive() {
        value = NetworkUtils.isNetworkAvailable(BrisaVelApp.brisaVelApp)
        connectivity.registerDefaultNetworkCallback(callback)
    }

    override fun onInactive() {
        connectivity.unregisterNetworkCallback(callback)
    }
}
