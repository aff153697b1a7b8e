/*
 * Backs the courier address picker in checkout. It keeps one immutable State in LiveData, which
 * the fragment turns into list items through toUiList, and it sends one-off commands to the
 * fragment through a command queue. On creation it loads history addresses into State, then saved
 * user addresses. Typed text goes through makeNewRequest, which either fetches autocomplete
 * suggestions or falls back to the saved lists. A tapped item or a raw search writes the chosen
 * address into the shared checkout scope held by Scopes. Every State write uses LiveData.setValue,
 * so it must happen on the main thread.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ua.com.brisavel.app.model.MapAddress
import ua.com.brisavel.app.model.PlaceAutocompleteSuggestion
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.persistance.data.addresses.HistoryAddressEntity
import ua.com.brisavel.app.persistance.data.addresses.UserAddressEntity
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.adapter.data.AddressHistoryItem
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.adapter.data.AddressPredictionItem
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.adapter.data.BasePredictionItem
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.adapter.data.UserAddressItem
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.common.Reporter

/**
 * Dependencies are injected. mUser supplies locally stored addresses, mData the place search,
 * mScopes the checkout scope that selections are written into, and mReporter the action log.
 */
class CheckoutAddressViewModel @Inject constructor(
    private val mUser: UserRepository,
    private val mData: DataRepository,
    private val mScopes: Scopes,
    private val mReporter: Reporter
) : ViewModel() {

    private val logTag: String = logTag()

    /**
     * Starts with a default State, so the value!! reads below hold as long as nothing sets it to
     * null. Every update replaces the whole value with a copy.
     */
    private val mState = MutableLiveData(State())
    fun state(): LiveData<State> = mState

    /**
     * The most recent query passed to makeNewRequest. Only predictions for this query are shown.
     */
    private var mLatestRequest: String? = null

    /**
     * Commands queued here reach the fragment once it calls observeCommands with a lifecycle
     * owner.
     */
    private val mCommands = ViewCommandProcessor<CheckoutAddressFragment>()
    fun observeCommands(owner: LifecycleOwner, view: CheckoutAddressFragment) {
        mCommands.observe(owner, view)
    }

    init {
        // History addresses are loaded first, then the saved user addresses
        loadHistoryAddresses {
            // Runs whether history loading succeeded or failed, because loadHistoryAddresses
            // invokes its callback in both cases.
            loadUserAddresses(CheckoutAddressViewModelClosure1x1(this))
        }
    }

    data class State(
        val layoutState: LayoutState = LayoutState.EMPTY,
        val suggestionsListData: List<PlaceAutocompleteSuggestion> = listOf(),
        val addressesListData: List<UserAddressEntity> = listOf(),
        val historyListData: List<HistoryAddressEntity> = listOf(),
        val isLoading: Boolean = false
    ) {

        /**
         * Only the list matching layoutState is turned into items, and NOT_FOUND and EMPTY give an
         * empty list. With RESULTS and three suggestions, one of which lacks a placeId, two items
         * come out.
         */
        fun toUiList(): List<BasePredictionItem> = when (layoutState) {
            LayoutState.USER_ADDRESSES -> addressesListData.map { it.asUserAddressItem() }
            LayoutState.RESULTS -> suggestionsListData.mapNotNull { it.asAddressPredictionItemOrNull() }
            LayoutState.INPUT_HISTORY -> historyListData.map { it.asAddressHistoryItem() }
            else -> listOf()
        }

        private fun PlaceAutocompleteSuggestion.asAddressPredictionItemOrNull(): AddressPredictionItem? {
            // Suggestions missing either the main text or the place id are dropped, so the result
            // can be shorter than suggestionsListData.
            return if (mainText == null || placeId == null) {
                null
            } else {
                AddressPredictionItem(
                    title = mainText,
                    description = secondaryText,
                    _rawPredictionObject = this
                )
            }
        }

        private fun HistoryAddressEntity.asAddressHistoryItem(): AddressHistoryItem {
            return AddressHistoryItem(
                title = address,
                description = details,
                _rawPredictionObject = this
            )
        }

        /**
         * The description takes the first non-null of details, city, street and building. For
         * example, null details with a city set gives the city.
         */
        private fun UserAddressEntity.asUserAddressItem(): UserAddressItem {
            return UserAddressItem(
                title = address,
                description = details ?: city ?: street ?: building,
                _rawPredictionObject = this
            )
        }
    }

    enum class LayoutState {
        /**
         * NOT_FOUND is set only by switchToNotFound. EMPTY is the start value and the fallback
         * when both saved lists are empty.
         */
        INPUT_HISTORY, USER_ADDRESSES, RESULTS, NOT_FOUND, EMPTY
    }

    fun onCustomAddressButtonClicked() {
        mReporter.userAction("onCustomAddressButtonClicked", logTag)
        mCommands.enqueue(CheckoutAddressViewModelOnCustomAddressButtonClickedInlinedEnqueueClosure())
    }

    /**
     * Each known item kind stores its selection in the checkout scope before its command is
     * queued. Any other BasePredictionItem subclass is only reported.
     */
    fun onItemClicked(item: BasePredictionItem) {
        mReporter.userAction("onItemClicked (${item::class.java.simpleName})", logTag)

        if (item is AddressPredictionItem) {
            updateScopeWithSelectedPredictionItem(item.getRawPrediction())
            mCommands.enqueue(CheckoutAddressViewModelOnItemClickedInlinedEnqueueClosure())
        } else if (item is UserAddressItem) {
            updateScopeWithSelectedUserAddress(item.getRawPrediction())
            mCommands.enqueue(CheckoutAddressViewModelOnItemClickedInlinedEnqueueClosure2())
        } else if (item is AddressHistoryItem) {
            updateScopeWithHistoryAddress(item.getRawPrediction())
            mCommands.enqueue(CheckoutAddressViewModelOnItemClickedInlinedEnqueueClosure3())
        }
    }

    fun onRawSearchRequested(rawQuery: String) {
        mReporter.userAction("onRawSearchRequested ($rawQuery)", logTag)
        // The command is queued before the lookup starts, so it reaches the queue ahead of any
        // result command.
        mCommands.enqueue(CheckoutAddressViewModelOnRawSearchRequestedInlinedEnqueueClosure())
        loadAddressByRawQuery(rawQuery)
    }

    fun makeNewRequest(requestString: String) {
        mReporter.userAction("makeNewRequest ($requestString)", logTag)
        mLatestRequest = requestString
        // A query of one or two characters only updates mLatestRequest. Nothing loads and the
        // current list stays, but a response still pending for an older query no longer matches
        // and is ignored. For example, "Ky" does nothing, "Kyi" loads suggestions, and "" restores
        // the saved lists.
        if (requestString.isNotEmpty() && requestString.length >= 3) loadPredictions(requestString)
        else if (requestString.isEmpty()) switchToHistoryOrUserAddresses()
    }

    private fun loadPredictions(requestString: String) = with(getPlacesPredictions(requestString)) {
        // Statuses other than SUCCESS and ERROR fall into the empty else branch and are ignored.
        observeUntilComplete { predictionsResult ->
            when (predictionsResult.status) {

                // A successful result with null data still switches to RESULTS, with an empty
                // suggestion list.
                Status.SUCCESS -> {
                    mReporter.appAction("loadPredictions ($requestString) -> SUCCESS", logTag)
                    // On ERROR the previous suggestions and layout stay on screen unchanged. Only
                    // SUCCESS for the most recent query replaces them.
                    if (requestString == mLatestRequest) mState.value = mState.value!!.copy(
                        layoutState = LayoutState.RESULTS,
                        suggestionsListData = predictionsResult.data.orEmpty(),
                        isLoading = false
                    )
                }

                Status.ERROR -> {
                    mReporter.appAction("loadPredictions ($requestString) -> ERROR", logTag)
                }

                else -> {}
            }
        }
    }

    private fun loadAddressByRawQuery(query: String) = with(getAddressByRawQuery(query)) {
        observeUntilComplete { result ->
            when (result.status) {

                Status.SUCCESS -> {
                    val data = result.data
                    // A successful call with null data counts as not found: nothing is written to
                    // the scope, and the query is passed into the queued command.
                    if (data != null) {
                        mReporter.appAction("loadAddressByRawQuery -> SUCCESS", logTag)
                        updateScopeWithFoundItem(data)
                    } else {
                        mReporter.appAction("loadAddressByRawQuery -> ERROR (NULL)", logTag)
                        mCommands.enqueue(CheckoutAddressViewModelLoadAddressByRawQueryLambdaInlinedEnqueueClosure9x1(query))
                    }
                    // Queued on every SUCCESS, after the not-found command when data was null.
                    mCommands.enqueue(CheckoutAddressViewModelLoadAddressByRawQueryLambdaInlinedEnqueueClosure9x2())
                }

                Status.ERROR -> {
                    mReporter.appAction("loadAddressByRawQuery -> ERROR", logTag)
                    // ERROR queues a different command than a null result and leaves the scope
                    // unchanged.
                    mCommands.enqueue(CheckoutAddressViewModelLoadAddressByRawQueryLambdaInlinedEnqueueClosure9x3(this@CheckoutAddressViewModel))
                }

                else -> {}
            }
        }
    }

    /**
     * On SUCCESS the saved user addresses replace addressesListData; on ERROR the old list stays.
     * finishCallback runs in both cases so a chained load continues, while other statuses do not
     * run it.
     */
    private fun loadUserAddresses(finishCallback: (() -> Unit)? = null) = with(getLocallySavedUserAddresses()) {
        observeUntilComplete { resource ->
            when (resource.status) {

                Status.SUCCESS -> {
                    mReporter.appAction("loadUserAddresses -> SUCCESS", logTag)
                    mState.value = mState.value!!.copy(
                        addressesListData = resource.data.orEmpty()
                    )
                    finishCallback?.invoke()
                }

                Status.ERROR -> {
                    mReporter.appAction("loadUserAddresses -> ERROR", logTag)
                    finishCallback?.invoke()
                }

                else -> {}
            }
        }
    }

    private fun loadHistoryAddresses(finishCallback: (() -> Unit)? = null) = with(getLocallySavedHistoryAddresses()) {
        observeUntilComplete { resource ->
            when (resource.status) {

                Status.SUCCESS -> {
                    mReporter.appAction("loadHistoryAddresses -> SUCCESS", logTag)
                    // The stored order is reversed before it is kept, so [A, B, C] from the
                    // repository becomes [C, B, A] in historyListData.
                    mState.value = mState.value!!.copy(
                        historyListData = resource.data?.reversed().orEmpty()
                    )
                    finishCallback?.invoke()
                }

                Status.ERROR -> {
                    mReporter.appAction("loadHistoryAddresses -> ERROR", logTag)
                    finishCallback?.invoke()
                }

                else -> {}
            }
        }
    }

    private fun getPlacesPredictions(requestString: String) = mData.getPlacesAutocompleteSuggestions(requestString)

    private fun getAddressByRawQuery(query: String) = mData.getAddressByRawQuery(query)

    private fun getLocallySavedUserAddresses() = mUser.getLocalUserAddresses()

    private fun getLocallySavedHistoryAddresses() = mUser.getLocalHistoryAddresses()

    private fun updateScopeWithSelectedPredictionItem(item: PlaceAutocompleteSuggestion) {
        // Read-copy-write: only flowAddress and the matching selection change, and other scope
        // fields are kept. The cast throws ClassCastException if the scope under the checkout key
        // is not a CheckoutScope.
        val scope = mScopes.getOrOpenScope(mScopes.getCheckoutModeScopeKey()) as Scopes.CheckoutScope
        mScopes.updateScope(mScopes.getCheckoutModeScopeKey(), scope.copy(
            flowAddress = Scopes.CheckoutScope.FlowPreferredAddress.SUGGESTION,
            selectedAddressSuggestion = item
        ))
    }

    private fun updateScopeWithSelectedUserAddress(item: UserAddressEntity) {
        // Same read-copy-write pattern as above, marking a saved user address as the chosen
        // source.
        val scope = mScopes.getOrOpenScope(mScopes.getCheckoutModeScopeKey()) as Scopes.CheckoutScope
        mScopes.updateScope(mScopes.getCheckoutModeScopeKey(), scope.copy(
            flowAddress = Scopes.CheckoutScope.FlowPreferredAddress.SAVED_USER_ADDRESS,
            selectedUserAddressEntity = item
        ))
    }

    private fun updateScopeWithFoundItem(address: MapAddress) {
        // Same pattern, storing the address found by a raw query.
        val scope = mScopes.getOrOpenScope(mScopes.getCheckoutModeScopeKey()) as Scopes.CheckoutScope
        mScopes.updateScope(mScopes.getCheckoutModeScopeKey(), scope.copy(
            flowAddress = Scopes.CheckoutScope.FlowPreferredAddress.FOUND_ADDRESS,
            foundAddress = address
        ))
    }

    private fun updateScopeWithHistoryAddress(address: HistoryAddressEntity) {
        val scope = mScopes.getOrOpenScope(mScopes.getCheckoutModeScopeKey()) as Scopes.CheckoutScope
        // Besides the selection, the history entry's details become the checkout address comment.
        mScopes.updateScope(mScopes.getCheckoutModeScopeKey(), scope.copy(
            flowAddress = Scopes.CheckoutScope.FlowPreferredAddress.HISTORY_ADDRESS,
            selectedHistoryAddress = address,
            checkoutAddressComment = address.details
        ))
    }

    /**
     * Saved user addresses take priority over history. History is shown only when there are no
     * user addresses, and in that case it is also reloaded. Suggestions are cleared in every case.
     */
    internal fun switchToHistoryOrUserAddresses() {
        with(mState.value!!) {
            val newLayoutState = when {
                addressesListData.isNotEmpty() -> LayoutState.USER_ADDRESSES
                historyListData.isNotEmpty() -> {
                    loadHistoryAddresses()
                    LayoutState.INPUT_HISTORY
                }
                else -> LayoutState.EMPTY
            }

            // The copy is made from the State read at the start of the method, not re-read after
            // the history reload has been started.
            mState.value = copy(
                layoutState = newLayoutState,
                suggestionsListData = listOf()
            )
        }
    }

    /**
     * Suggestions are cleared as well, while the saved address and history lists are kept for a
     * later switchToHistoryOrUserAddresses.
     */
    internal fun switchToNotFound() {
        with(mState.value!!) {
            mState.value = copy(
                layoutState = LayoutState.NOT_FOUND,
                suggestionsListData = listOf()
            )
        }
    }

}
