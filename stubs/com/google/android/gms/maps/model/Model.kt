// Stands in for play-services-maps model types (LatLng, CameraPosition, MarkerOptions, Marker, BitmapDescriptor[Factory]).
package com.google.android.gms.maps.model

import androidx.annotation.DrawableRes

/**
 * This stub keeps both values as given, unlike the real LatLng, which clamps latitude to -90..90
 * and wraps longitude into -180..180.
 */
data class LatLng(val latitude: Double, val longitude: Double)

data class CameraPosition(val target: LatLng, val zoom: Float)

class BitmapDescriptor internal constructor(@DrawableRes val resourceId: Int)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromResource(@DrawableRes resourceId: Int) = BitmapDescriptor(resourceId)
}

class MarkerOptions {
    var position: LatLng? = null; private set
    var icon: BitmapDescriptor? = null; private set
    var isDraggable = false; private set
    var isVisible = true; private set

    fun position(latLng: LatLng) = apply { position = latLng }
    fun icon(descriptor: BitmapDescriptor?) = apply { icon = descriptor }
    fun draggable(draggable: Boolean) = apply { isDraggable = draggable }
    fun visible(visible: Boolean) = apply { isVisible = visible }
}

class Marker internal constructor(val position: LatLng, val isVisible: Boolean, private val onRemove: (Marker) -> Unit) {
    fun remove() = onRemove(this)
}
