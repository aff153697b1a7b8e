// Stands in for play-services-maps MapView: an empty view that holds a GoogleMap and saves its camera.
package com.google.android.gms.maps

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

open class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var map: GoogleMap? = null

    fun onCreate(savedInstanceState: Bundle?) {
        val camera = savedInstanceState?.getDoubleArray(KEY_CAMERA)
        map = GoogleMap(camera?.let { CameraPosition(LatLng(it[0], it[1]), it[2].toFloat()) } ?: START)
    }

    /** Calls back on the next main-loop turn. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        val ready = map ?: GoogleMap(START).also { map = it }
        Handler(Looper.getMainLooper()).post { callback.onMapReady(ready) }
    }

    fun onSaveInstanceState(outState: Bundle) {
        map?.cameraPosition?.let {
            outState.putDoubleArray(KEY_CAMERA, doubleArrayOf(it.target.latitude, it.target.longitude, it.zoom.toDouble()))
        }
    }

    /**
     * These lifecycle calls do nothing in this stub, unlike the real MapView, where they must be
     * forwarded to drive map loading and rendering.
     */
    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onDestroy() {}
    fun onLowMemory() {}

    private companion object {
        const val KEY_CAMERA = "com.google.android.gms.maps.camera"
        val START = CameraPosition(LatLng(0.0, 0.0), 0f)
    }
}
