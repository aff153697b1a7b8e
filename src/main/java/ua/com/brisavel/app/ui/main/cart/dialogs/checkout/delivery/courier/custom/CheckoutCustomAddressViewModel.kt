/*
 * Backs a dialog where the user enters a custom courier delivery address, while its coordinates
 * come from the checkout scope that Scopes keeps under the checkout-mode key. postInputData and
 * notifyFragmentResumed both run checkDataComplete, which tells the dialog whether the save button
 * may be active. saveAddress sends the stored fields and the scope coordinates to UserRepository
 * and keeps the returned address id. It then writes the composed address, the id and the delivery
 * method back into the scope before telling the dialog the save completed. Settlement autocomplete
 * is a separate request that returns its own LiveData.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.custom

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ua.com.brisavel.app.model.AddressComponents
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status.ERROR
import ua.com.brisavel.app.model.enums.Status.SUCCESS
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.Scopes.CheckoutScope.FlowPreferredAddress.FLOW_FINAL_CUSTOM
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.commands.enqueue
import ua.com.brisavel.app.ui.main.cart.data.DeliveryMethod
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult
import ua.com.brisavel.app.utils.common.Reporter
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.observeUntilComplete

class CheckoutCustomAddressViewModel @Inject constructor(
    private val mReporter : Reporter,
    private val mData     : DataRepository,
    private val mUser     : UserRepository,
    private val mScopes   : Scopes,
) : ViewModel() {

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // Data
    /////////////////////////////////////////////////////////////////////////////////////////////////

    private val logTag = logTag()

    /**
     * Last values given to postInputData, null until its first call; saveAddress sends "Undefined"
     * in place of a null settlement, street or building.
     */
    private var settlement: String? = null
    private var street    : String? = null
    private var building  : String? = null
    private var details   : String? = null

    /**
     * Set only on a successful save, just before updateScopeWithDetails copies it into the scope.
     */
    private var addressId: String? = null


    /////////////////////////////////////////////////////////////////////////////////////////////////
    // Communication
    /////////////////////////////////////////////////////////////////////////////////////////////////

    private val mCommands = ViewCommandProcessor<CheckoutCustomAddressDialog>()
    /**
     * Every UI change in this class goes through mCommands.enqueue, so the dialog must register
     * here to receive blockUi, makeSaveButtonActive, onAddressSaveCompleted and baseHandleError
     * calls.
     */
    fun observeCommands(owner: LifecycleOwner, view: CheckoutCustomAddressDialog) {
        mCommands.observe(owner, view)
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////
    // Utils
    /////////////////////////////////////////////////////////////////////////////////////////////////

    fun getCoordinatesString(): String {
        val scope = mScopes.getOrOpenScope<Scopes.CheckoutScope>(mScopes.getCheckoutModeScopeKey())
            as Scopes.CheckoutScope

        // Cuts the text form of each Double to 8 characters, counting sign and decimal point, e.g.
        // 50.4501234567 becomes "50.45012" and -122.4194155 becomes "-122.419".
        val lat = scope.customAddressLat.toString().take(8)
        val lng = scope.customAddressLng.toString().take(8)

        return "$lat, $lng"
    }

    /**
     * Returns whatever components the scope holds, which may be null.
     */
    fun getPredefinedAddressComponents(): AddressComponents? {
        val scope = mScopes.getOrOpenScope<Scopes.CheckoutScope>(mScopes.getCheckoutModeScopeKey())
            as Scopes.CheckoutScope

        return scope.customAddressComponents
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // Requests
    /////////////////////////////////////////////////////////////////////////////////////////////////

    fun getSettlementPredictionsRequest(query: String?): LiveData<Resource<List<String>>> {
        val resultLiveData = MediatorLiveData<Resource<List<String>>>()

        mReporter.appAction("getSettlementPredictionsRequest -> query($query)", logTag)

        // A null query or one under three characters, e.g. "Ky", resolves at once to an empty
        // success list without calling the repository.
        if (query.isNullOrEmpty() || query.length < 3) {
            mReporter.appAction("getSettlementPredictions -> Skipping request: query is too short", logTag)
            resultLiveData.value = Resource.success(listOf())
        } else {
            resultLiveData.addSource(
                mData.getPlacesAutocompleteSettlementSuggestions(query)
            ) { predictions ->
                when (predictions?.status) {
                    // Each suggestion keeps only its mainText, with "Undefined" for a null one; a
                    // null data list gives a success holding null.
                    SUCCESS -> {
                        mReporter.appAction("getSettlementPredictionsRequest -> success", logTag)
                        resultLiveData.value = Resource.success(
                            predictions.data?.map {
                                it.mainText ?: "Undefined"
                            }
                        )
                    }
                    // Falls back to a plain RuntimeException when the source carries no error;
                    // other statuses and null emissions are ignored and leave the result
                    // unchanged.
                    ERROR   -> {
                        mReporter.appAction("getSettlementPredictionsRequest -> error", logTag)
                        resultLiveData.value = Resource.error(
                            predictions.error ?: RuntimeException(), null
                        )
                    }
                    else    -> {}
                }
            }
        }

        // Returned at once; the mediator pulls from the repository source only while the caller
        // observes it.
        return resultLiveData
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////
    // Main actions
    /////////////////////////////////////////////////////////////////////////////////////////////////

    fun postInputData(settlement: String?, street: String?, building: String?, details: String?) {
        this.settlement = settlement
        this.street     = street
        this.building   = building
        this.details    = details

        checkDataComplete()
    }

    fun saveAddress() {
        // The UI stays blocked on success, and only the error branch below unblocks it.
        mCommands.enqueue { this.blockUi(true) }
        mReporter.userAction("saveAddress", logTag)

        val resultLiveData = MediatorLiveData<Resource<Boolean>>()

        // Take coordinates from the scope
        val scope = mScopes.getOrOpenScope<Scopes.CheckoutScope>(mScopes.getCheckoutModeScopeKey())
            as Scopes.CheckoutScope
        // The coordinates are read at save time and not checked again here, so saving relies on
        // checkDataComplete having kept the button inactive for zero coordinates.
        val lat = scope.customAddressLat
        val lng = scope.customAddressLng

        // The lambda maps the repository response into a Boolean resource that carries success or
        // failure only.
        resultLiveData.addSourceAndConsumeRawResult(
            mUser.saveUserAddress(
                lat        = lat,
                lng        = lng,
                city       = settlement ?: "Undefined",
                street     = street    ?: "Undefined",
                building   = building  ?: "Undefined",
                details    = details),
            resultLiveData
        ) {
            when (it.status) {
                SUCCESS -> {
                    mReporter.appAction("saveAddress -> success, id: ${it.data?.addressId}", logTag)

                    val addressId = it.data?.addressId
                    // A success without an address id becomes an error, so the scope is never
                    // updated with a null id.
                    if (addressId != null) {
                        this.addressId = addressId

                        resultLiveData.value = Resource.success(true)
                    } else {
                        resultLiveData.value = Resource.error(RuntimeException("addressId is null!"))
                    }
                }
                ERROR   -> {
                    mReporter.appAction("saveAddress -> error", logTag)

                    resultLiveData.value = Resource.error(
                        it.error ?: RuntimeException()
                    )
                }
                else    -> {}
            }
        }

        // On success the scope is written before the completion command is enqueued.
        resultLiveData.observeUntilComplete { resource ->
            when (resource.status) {
                SUCCESS -> {
                    // Update scope with new data
                    updateScopeWithDetails()

                    mCommands.enqueue { this.onAddressSaveCompleted() }
                }
                // Unblocks the dialog and passes the error to its base handler in the same
                // command, so both happen together.
                ERROR   -> {
                    mCommands.enqueue {
                        this.blockUi(false)
                        this.baseHandleError(resource.error)
                    }
                }
                else    -> {}
            }
        }
    }

    private fun checkDataComplete() {
        // Take coordinates from the scope
        val scope = mScopes.getOrOpenScope<Scopes.CheckoutScope>(mScopes.getCheckoutModeScopeKey())
            as Scopes.CheckoutScope

        // details is optional; isNullOrEmpty lets a whitespace-only value such as " " count as
        // filled in.
        val dataComplete        = !settlement.isNullOrEmpty() && !street.isNullOrEmpty() && !building.isNullOrEmpty()
        // Zero stands for "no coordinates", so a point whose latitude or longitude is exactly 0.0
        // never enables saving.
        val coordinatesComplete = scope.customAddressLat != 0.0 && scope.customAddressLng != 0.0

        mCommands.enqueue {
            this.makeSaveButtonActive(dataComplete && coordinatesComplete)
        }
    }

    /**
     * Writes a copy of the current scope back under the same key, with the address joined as
     * "settlement, street, building", e.g. "Kyiv, Khreshchatyk, 22".
     */
    private fun updateScopeWithDetails() {
        // Update scope with new data
        val scope = mScopes.getOrOpenScope<Scopes.CheckoutScope>(mScopes.getCheckoutModeScopeKey())
            as Scopes.CheckoutScope

        val lat = scope.customAddressLat
        val lng = scope.customAddressLng

        // The coordinates are copied unchanged, while the flow is marked FLOW_FINAL_CUSTOM and the
        // delivery method set to DELIVERY.
        mScopes.updateScope(
            mScopes.getCheckoutModeScopeKey(),
            scope.copy(
                checkoutAddress              = "$settlement, $street, $building",
                checkoutAddressId            = addressId,
                customAddressLat             = lat,
                customAddressLng             = lng,
                checkoutAddressComment       = details,
                flowAddress                  = FLOW_FINAL_CUSTOM,
                deliveryMethod               = DeliveryMethod.DELIVERY
            )
        )
    }

    /**
     * Re-checks if data is complete when the fragment resumes.
     */
    fun notifyFragmentResumed() {
        checkDataComplete()
    }
}
