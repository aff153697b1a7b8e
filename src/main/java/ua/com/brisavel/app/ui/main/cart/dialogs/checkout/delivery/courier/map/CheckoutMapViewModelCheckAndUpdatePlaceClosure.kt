/*
 * Handles an address lookup result for a map point. On success it chains the view model's delivery
 * check for the same coordinate, then merges both answers into mState and signals result. The
 * lookup data is a pair of a correctness flag and the address text, which is stored in addressText
 * alongside string resource ids. initialAddressLoadByMarkerAlreadyPerformed decides whether the
 * first pass may keep the existing text. Errors from either stage go into result.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.map

import androidx.lifecycle.MediatorLiveData

import com.google.android.gms.maps.model.LatLng

import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult

internal class CheckoutMapViewModelCheckAndUpdatePlaceClosure(
    private val result: MediatorLiveData<Resource<Boolean>>,
    private val viewModel: CheckoutMapViewModel,
    private val latLng: LatLng
) : (Resource<Pair<Boolean, Any>>) -> Unit {

    override fun invoke(addressTextResult: Resource<Pair<Boolean, Any>>) {
        when (addressTextResult.status) {
            Status.SUCCESS -> {
                // data is asserted non-null, so a successful resource without data throws here.
                val addressCorrect = addressTextResult.data!!.first
                val addressText = addressTextResult.data.second

                // The delivery check's answer is fed into the block below, and result is the
                // output for both stages.
                result.addSourceAndConsumeRawResult(
                    viewModel.checkAndUpdateNewPlaceFlag(latLng),
                    result
                ) { addressValidationResult: Resource<Boolean> ->
                    when (addressValidationResult.status) {
                        Status.SUCCESS -> {

                            val stateValue = viewModel.mState.value!!

                            // After the first marker load, the address text is always replaced,
                            // and "not found" takes precedence over "outside area". For example, a
                            // correct address with a false check gives placeCorrect false and the
                            // outside-area message.
                            if (viewModel.initialAddressLoadByMarkerAlreadyPerformed) {
                                viewModel.mState.value = stateValue.copy(
                                    placeCorrect = addressCorrect && addressValidationResult.data!!,
                                    addressText = when {
                                        !addressCorrect -> R.string.checkout_map_error_not_found
                                        else -> {
                                            if (!addressValidationResult.data!!) R.string.checkout_map_error_outside_delivery_area else
                                            addressText
                                        }
                                    },
                                )
                            } else {
                                // On the first load a valid place keeps the current address text,
                                // and only failures overwrite it. The flag is then set so that
                                // later calls take the branch above.
                                if (addressCorrect && addressValidationResult.data!!) {
                                    viewModel.mState.value = stateValue.copy(
                                        placeCorrect = true,
                                    )
                                } else {
                                    viewModel.mState.value = stateValue.copy(
                                        placeCorrect = false,
                                        addressText = when {
                                            !addressCorrect -> R.string.checkout_map_error_not_found
                                            else -> R.string.checkout_map_error_outside_delivery_area
                                        },
                                    )
                                }
                                viewModel.initialAddressLoadByMarkerAlreadyPerformed = true
                            }

                            // True only means the update finished; whether the place is usable is
                            // held in mState.placeCorrect.
                            result.value = Resource.success(true)
                        }
                        Status.ERROR -> {
                            result.value = Resource.error(addressValidationResult.error ?: RuntimeException("Error occurred (addressValidationResult)"))
                        }
                        else -> { }
                    }
                }
            }
            Status.ERROR -> {
                result.value = Resource.error(addressTextResult.error ?: RuntimeException("Error occurred (addressValidationResult)"))
            }
            else -> { }
        }
    }
}
