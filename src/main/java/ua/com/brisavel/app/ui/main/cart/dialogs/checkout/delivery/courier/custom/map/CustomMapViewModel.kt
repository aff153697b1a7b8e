/*
 * Checks whether delivery is possible at map coordinates and, on save, stores the coordinates and
 * their looked-up address components in the checkout scope. All UI flags live in one State in
 * mState, which is updated only by copying the current value. Errors are queued through mCommands
 * to the dialog registered via observeCommands.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.custom.map

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.maps.model.LatLng

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ua.com.brisavel.app.model.AddressComponents
import ua.com.brisavel.app.model.DeliveryPossible
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.commands.enqueue
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.common.Reporter

class CustomMapViewModel @Inject constructor(
        private val mReporter: Reporter,
        private val mScopes: Scopes,
        private val mData: DataRepository
) : ViewModel() {

    /**
     * placeCorrectRequestInProgress starts true, so the place counts as still being checked until
     * the first check result arrives.
     */
    data class State(
        val placeCorrect: Boolean = false,
        val placeCorrectRequestInProgress: Boolean = true,
        val isLoading: Boolean = false
    )

    private val logTag: String = this.logTag()
    /**
     * Starts non-null and is only ever set to copies, which the !! reads below rely on.
     */
    private val mState = MutableLiveData<State>(State())
    private val mCommands = ViewCommandProcessor<CustomMapDialog>()

    fun state(): LiveData<State> = mState

    fun observeCommands(owner: LifecycleOwner, view: CustomMapDialog) {
        mCommands.observe(owner, view)
    }

    /*
     * Save coordinates and consume address components.
     */

    fun save(latLng: LatLng): LiveData<Resource<Boolean>> {
        // Coordinates are stored before the lookup, so they stay even if it fails. The returned
        // LiveData emits success(true) when the inner load does, which happens on lookup success
        // and error alike.
        mReporter.userAction("save", logTag)

        val trigger: MediatorLiveData<Resource<Boolean>> = MediatorLiveData()

        saveToScope(latLng)

        trigger.addSourceAndConsumeRawResult(loadInitialAddressComponents(latLng), trigger) { result ->
            if (result.status == Status.SUCCESS) {
                trigger.value = Resource.success(true)
            }
        }

        return trigger
    }

    /*
     * Check coordinates
     */

    fun checkCoordinates(latLng: LatLng) {
        // Reset before each request so the previous point's verdict is never shown for the new
        // one.
        mState.value = mState.value!!.copy(
                placeCorrect = false,
                placeCorrectRequestInProgress = true
        )
        checkPlaceAvailable(latLng).observeUntilComplete { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    mReporter.appAction("checkCoordinates -> SUCCESS", logTag)
                    // Null data counts as not possible.
                    mState.value = mState.value!!.copy(
                            placeCorrect = result.data?.isPossible ?: false,
                            placeCorrectRequestInProgress = false
                    )
                }
                Status.ERROR -> {
                    mReporter.appAction("checkCoordinates -> ERROR", logTag)
                    // The error goes to the dialog's handler; placeCorrectRequestInProgress stays
                    // true and placeCorrect stays false.
                    mCommands.enqueue { this.baseHandleError(result.error) }
                }
                else -> {}
            }
        }
    }

    private fun checkPlaceAvailable(latLng: LatLng): LiveData<Resource<DeliveryPossible>> {
        // Coordinates are sent as Double.toString text, for example 50.45 becomes "50.45", while
        // the address lookup takes doubles.
        return mData.isDeliveryPossible(lat = latLng.latitude.toString(), lng = latLng.longitude.toString())
    }

    /*
     * Loading
     */

    private fun loadInitialAddressComponents(latLng: LatLng): LiveData<Resource<Boolean>> {
        setLoading(true)
        mReporter.appAction("loadInitialAddressComponents(lat: ${latLng.latitude} lng: ${latLng.longitude})", logTag)

        val trigger: MediatorLiveData<Resource<Boolean>> = MediatorLiveData()

        trigger.addSourceAndConsumeRawResult(getInitialAddressComponents(latLng), trigger) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    mReporter.appAction("loadInitialAddressComponents() -> SUCCESS", logTag)
                    val addressComponents = result.data

                    // Stored before the signal, so save's caller finds them in the scope; null
                    // data is stored as null.
                    saveCustomAddressComponentsToScope(addressComponents)

                    // Emit the result after a short delay.
                    viewModelScope.launch {
                        // launch runs until this delay, and then setLoading(false) below runs, so
                        // isLoading is false about 100 ms before the emit. Clearing the ViewModel
                        // first cancels the emit.
                        delay(100)
                        trigger.value = Resource.success(true)
                    }
                }
                Status.ERROR -> {
                    mReporter.appAction("loadInitialAddressComponents() -> ERROR", logTag)
                    // An error still signals success, so save completes and the scope keeps its
                    // earlier address components.
                    trigger.value = Resource.success(true)
                }
                else -> {}
            }
            setLoading(false)
        }

        return trigger
    }

    private fun getInitialAddressComponents(latLng: LatLng): LiveData<Resource<AddressComponents>> {
        return mData.getAddressComponentsByCoordinates(lat = latLng.latitude, lng = latLng.longitude)
    }

    /*
     * Scopes
     */

    private fun saveToScope(latLng: LatLng) {
        val scope = mScopes.getOrOpenScope<Scopes.CheckoutScope>(mScopes.getCheckoutModeScopeKey())
        // Only the custom lat/lng change in the copy; other checkout fields are kept.
        mScopes.updateScope(mScopes.getCheckoutModeScopeKey(), scope.copy(customAddressLat = latLng.latitude, customAddressLng = latLng.longitude))
    }

    private fun saveCustomAddressComponentsToScope(c: AddressComponents?) {
        val scope = mScopes.getOrOpenScope<Scopes.CheckoutScope>(mScopes.getCheckoutModeScopeKey())
        mScopes.updateScope(mScopes.getCheckoutModeScopeKey(), scope.copy(customAddressComponents = c))
    }

    /*
     * Helpers
     */

    private fun setLoading(isLoading: Boolean) {
        // Copying keeps the place flags; only isLoading changes.
        mState.value = mState.value!!.copy(isLoading = isLoading)
    }

}
