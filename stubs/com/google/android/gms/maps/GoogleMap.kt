// Stands in for play-services-maps (GoogleMap, UiSettings, CameraUpdate[Factory], OnMapReadyCallback, MapsInitializer): keeps camera and markers, draws nothing.
package com.google.android.gms.maps

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

class CameraUpdate internal constructor(internal val apply: (CameraPosition) -> CameraPosition)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate { CameraPosition(latLng, zoom) }

    @JvmStatic
    fun newLatLng(latLng: LatLng) = CameraUpdate { it.copy(target = latLng) }
}

object MapsInitializer {
    /** 0 is ConnectionResult.SUCCESS. */
    @JvmStatic
    fun initialize(context: Context): Int = 0
}

class UiSettings internal constructor() {
    var isCompassEnabled = true
    var isIndoorLevelPickerEnabled = true
    var isMapToolbarEnabled = true
    var isRotateGesturesEnabled = true
    var isMyLocationButtonEnabled = true
    var isZoomControlsEnabled = false
    var isScrollGesturesEnabledDuringRotateOrZoom = true
    var isTiltGesturesEnabled = true
}

/** A camera move reports its start at once and goes idle on the next main-loop turn, as the animated map does. */
class GoogleMap internal constructor(cameraPosition: CameraPosition) {

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    fun interface OnCameraMoveStartedListener {
        fun onCameraMoveStarted(reason: Int)

        companion object {
            const val REASON_DEVELOPER_ANIMATION = 3
        }
    }

    val uiSettings = UiSettings()
    var cameraPosition: CameraPosition = cameraPosition
        private set
    private val markerList = ArrayList<Marker>()
    /**
     * The real GoogleMap offers no list of its markers; this view of the markers added and not yet
     * removed exists only here.
     */
    val markers: List<Marker> get() = markerList
    private var idleListener: OnCameraIdleListener? = null
    private var moveStartedListener: OnCameraMoveStartedListener? = null
    private val handler = Handler(Looper.getMainLooper())

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        idleListener = listener
    }

    fun setOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener?) {
        moveStartedListener = listener
    }

    fun animateCamera(update: CameraUpdate) {
        moveStartedListener?.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)
        cameraPosition = update.apply(cameraPosition)
        handler.post { idleListener?.onCameraIdle() }
    }

    fun addMarker(options: MarkerOptions): Marker? {
        // A marker without a position gives null here, whereas the real map throws
        // IllegalArgumentException.
        val marker = Marker(options.position ?: return null, options.isVisible) { markerList.remove(it) }
        markerList.add(marker)
        return marker
    }

    fun clear() = markerList.clear()
}
