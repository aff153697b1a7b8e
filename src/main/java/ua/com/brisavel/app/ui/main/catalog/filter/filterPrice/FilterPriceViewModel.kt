/*
 * Drives the price filter screen by listening to the shared filter repository, turning each
 * FilterState into a State of whole-number bounds and selected range, and writing price changes
 * back into the repository's request. User actions go through onSavePrice or resetPriceToPrevious.
 * When nothing differs from the first state seen, they close the screen at once. Otherwise they
 * replace the repository state, emit an UpdateRequest refresh event, show the loader and set a
 * waiting flag, which the next onFilterStateChange consumes to exit or go back instead of
 * rendering. Preferences keep the first bounds received, with -1 meaning not yet stored.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.filterPrice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import kotlin.math.ceil
import kotlin.math.floor
import ua.com.brisavel.app.model.wrappers.UiResource
import ua.com.brisavel.app.model.wrappers.dataOrNull
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.base.navigation.separate.DialogFragmentRouter
import ua.com.brisavel.app.ui.main.catalog.filter.FilterViewModel.CallbackEvent
import ua.com.brisavel.app.ui.main.catalog.filter.di.FilterRepository
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiRequest.PriceFilter
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterState
import ua.com.brisavel.app.utils.Event
import ua.com.brisavel.app.utils.Logger

class FilterPriceViewModel @Inject constructor(
    private val mRouter: DialogFragmentRouter,
    private val mFilterRepository: FilterRepository,
    private var mPreferences: PreferenceSource
) : BaseMvvmViewModel(), FilterRepository.StateChangeListener {

    /**
     * Original bounds are the response range rounded outward; selected bounds are the request
     * range, or the original bounds when the request has no price filter; both maxima get +1 when
     * the original bounds are equal.
     */
    data class State(
        val originalMin: Int,
        val originalMax: Int,
        val selectedMin: Int,
        val selectedMax: Int,
        val isShowResultButtonVisible: Boolean,
        val isResetButtonVisible: Boolean
    )

    var isFirstResultBtnCheck: Boolean = true
    /**
     * Set after a back action changed the filter, so the next state callback calls mRouter.back()
     * instead of rendering.
     */
    private var waitingForBackBtnCallback: Boolean = false
    /**
     * Set after the show-result action changed the filter, so the next state callback calls
     * mRouter.exit() instead of rendering.
     */
    private var waitingForResultBtnCallback: Boolean = false
    /**
     * First FilterState received, kept as the baseline that isStatesDiffers compares against;
     * while it is null every price counts as changed.
     */
    private var mInitialState: FilterState? = null

    private val mState = MutableLiveData<UiResource<State>>(UiResource.Initial)
    fun state(): LiveData<UiResource<State>> = mState

    private val mEventRequestRefresh = MutableLiveData<Event<CallbackEvent>>()
    fun eventRequestRefresh(): LiveData<Event<CallbackEvent>> = mEventRequestRefresh

    private val mEventLoader = MutableLiveData<Event<Boolean>>()
    fun eventEventLoader(): LiveData<Event<Boolean>> = mEventLoader

    init {
        mFilterRepository.addStateChangeListener(this, true)
        // -1 clears any stored bounds so that the next onFilterStateChange stores the bounds from
        // that state's response.
        mPreferences.priceFilterMax = -1
        mPreferences.priceFilterMin = -1
    }

    override fun onCleared() {
        // Unregisters so the repository no longer calls back into this cleared ViewModel.
        mFilterRepository.removeStateChangeListener(this)
        super.onCleared()
    }

    /**
     * A changed price is written to the repository, the loader shown and exit deferred to the next
     * state callback; an unchanged price exits at once.
     */
    fun onShowResultClick(min: Int, max: Int, isPriceChanged: Boolean) {
        onSavePrice(
            min,
            max,
            isPriceChanged,
            syncAction = { mRouter.exit() },
            function = {
                mEventLoader.value = Event(true)
                waitingForResultBtnCallback = true
            })
    }

    /**
     * With hasErrors the entered range is discarded and the initial price filter restored;
     * otherwise the range is handled as in onShowResultClick but ends with back instead of exit.
     */
    fun onBackClick(min: Int, max: Int, isPriceChanged: Boolean, hasErrors: Boolean) {
        val function = {
            waitingForBackBtnCallback = true
            mEventLoader.value = Event(true)
        }
        if (hasErrors)
            resetPriceToPrevious(function)
        else
            onSavePrice(
                min,
                max,
                isPriceChanged,
                syncAction = { mRouter.back() },
                function = function)
    }

    /**
     * Drops only the price filter from the request, keeps the rest of the state, and keeps the
     * last shown data inside the Loading value.
     */
    fun onResetClick() {
        mState.value = UiResource.Loading(mState.value?.dataOrNull())
        val oldState = mFilterRepository.state
        // Requires the repository to hold a state; the !! throws if none is set yet.
        val oldRequest = oldState!!.request
        val newRequest = oldRequest.copy(priceFilter = null)
        Logger.log(
            logTag,
            """onShortFilterClick
                |oldRequest: $oldRequest
                |newRequest: $newRequest""".trimMargin()
        )
        mFilterRepository.state = oldState.copy(request = newRequest)
        mEventRequestRefresh.value = Event(CallbackEvent.UpdateRequest)
    }

    /**
     * Bounds stored by the first state callback, or -1 before it has run.
     */
    fun getInitialFilterPriceMax() = mPreferences.priceFilterMax

    fun getInitialFilterPriceMin() = mPreferences.priceFilterMin

    fun onSavePrice(
        min: Int,
        max: Int,
        isPriceChanged: Boolean,
        syncAction: () -> Unit,
        function: () -> Unit
    ) {
        // With isPriceChanged false the request carries no price filter at all, so the comparison
        // is against null.
        val priceFilter = if (isPriceChanged) PriceFilter(min.toFloat(), max.toFloat()) else null
        // Example: initial filter 10..50 and entered 10..50 with isPriceChanged true do not
        // differ, so syncAction closes the screen without touching the repository.
        if (isStatesDiffers(mInitialState?.request?.priceFilter, priceFilter)) {
            if (isPriceChanged) savePrice(min, max) else resetPrice()
            function()
        } else
            syncAction()
    }

    fun savePrice(min: Int, max: Int) {
        mState.value = UiResource.Loading(mState.value?.dataOrNull())
        val filterOptionState = mFilterRepository.state
        val emptyResponse = filterOptionState!!.response
        val oldRequest = mFilterRepository.state!!.request
        val newRequest = oldRequest.copy(
            priceFilter = if (emptyResponse.priceFilter.min == emptyResponse.priceFilter.max) {
                PriceFilter(
                    floor(emptyResponse.priceFilter.min.toDouble()).toFloat(),
                    ceil(emptyResponse.priceFilter.max.toDouble()).toFloat()
                )
            } else {
                PriceFilter(min.toFloat(), max.toFloat())
            }
        )
        Logger.log(
            logTag,
            """onShortFilterClick
            |oldRequest: $oldRequest
            |newRequest: $newRequest""".trimMargin()
        )
        // Replacing the repository state with the copy publishes the new request; UpdateRequest
        // then goes out through eventRequestRefresh.
        mFilterRepository.state = filterOptionState.copy(request = newRequest)
        mEventRequestRefresh.value = Event(CallbackEvent.UpdateRequest)
    }

    /**
     * Clears the price filter instead of storing the full range when the price is no longer
     * changed.
     */
    fun resetPrice() {
        mState.value = UiResource.Loading(mState.value?.dataOrNull())
        val oldState = mFilterRepository.state
        val oldRequest = oldState!!.request
        val newRequest = oldRequest.copy(priceFilter = null)
        Logger.log(
            logTag,
            """onShortFilterClick
                |oldRequest: $oldRequest
                |newRequest: $newRequest""".trimMargin()
        )
        mFilterRepository.state = oldState.copy(request = newRequest)
        mEventRequestRefresh.value = Event(CallbackEvent.UpdateRequest)
    }

    /**
     * Restores the initial price filter with its Float bounds truncated by toInt (12.9 becomes
     * 12), or clears it when the initial state had none; function runs in both cases.
     */
    fun resetPriceToPrevious(function: () -> Unit) {
        mInitialState?.request?.priceFilter?.apply {
            savePrice(min.toInt(), max.toInt())
        } ?: resetPrice()
        function()
    }

    /**
     * Uses exact Float equality: old 10.0..50.0 against new 10.0..60.0 differs, while null against
     * null does not.
     */
    private fun isStatesDiffers(old: PriceFilter?, filter: PriceFilter?): Boolean {
        if (mInitialState == null)
            return true
        if (old == null && filter == null)
            return false
        if (old == null || filter == null)
            return true
        if (old.max != filter.max || old.min != filter.min)
            return true
        return false
    }

    override fun onFilterStateChange(state: FilterState) {
        if (mInitialState == null)
            mInitialState = state
        // A pending action consumes this callback, closes the screen and skips rendering.
        if (waitingForResultBtnCallback) {
            waitingForResultBtnCallback = false
            mRouter.exit()
            return
        }
        if (waitingForBackBtnCallback) {
            waitingForBackBtnCallback = false
            mRouter.back()
            return
        }

        // Rounding outward keeps the whole response range inside integers; for example, 12.4..87.2
        // gives 12..88.
        val originalMin = floor(state.response.priceFilter.min.toDouble()).toInt()
        val originalMax = ceil(state.response.priceFilter.max.toDouble()).toInt()

        val priceFilterRequest = state.request.priceFilter
        val selectedMin = priceFilterRequest
            ?.let { floor(it.min.toDouble()).toInt() }
        val selectedMax = priceFilterRequest
            ?.let { ceil(it.max.toDouble()).toInt() }

        // -1 marks a value that has not been stored yet
        mPreferences.priceFilterMax = mPreferences.priceFilterMax
            ?.let { if (it == -1) originalMax else it }
            ?: originalMax
        mPreferences.priceFilterMin = mPreferences.priceFilterMin
            ?.let { if (it == -1) originalMin else it }
            ?: originalMin

        // Without a price filter in the request, the selection spans the full original range.
        val resultSelectedMin = selectedMin ?: originalMin
        val resultSelectedMax = selectedMax ?: originalMax

        // Equal bounds are widened by one on both maxima; for example, 100..100 is shown as
        // 100..101 with the selection shifted the same way.
        val resultOrigMax = if (originalMin == originalMax) originalMax + 1 else originalMax
        val resultSelectMax = if (originalMin == originalMax) resultSelectedMax + 1 else resultSelectedMax

        val isShowResultButtonVisible = state.request.hasAnyUserChanges(state.response.priceFilter)
        val isResetButtonVisible = state.request.hasUserChangesInPrice(state.response.priceFilter)
        mState.value = UiResource.Success(
            State(
                originalMin,
                resultOrigMax,
                resultSelectedMin,
                resultSelectMax,
                isShowResultButtonVisible,
                isResetButtonVisible
            )
        )
    }

}
