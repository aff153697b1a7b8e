/*
 * When granted is true, reads the fused client's last known location and moves the dialog's marker
 * there; when false it does nothing.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.custom.map

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.model.LatLng

internal class CustomMapDialogSetMarkerOnCurrentLocationClosure(
        private val client: FusedLocationProviderClient,
        private val owner: CustomMapDialog
) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        if (granted) {
            // The listener runs later and only on success; a failed task is ignored, and a null
            // location is only reported.
            client.lastLocation.addOnSuccessListener { location: Location? ->
                if (location == null) {
                    owner.mReporter.appAction("setMarkerOnCurrentLocation() -> Error: location is null!", owner.logTag)
                } else {
                    owner.setMarker(LatLng(location.latitude, location.longitude), true)
                }
            }
        }
    }

}
