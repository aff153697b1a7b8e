/*
 * Turns a delivery-possibility response for one coordinate into a Boolean resource on result. A
 * success carries isPossible, a success with no data is logged and reported as false, and an error
 * is logged and forwarded with a fallback exception when none was supplied.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.map

import androidx.lifecycle.MediatorLiveData

import com.google.android.gms.maps.model.LatLng

import ua.com.brisavel.app.model.DeliveryPossible
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status

internal class CheckoutMapViewModelCheckAndUpdateNewPlaceFlagClosure(
    private val result: MediatorLiveData<Resource<Boolean>>,
    private val viewModel: CheckoutMapViewModel,
    private val latLng: LatLng
) : (Resource<DeliveryPossible>) -> Unit {

    override fun invoke(responseResource: Resource<DeliveryPossible>) {
        // Any status other than SUCCESS or ERROR leaves result unchanged.
        when (responseResource.status) {
            Status.SUCCESS -> {
                // A successful response without data counts as "not deliverable" rather than as a
                // failure.
                if (responseResource.data != null) {
                    result.value = Resource.success(responseResource.data.isPossible)
                } else {
                    viewModel.mReporter.appAction("checkAndUpdateNewPlaceFlag (${latLng.latitude}, ${latLng.longitude}) -> ERROR (NULL)", viewModel.logTag)
                    result.value = Resource.success(false)
                }
            }
            Status.ERROR -> {
                viewModel.mReporter.appAction("checkAndUpdateNewPlaceFlag (${latLng.latitude}, ${latLng.longitude}) -> ERROR", viewModel.logTag)
                result.value = Resource.error(responseResource.error ?: RuntimeException("Error occurred (checkAndUpdateNewPlaceFlag)"))
            }
            else -> { }
        }
    }
}
