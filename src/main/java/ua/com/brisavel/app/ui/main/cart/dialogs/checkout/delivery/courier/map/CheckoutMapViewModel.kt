/*
 * Backs the courier-delivery map screen in checkout. It reads the starting address from the
 * checkout scope, resolves it to coordinates and a label, and places an initial marker once the
 * map is ready. When the user picks a new point, it reverse-geocodes the point into a short
 * address shown through `State`, and sends other work to the fragment as queued view commands.
 * `save` writes the chosen place and comment back into the checkout scope and records the address
 * once in local history.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.map

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.gms.maps.model.LatLng

import javax.inject.Inject

import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.PlaceAutocompleteSuggestion
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status.ERROR
import ua.com.brisavel.app.model.enums.Status.SUCCESS
import ua.com.brisavel.app.persistance.data.addresses.HistoryAddressEntity
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.Scopes.CheckoutScope
import ua.com.brisavel.app.repository.Scopes.CheckoutScope.FlowPreferredAddress.*
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.exception.DirectionNotFoundException
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.commands.enqueue
import ua.com.brisavel.app.ui.main.cart.data.AddressData
import ua.com.brisavel.app.ui.main.cart.data.DeliveryMethod
import ua.com.brisavel.app.ui.main.cart.utils.hasChangesInDeliveryDestinationCoordinates
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.common.Reporter

class CheckoutMapViewModel @Inject constructor(
    private val mData: DataRepository,
    internal val mReporter: Reporter,
    private val mUser: UserRepository,
    private val mScopes: Scopes
) : ViewModel() {

    /**
     * `addressText` holds either a String label or an Int string resource id (such as
     * `R.string.can_not_find_route`), so the observer has to handle both types.
     */
    data class State(
        val loading: Boolean = false,
        val placeCorrect: Boolean = false,
        val addressText: Any? = null,
        val commentFromScope: String? = null,
        val tmpComment: String? = null
    )

    internal val logTag: String = this.logTag()

    /**
     * Set before the history write starts, so `save` adds at most one history entry per ViewModel,
     * even if the write fails.
     */
    private var savedToHistory: Boolean = false

    /**
     * Created with a non-null `State()`, which the `state().value!!.copy(...)` updates below
     * depend on; each update replaces the whole State and keeps the other fields.
     */
    internal val mState: MutableLiveData<State> = MutableLiveData(State())
    fun state(): LiveData<State> = mState

    /**
     * Commands queued here run against the `CheckoutMapFragment` bound in `observeCommands`.
     */
    private val mCommands: ViewCommandProcessor<CheckoutMapFragment> = ViewCommandProcessor()
    fun observeCommands(owner: LifecycleOwner, view: CheckoutMapFragment) {
        mCommands.observe(owner, view)
    }

    /**
     * `initialAddressData` is the scope's starting place, `initialMarkerAlreadyConfigured` makes
     * the initial marker a one-shot action, and `initialAddressLoadByMarkerAlreadyPerformed` is
     * open to code outside this class.
     */
    private var initialAddressData: AddressData? = null
    private var initialMarkerAlreadyConfigured: Boolean = false
    internal var initialAddressLoadByMarkerAlreadyPerformed: Boolean = false

    /**
     * Set only when reverse geocoding a picked point succeeds; `save` dereferences it with `!!`,
     * so it must be set before `save` runs.
     */
    private var selectedAddress: AddressData? = null

    /**
     * Together with `initialAddressData`, this is one of the two conditions that
     * `tryToSetupInitialMarker` waits for.
     */
    private var mapReady: Boolean = false

    /**
     * The scope is read as soon as the ViewModel is built, before any view is observing, so
     * results reach the fragment only through `mState` and the command queue.
     */
    init {
        loadInitialDetails()
    }

    /**
     * The map's signal that it is ready; if the initial address is already known, the marker is
     * queued at once, otherwise the address load queues it when it finishes.
     */
    fun notifyReadyToSetupInitialMarker() {
        mReporter.appAction("notifyReadyToSetupInitialMarker", logTag)
        mapReady = true
        tryToSetupInitialMarker()
    }

    /**
     * Loading is switched on here and switched off only in the SUCCESS and ERROR branches of
     * `performUpdatePlace`.
     */
    fun requestNewPlace(latLng: LatLng) {
        setLoading(true)
        performUpdatePlace(latLng)
    }

    /**
     * Order matters: `updateScopeWithDetails` stores `comment` as `checkoutAddressComment` before
     * `saveAddressToLocalHistory` reads it back from the scope, so the history entry gets the new
     * comment. `updateScopeWithDetails` throws if no point has been resolved yet, because it uses
     * `selectedAddress!!` and `initialAddressData!!`.
     */
    fun save(comment: String) {
        mCommands.enqueue(CheckoutMapViewModelSaveInlinedEnqueueClosure())
        updateScopeWithDetails(comment)
        selectedAddress?.let { saveAddressToLocalHistory(it) }
        mCommands.enqueue(CheckoutMapViewModelSaveInlinedEnqueueClosure2())
    }

    /**
     * Stores the comment being typed in `State` only; the scope is not touched until `save`.
     */
    fun updateTmpComment(comment: String) {
        mState.value = state().value!!.copy(
            tmpComment = comment
        )
    }

    /**
     * Chooses the label that the flow placed in the scope. For example, `SUGGESTION` shows the
     * suggestion's `mainText`, and the final and order flows show `checkoutAddress`. The `!!`
     * calls throw if the scope lacks the object its flow requires.
     */
    private fun loadInitialDetails() {
        val scope = mScopes.getOrOpenScope(mScopes.getCheckoutModeScopeKey()) as CheckoutScope
        val state = mState.value!!
        mState.value = state.copy(
            addressText = when (scope.flowAddress) {
                SAVED_USER_ADDRESS -> {
                    scope.selectedUserAddressEntity!!.address
                }
                LAST_ADDRESS -> {
                    scope.lastAddress!!.address
                }
                FOUND_ADDRESS -> {
                    scope.foundAddress!!.address
                }
                HISTORY_ADDRESS -> {
                    scope.selectedHistoryAddress!!.address
                }
                SUGGESTION -> {
                    scope.selectedAddressSuggestion!!.mainText
                }
                FLOW_FINAL, FLOW_FINAL_CUSTOM, FROM_ORDER -> {
                    scope.checkoutAddress!!
                }
                else -> "Error"
            },
            commentFromScope = if (scope.flowAddress == SAVED_USER_ADDRESS) {
                scope.selectedUserAddressEntity?.details ?: ""
            } else {
                scope.checkoutAddressComment
            }
        )
        // Runs after `mState` is set, so the label appears even while a `SUGGESTION` lookup is
        // still pending.
        getPreparedPlace(scope)
    }

    private fun performUpdatePlace(newPlacePosition: LatLng) {
        // `placeCorrect` goes back to false for each new point; nothing in this class sets it to
        // true.
        resetCorrectPlaceFlag()
        checkAndUpdatePlace(newPlacePosition).observeUntilComplete {
            when (it.status) {
                SUCCESS -> {
                    mReporter.appAction("performUpdatePlace -> SUCCESS",
                        logTag
                    )
                    setLoading(false)
                }
                ERROR -> {
                    mReporter.appAction("performUpdatePlace -> ERROR",
                        logTag
                    )
                    // A missing route is shown as a string resource in `addressText`; any other
                    // error is passed to the view as a command.
                    if (it.error is DirectionNotFoundException) {
                        val state = mState.value!!
                        mState.value = state.copy(
                            addressText = R.string.can_not_find_route
                        )
                    } else {
                        mCommands.enqueue(CheckoutMapViewModelPerformUpdatePlaceLambdaInlinedEnqueueClosure4x1(it))
                    }
                    setLoading(false)
                }
                else -> {}
            }
        }
    }

    /**
     * Fills `initialAddressData` for the current flow. Most branches do this synchronously and
     * then try to place the marker. `SUGGESTION` first has to look up coordinates by place id. An
     * unknown flow throws.
     */
    private fun getPreparedPlace(scope: CheckoutScope) {
        when (scope.flowAddress) {
            // This branch does not call `tryToSetupInitialMarker`, so here the marker is placed
            // only by the later `notifyReadyToSetupInitialMarker` call.
            SAVED_USER_ADDRESS -> {
                initialAddressData = scope.selectedUserAddressEntity!!.run {
                    AddressData(address, lat, lng)
                }
            }
            LAST_ADDRESS -> {
                initialAddressData = scope.lastAddress!!.run {
                    AddressData(address ?: "", lat, lng)
                }
                tryToSetupInitialMarker()
            }
			FOUND_ADDRESS -> {
				initialAddressData = scope.foundAddress!!.run {
					AddressData(address ?: "", lat, lng)
				}
				tryToSetupInitialMarker()
			}
            HISTORY_ADDRESS -> {
                initialAddressData = scope.selectedHistoryAddress!!.run {
                    AddressData(address, lat, lng)
                }
                tryToSetupInitialMarker()
            }
            // Asynchronous: the marker waits until the place-id lookup succeeds. On error,
            // `initialAddressData` stays null and no initial marker can be placed.
            SUGGESTION -> {
                scope.selectedAddressSuggestion!!.run {
                    getAddressData(this).observeUntilComplete { loadResult ->
                        when (loadResult.status) {
                            SUCCESS -> {
                                mReporter.appAction(
                                    "Scopes.CheckoutScope.getPreparedPlace -> SUCCESS",
                                    logTag
                                )
                                initialAddressData = loadResult.data!!
                                tryToSetupInitialMarker()
                            }
                            ERROR -> {
                                mReporter.appAction(
                                    "Scopes.CheckoutScope.getPreparedPlace -> ERROR",
                                    logTag
                                )
                                mCommands.enqueue(CheckoutMapViewModelGetPreparedPlaceLambdaInlinedEnqueueClosure7x1(loadResult))
                            }
                            else -> {}
                        }
                    }
                }
            }
            FLOW_FINAL -> {
                initialAddressData = scope.run {
                    AddressData(checkoutAddress!!, checkoutLat, checkoutLng)
                }
                tryToSetupInitialMarker()
            }
            FLOW_FINAL_CUSTOM -> {
                initialAddressData = scope.run {
                    AddressData(
                        checkoutAddress!!,
                        checkoutLat,
                        checkoutLng
                    )
                }
                tryToSetupInitialMarker()
            }
            FROM_ORDER -> {
                initialAddressData = scope.run {
                    AddressData(
                        checkoutAddress!!,
                        checkoutLat,
                        checkoutLng
                    )
                }
                tryToSetupInitialMarker()
            }
            else -> {
                throw RuntimeException("Flow address not specified (EMPTY)")
            }
        }
    }

    /**
     * Wraps the reverse-geocoding result into a Boolean resource through the consumer closure,
     * which receives this ViewModel and the point.
     */
    private fun checkAndUpdatePlace(newPlacePosition: LatLng): LiveData<Resource<Boolean>> {
        mReporter.appAction(
            "checkAndUpdatePlace(lat${newPlacePosition.latitude};lng:${newPlacePosition.longitude})",
            logTag
        )
        val resultData = MediatorLiveData<Resource<Boolean>>()

        resultData.addSourceAndConsumeRawResult(loadAndUpdateAddress(newPlacePosition),
            result = resultData,
            consumerCallback = CheckoutMapViewModelCheckAndUpdatePlaceClosure(
                resultData,
                this,
                newPlacePosition
            )
        )

        return resultData
    }

    /**
     * Returns early on repeat calls. The entry is built from the resolved point plus the comment
     * read from the scope, and is stamped with the current epoch milliseconds.
     */
    private fun saveAddressToLocalHistory(address: AddressData) {
        if (savedToHistory) {
            return
        }
        // Set before the asynchronous write, so a failed write is not retried.
        savedToHistory = true
        mReporter.appAction("saveAddressToLocalHistory", logTag)
        val scope = (mScopes.getOrOpenScope(mScopes.getCheckoutModeScopeKey()) as CheckoutScope)
        mUser.saveAddressToLocalHistory(
            HistoryAddressEntity(
                timestamp = System.currentTimeMillis(),
                address = address.address,
                details = scope.checkoutAddressComment,
                lat = address.lat,
                lng = address.lng
            )
        ).observeUntilComplete {
            if (it.status == SUCCESS) {
                mReporter.appAction("saveAddressToLocalHistory -> address saved to history", logTag)
            }
        }
    }

    /**
     * A null `placeId` is sent as "". A successful result with null data becomes an error, and a
     * null address becomes "Undefined address".
     */
    private fun getAddressData(place: PlaceAutocompleteSuggestion): LiveData<Resource<AddressData>> {
        val resultData = MediatorLiveData<Resource<AddressData>>()
        resultData.addSourceAndConsumeRawResult(
            getAddressByPlaceId(place.placeId ?: ""),
            result = resultData
        ) { result ->
            when (result.status) {
                SUCCESS -> {
                    result.data?.also { addressData ->
                        mReporter.appAction(
                            "PlaceAutocompleteSuggestion.getAddressData() -> SUCCESS",
                            logTag
                        )
                        resultData.value = Resource.success(
                            AddressData(
                                address = addressData.address ?: "Undefined address",
                                lat = addressData.lat,
                                lng = addressData.lng
                            )
                        )
                    } ?: run {
                        mReporter.appAction(
                            "PlaceAutocompleteSuggestion.getAddressData() -> ERROR (NULL)",
                            logTag
                        )
                        resultData.value = Resource.error(
                            RuntimeException("Loaded AddressData by PlaceAutocompleteSuggestion is null")
                        )
                    }
                }
                ERROR -> {
                    mReporter.appAction(
                        "PlaceAutocompleteSuggestion.getAddressData() -> ERROR",
                        logTag
                    )
                    // Keeps the upstream error if one is present and otherwise creates a generic
                    // one, so an ERROR resource always carries an error.
                    resultData.value = Resource.error(
                        result.error
                            ?: RuntimeException("Can not load AddressData by PlaceAutocompleteSuggestion")
                    )
                }
                else -> {}
            }
        }
        return resultData
    }

    /**
     * Emits a pair: `first` is true when the address is usable, and `second` is either the short
     * address String or a string resource id.
     */
    private fun loadAndUpdateAddress(newPlacePosition: LatLng): LiveData<Resource<Pair<Boolean, Any>>> {
        val resultData = MediatorLiveData<Resource<Pair<Boolean, Any>>>()
        resultData.addSourceAndConsumeRawResult(getAddressByCoordinates(
            lat = newPlacePosition.latitude.toString(),
            lng = newPlacePosition.longitude.toString()
        ), result = resultData) { result ->
            when (result.status) {
                SUCCESS -> {
                    result.data?.also { addressData ->
                        mReporter.appAction("loadAndUpdateAddress -> SUCCESS", logTag)
                        val address = AddressData(
                            address = addressData.address ?: "UNDEFINED",
                            lat = addressData.lat,
                            lng = addressData.lng
                        )
                        // Saved even when the address turns out to be undetermined, so `save` can
                        // still store those coordinates.
                        selectedAddress = address

                        // Keeps the first four comma-separated parts, with ", " after each of the first three
                        val shortAddress = address.address
                            .split(",").foldIndexed("") { index, acc, addressPart ->
                                var part = acc
                                // Worked example: "Street 1, Kyiv, Oblast, Ukraine, 01001" becomes
                                // "Street 1,  Kyiv,  Oblast,  Ukraine" (parts keep their leading
                                // spaces, so the separators double up), and the fifth part is
                                // dropped. With only two parts, "A, B" becomes "A,  B, ", which
                                // keeps a trailing separator.
                                if (index + 1 <= 4) {
                                    part += addressPart
                                }
                                if (index + 1 < 4) {
                                    part += ", "
                                }
                                part
                            }

                        // The match ignores case, so a short address containing "Unnamed Road" or
                        // "NULL" is reported as not found.
                        val addressIsUndetermined = shortAddress.contains(
                            "unnamed road",
                            ignoreCase = true
                        ) || shortAddress.contains(
                            "null",
                            ignoreCase = true
                        )
                        resultData.value = Resource.success(
                            Pair(
                                first = !addressIsUndetermined,
                                second = if (addressIsUndetermined) {
                                    R.string.checkout_map_error_not_found
                                } else {
                                    shortAddress
                                }
                            )
                        )
                    } ?: run {
                        mReporter.appAction(
                            "loadAndUpdateAddress -> ERROR (NULL)",
                            logTag
                        )
                        resultData.value = Resource.error(RuntimeException("loadAndUpdateAddress -> NULL"))
                    }
                }
                ERROR -> {
                    mReporter.appAction(
                        "loadAndUpdateAddress (${newPlacePosition.latitude}, ${newPlacePosition.longitude}) -> ERROR",
                        logTag
                    )
                    resultData.value = Resource.error(
                        error = result.error ?: RuntimeException("Error occurred (loadAndUpdateAddress)")
                    )
                }
                else -> {}
            }
        }
        return resultData
    }

    /**
     * Checks whether delivery is possible at the point; the closure receives this ViewModel and
     * the point to handle the result.
     */
    internal fun checkAndUpdateNewPlaceFlag(newPlacePosition: LatLng): LiveData<Resource<Boolean>> {
        val resultData = MediatorLiveData<Resource<Boolean>>()
        resultData.addSourceAndConsumeRawResult(
            checkPlaceAvailable(newPlacePosition),
            result = resultData,
            consumerCallback = CheckoutMapViewModelCheckAndUpdateNewPlaceFlagClosure(
                resultData,
                this,
                newPlacePosition
            )
        )
        return resultData
    }

    private fun getAddressByPlaceId(placeId: String) = mData.getAddressByPlaceId(placeId)

    /**
     * The repository takes coordinates as strings, so each Double goes through `toString()`.
     */
    private fun checkPlaceAvailable(latLng: LatLng) = mData.isDeliveryPossible(
        lat = latLng.latitude.toString(), lng = latLng.longitude.toString()
    )

    private fun getAddressByCoordinates(lat: String, lng: String) =
        mData.getAddressByCoordinates(lat, lng)

    /**
     * For these four flows the original label is kept when the selected point exactly equals the
     * initial coordinates (strict Double equality). Any movement, or any other flow, uses the
     * reverse-geocoded label. This throws if either address is null.
     */
    private fun formCheckoutAddressString(): String? {
        val scope = mScopes.getOrOpenScope(mScopes.getCheckoutModeScopeKey()) as CheckoutScope
        return when (scope.flowAddress) {
            SAVED_USER_ADDRESS, LAST_ADDRESS, FLOW_FINAL, FLOW_FINAL_CUSTOM -> {
                if (selectedAddress!!.lat == initialAddressData!!.lat
                    && selectedAddress!!.lng == initialAddressData!!.lng) {
                    initialAddressData!!.address
                } else {
                    selectedAddress!!.address
                }
            }
            else -> selectedAddress!!.address
        }
    }

    /**
     * Copies the old scope, setting delivery mode, the original input label, the resolved address,
     * the selected coordinates and the comment, and then writes it back under the checkout key.
     */
    private fun updateScopeWithDetails(comment: String) {
        val oldScope = mScopes.getOrOpenScope(mScopes.getCheckoutModeScopeKey()) as CheckoutScope
        val newScope = oldScope.copy(
            deliveryMethod = DeliveryMethod.DELIVERY,
            checkoutUserInputAddress = initialAddressData!!.address,
            checkoutAddress = formCheckoutAddressString(),
            checkoutLat = selectedAddress!!.lat,
            checkoutLng = selectedAddress!!.lng,
            checkoutAddressComment = comment
        )
        // If the destination coordinates changed compared with the old scope, the flow becomes
        // `FLOW_FINAL`, so the next opening rebuilds from `checkoutAddress`, `checkoutLat` and
        // `checkoutLng`; otherwise the old flow is kept.
        val newScopeChecked = newScope.copy(
            flowAddress = if (oldScope.hasChangesInDeliveryDestinationCoordinates(newScope)) {
                FLOW_FINAL
            } else {
                oldScope.flowAddress
            }
        )
        mScopes.updateScope(mScopes.getCheckoutModeScopeKey(), newScopeChecked)
    }

    /**
     * Called both from the address load and from the map-ready signal, so whichever finishes last
     * queues the marker. The flag ensures it is queued only once.
     */
    private fun tryToSetupInitialMarker() {
        if (initialAddressData != null && mapReady && !initialMarkerAlreadyConfigured) {
            mReporter.appAction("tryToSetupInitialMarker -> Conditions met", logTag)
            initialMarkerAlreadyConfigured = true
            // The lambda reads `initialAddressData!!` when the fragment runs the command, not when
            // it is queued.
            mCommands.enqueue {
                this.setupInitialMarker(initialAddressData!!)
            }
        } else {
            mReporter.appAction(
                "tryToSetupInitialMarker -> Conditions NOT met (initialAddressData: ${initialAddressData != null}, mapReady: $mapReady, initialMarkerAlreadyConfigured: $initialMarkerAlreadyConfigured)",
                logTag
            )
        }
    }

    /**
     * Both helpers copy the current non-null state and change a single field.
     */
    private fun resetCorrectPlaceFlag() {
        mState.value = state().value!!.copy(
            placeCorrect = false
        )
    }

    private fun setLoading(loading: Boolean) {
        mState.value = state().value!!.copy(
            loading = loading
        )
    }

}
