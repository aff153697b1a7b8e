/*
 * Takes a granted flag for the map dialog: true moves the marker to the current location, false
 * opens geo onboarding through the dialog's result launcher.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.custom.map

import ua.com.brisavel.app.ui.onboarding.geo.GeoOnBoardingActivity

internal class CustomMapDialogInitUIClosure3x1(private val owner: CustomMapDialog) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        if (granted) {
            owner.setMarkerOnCurrentLocation()
        } else {
            GeoOnBoardingActivity.startForResult(owner, owner.geoOnBoardingLauncher)
        }
    }

}
