/*
 * Drives the home screen of the catalog filter dialog, keeping its list and chip rows in step with
 * the filter state held in FilterRepository. User actions build a new FilterApiRequest from the
 * repository's current request, write it back into the repository's state, and post UpdateRequest
 * through eventRequestRefresh. Most of these handlers first switch the screen to Loading while
 * keeping the old data on show. When the repository reports a state whose response differs from
 * the last one handled, updateState rebuilds the rows from that response and the current request
 * and publishes Success. The ViewModel registers as a listener on creation and unregisters in
 * onCleared.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.filterHome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import kotlin.math.ceil
import kotlin.math.floor
import ua.com.brisavel.app.model.wrappers.UiResource
import ua.com.brisavel.app.model.wrappers.dataOrNull
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.base.navigation.separate.DialogFragmentRouter
import ua.com.brisavel.app.ui.main.catalog.filter.FilterViewModel
import ua.com.brisavel.app.ui.main.catalog.filter.di.FilterRepository
import ua.com.brisavel.app.ui.main.catalog.filter.filterAlphabet.FilterAlphabetFragment
import ua.com.brisavel.app.ui.main.catalog.filter.filterHome.listFilter.FilterAdapter
import ua.com.brisavel.app.ui.main.catalog.filter.filterLongItem.FilterLongItemFragment
import ua.com.brisavel.app.ui.main.catalog.filter.filterPrice.FilterPriceFragment
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiRequest
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiResponse
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterItemType
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterShortUiModel
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterState
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterUiModel
import ua.com.brisavel.app.ui.main.catalog.filter.models.toSubtitle
import ua.com.brisavel.app.ui.utils.FieldUtils
import ua.com.brisavel.app.ui.utils.minusElementOrNullIfEmpty
import ua.com.brisavel.app.utils.Event
import ua.com.brisavel.app.utils.Logger

/**
 * Receives the dialog router for screen changes and the shared filter repository, which is both
 * read and written here and also calls back into this class through StateChangeListener.
 */
internal class FilterHomeViewModel @Inject constructor(
    private val mRouter: DialogFragmentRouter,
    private val mFilterRepository: FilterRepository,
) : BaseMvvmViewModel(), FilterRepository.StateChangeListener {

    /**
     * Starts as Initial; only updateState sets Success, while click handlers set Loading carrying
     * the previous data so the list can stay visible until a new response arrives.
     */
    private val mState = MutableLiveData<UiResource<State>>(UiResource.Initial)
    private val mEventRequestRefresh = MutableLiveData<Event<FilterViewModel.CallbackEvent>>()
    /**
     * Compared by equality in onFilterStateChange, so a state change that alters only the request
     * while the response stays equal does not rebuild the screen, and any Loading set by a handler
     * remains until a different response comes in.
     */
    private var mLastConsumedResponse: FilterApiResponse? = null

    data class State(
        val isShowResultButtonVisible: Boolean,
        val isResetButtonVisible: Boolean,
        val longs: List<FilterAdapter.Item>,
        val shorts: List<FilterShortUiModel>,
    )

    fun state(): LiveData<UiResource<State>> = mState

    fun eventRequestRefresh(): LiveData<Event<FilterViewModel.CallbackEvent>> = mEventRequestRefresh

    init {
        mFilterRepository.addStateChangeListener(this, true)
    }

    override fun onCleared() {
        // Unregistering here stops the repository from calling back into a cleared ViewModel.
        mFilterRepository.removeStateChangeListener(this)
        super.onCleared()
    }

    fun onShowResultClick() {
        // The event is posted before the router exits, so the value is set before the dialog goes
        // away.
        mEventRequestRefresh.value = Event(FilterViewModel.CallbackEvent.ShowResult)
        closeDialog()
    }

    fun onCloseClick() {
        mEventRequestRefresh.value = Event(FilterViewModel.CallbackEvent.Dismiss)
        closeDialog()
    }

    /**
     * Replaces the whole request with a default FilterApiRequest() while leaving the rest of the
     * repository state as it is; the !! on the repository state means this must not run before
     * that state exists.
     */
    fun onResetClick() {
        mState.value = UiResource.Loading(mState.value?.dataOrNull())
        val oldRequest = mFilterRepository.state?.request
        val newRequest = FilterApiRequest()
        Logger.log(
            tag = logTag,
            message = "onShortFilterClick\noldRequest: $oldRequest\nnewRequest: $newRequest"
        )
        mFilterRepository.state = mFilterRepository.state!!.copy(
            request = newRequest
        )
        mEventRequestRefresh.value = Event(FilterViewModel.CallbackEvent.UpdateRequest)
    }

    /**
     * Routes a row's clear button to the matching clear method by row type; any other type does
     * nothing.
     */
    fun onClearClick(item: FilterUiModel) {
        when (item.type) {
            FilterItemType.Long -> clearLong(item)
            FilterItemType.Alphabet -> clearAlphabet(item)
            FilterItemType.Price -> clearPrice(item)
            FilterItemType.Catalog -> clearCatalog(item)
            else -> Unit
        }
    }

    /**
     * Opens the detail screen for a row with a slide transition; Price opens without the row, and
     * Catalog rows reuse the long-item screen.
     */
    fun onFilterItemClick(item: FilterUiModel) {
        when (item.type) {
            FilterItemType.Long -> {
                mRouter.forward(
                    fragment = FilterLongItemFragment.newInstance(item),
                    transitions = DialogFragmentRouter.SLIDE
                )
            }
            FilterItemType.Alphabet -> {
                mRouter.forward(
                    fragment = FilterAlphabetFragment.newInstance(item),
                    transitions = DialogFragmentRouter.SLIDE
                )
            }
            FilterItemType.Price -> {
                mRouter.forward(
                    fragment = FilterPriceFragment.newInstance(),
                    transitions = DialogFragmentRouter.SLIDE
                )
            }
            FilterItemType.Catalog -> {
                mRouter.forward(
                    fragment = FilterLongItemFragment.newInstance(item),
                    transitions = DialogFragmentRouter.SLIDE
                )
            }
            else -> Unit
        }
    }

    fun onShortFilterClick(uiModel: FilterShortUiModel) {
        mState.value = UiResource.Loading(mState.value?.dataOrNull())
        // The chip's current selection decides the direction: a selected chip is removed from the
        // request and an unselected one is added.
        val needAdd = !uiModel.isSelected
        val oldRequest = mFilterRepository.state?.request
        val newRequest = if (needAdd) {
            requestWithShort(uiModel.id)
        } else {
            requestWithoutShort(uiModel.id)
        }
        Logger.log(
            tag = logTag,
            message = "onShortFilterClick\noldRequest: $oldRequest\nnewRequest: $newRequest"
        )
        mFilterRepository.state = mFilterRepository.state!!.copy(
            request = newRequest
        )
        mEventRequestRefresh.value = Event(FilterViewModel.CallbackEvent.UpdateRequest)
    }

    /**
     * Called by the repository on each state change; the response check below decides whether the
     * rows are rebuilt.
     */
    override fun onFilterStateChange(state: FilterState) {
        val response = state.response

        // The UI is rebuilt only when a new response arrives
        if (mLastConsumedResponse == response) {
            return
        }

        mLastConsumedResponse = response

        updateState(state)
    }

    /**
     * Builds rows in a fixed order: price always first, then one catalog row if the response has
     * catalogs, then alphabet groups, then long groups. Chips are built separately, and both
     * buttons share one visibility flag from hasAnyUserChanges against the response price range.
     */
    private fun updateState(state: FilterState) {
        val response = state.response
        val request = state.request
        val filters = mutableListOf<FilterUiModel>()

        run {
            val title: String? = getPriceSubtitle(request)
            val type: FilterItemType = FilterItemType.Price
            val hasUserChanges: Boolean = request.hasUserChangesInPrice(response.priceFilter)
            // The price row is added unconditionally, with a null subtitle when the request
            // carries no price filter.
            filters.add(FilterUiModel("price_item", "", title, null, type, hasUserChanges))
        }

        if (response.hasCatalogs()) {
            val title: String? = getCatalogSubtitle(request)
            val type: FilterItemType = FilterItemType.Catalog
            val hasUserChanges: Boolean = request.hasUserChangesInCatalog()
            filters.add(FilterUiModel("catalog_item", "", title, null, type, hasUserChanges))
        }

        if (response.hasAlphabets()) {
            response.alphabets!!.forEach { item ->
                val isEnabled: Boolean = item.hasItems()
                if (isEnabled) {
                    val isHavingUserChanges: Boolean = request.hasUserChangesInAlphabetItem(item.id)

                    val uniqueId: String = item.id
                    val title: String = item.title
                    val count: Int? = item.totalCount
                    val subtitle: String? = item.toSubtitle(isHavingUserChanges, request)
                    val type: FilterItemType = FilterItemType.Alphabet
                    filters.add(
                        FilterUiModel(
                            id = uniqueId,
                            title = title,
                            subTitle = subtitle,
                            count = count,
                            type = type,
                            hasClearButton = isHavingUserChanges,
                            isEnabled = isEnabled
                        )
                    )
                }
            }
        }

        if (response.hasLongs()) {
            response.longs!!.forEach { item ->
                val isHavingUserChanges: Boolean = request.hasUserChangesInLongItem(item.id)

                val uniqueId: String = item.id
                val title: String = item.title
                val count: Int? = item.totalCount
                val subtitle: String? = item.toSubtitle(isHavingUserChanges, request)
                val type: FilterItemType = FilterItemType.Long

                filters.add(
                    FilterUiModel(
                        id = uniqueId,
                        title = title,
                        subTitle = subtitle,
                        count = count,
                        type = type,
                        hasClearButton = isHavingUserChanges
                    )
                )
            }
        }

        val shorts = mutableListOf<FilterShortUiModel>()
        if (response.hasShorts()) {
            // Selection for each chip comes from the state's request, not from the previous UI
            // model, so chips always reflect the stored request.
            response.shorts!!.forEach { item ->
                shorts.add(mergeShort(item, state.request))
            }
        }

        val isHavingUserValues: Boolean = request.hasAnyUserChanges(response.priceFilter)
        mState.value = UiResource.Success(
            State(
                isShowResultButtonVisible = isHavingUserValues,
                isResetButtonVisible = isHavingUserValues,
                longs = filters,
                shorts = shorts
            )
        )
    }

    /**
     * Joins catalog names with the delimiter and strips the trailing one, for example "A, B, "
     * becomes "A, B". The result stays null when catalogs is null or empty, so the row then has no
     * subtitle.
     */
    private fun getCatalogSubtitle(request: FilterApiRequest): String? {
        var result: String? = null

        request.catalogs?.forEach { item ->
            if (result == null) {
                result = ""
            }
            result += "${item.name}$FILTER_ITEM_DELIMITER"
        }

        result = ((result as? CharSequence)?.removeSuffix(FILTER_ITEM_DELIMITER))
            ?.toString()

        return result
    }

    /**
     * Rounds the minimum down and the maximum up before formatting, for example min 10.4 and max
     * 99.2 give 10 and 100 in the "min — max ₴" text; null when no price filter is set.
     */
    private fun getPriceSubtitle(request: FilterApiRequest): String? =
        request.priceFilter
            ?.let {
                with(FieldUtils.formatNumber()) {
                    "${format(floor(it.min).toFloat())} — ${format(ceil(it.max).toFloat())} ₴"
                }
            }

    private fun mergeShort(
        item: FilterApiResponse.ShortItem,
        request: FilterApiRequest
    ): FilterShortUiModel {
        // A null shorts list counts as not selected, because the comparison with true turns a null
        // result into false.
        val isSelected = request.shorts?.any { it.id == item.id } == true
        return FilterShortUiModel(
            id = item.id,
            title = item.title,
            count = item.count,
            isSelected = isSelected
        )
    }

    private fun closeDialog() {
        mRouter.exit()
    }

    /**
     * Falls back to an empty request when the repository has no state. A null shorts list becomes
     * a one-item list, an id already present returns the request unchanged so duplicates are
     * avoided, and otherwise the id is appended.
     */
    private fun requestWithShort(shortItemId: String): FilterApiRequest {
        val state = mFilterRepository.state?.request ?: FilterApiRequest()
        var shorts = state.shorts ?: return state.copy(
            shorts = mutableListOf(
                FilterApiRequest.ShortItem(
                    id = shortItemId
                )
            )
        )
        if (shorts.any { it.id == shortItemId }) return state
        shorts = shorts.plus(
            FilterApiRequest.ShortItem(
                id = shortItemId
            )
        )
        return state.copy(shorts = shorts)
    }

    /**
     * A null or empty shorts list is stored as null. The first entry with a matching id is removed
     * and the list is replaced with the result of minusElementOrNullIfEmpty; an id that is not
     * present leaves the request unchanged.
     */
    private fun requestWithoutShort(shortItemId: String): FilterApiRequest {
        val state = mFilterRepository.state?.request ?: FilterApiRequest()
        val shorts = state.shorts ?: return state.copy(shorts = null)
        if (shorts.isEmpty()) return state.copy(shorts = null)
        shorts.forEach { item ->
            if (item.id == shortItemId) {
                return state.copy(
                    shorts = shorts.minusElementOrNullIfEmpty(item)
                )
            }
        }
        return state
    }

    /**
     * Removes one long group from the request by the row id and then follows the same Loading,
     * store and UpdateRequest steps as the other handlers.
     */
    private fun clearLong(item: FilterUiModel) {
        mState.value = UiResource.Loading(mState.value?.dataOrNull())

        val oldRequest = mFilterRepository.state!!.request
        var newRequest = oldRequest.copy()

        // Preconditions: the repository state and its longs list must be non-null, and the list
        // must contain an entry with the row's id, otherwise the !! throws.
        val longs = oldRequest.longs!!
        val removeItem = longs.firstOrNull { it.id == item.id }!!
        val newItems = longs.minusElementOrNullIfEmpty(removeItem)
        newRequest = newRequest.copy(
            longs = newItems
        )
        Logger.log(
            tag = logTag,
            message = "onShortFilterClick\noldRequest: $oldRequest\nnewRequest: $newRequest"
        )

        mFilterRepository.state = mFilterRepository.state!!.copy(
            request = newRequest
        )

        mEventRequestRefresh.value = Event(FilterViewModel.CallbackEvent.UpdateRequest)
    }

    /**
     * Same steps as clearLong, applied to the request's alphabets; the local name longs here holds
     * the alphabet entries.
     */
    private fun clearAlphabet(item: FilterUiModel) {
        mState.value = UiResource.Loading(mState.value?.dataOrNull())

        val oldRequest = mFilterRepository.state!!.request
        var newRequest = oldRequest.copy()

        // Requires a non-null alphabets list that contains the row's id.
        val longs = oldRequest.alphabets!!
        val removeItem = longs.firstOrNull { it.id == item.id }!!
        val newItems = longs.minusElementOrNullIfEmpty(removeItem)
        newRequest = newRequest.copy(
            alphabets = newItems
        )
        Logger.log(
            tag = logTag,
            message = "onShortFilterClick\noldRequest: $oldRequest\nnewRequest: $newRequest"
        )

        mFilterRepository.state = mFilterRepository.state!!.copy(
            request = newRequest
        )

        mEventRequestRefresh.value = Event(FilterViewModel.CallbackEvent.UpdateRequest)
    }

    /**
     * Drops the price filter completely rather than narrowing it.
     */
    private fun clearPrice(item: FilterUiModel) {
        mState.value = UiResource.Loading(mState.value?.dataOrNull())

        val oldRequest = mFilterRepository.state!!.request
        var newRequest = oldRequest.copy()

        newRequest = newRequest.copy(
            priceFilter = null
        )
        Logger.log(
            tag = logTag,
            message = "onShortFilterClick\noldRequest: $oldRequest\nnewRequest: $newRequest"
        )

        mFilterRepository.state = mFilterRepository.state!!.copy(
            request = newRequest
        )

        mEventRequestRefresh.value = Event(FilterViewModel.CallbackEvent.UpdateRequest)
    }

    /**
     * The catalog row stands for all selected catalogs, so clearing it sets the whole catalogs
     * list to null.
     */
    private fun clearCatalog(item: FilterUiModel) {
        mState.value = UiResource.Loading(mState.value?.dataOrNull())

        val oldRequest = mFilterRepository.state!!.request
        var newRequest = oldRequest.copy()

        newRequest = newRequest.copy(
            catalogs = null
        )
        Logger.log(
            tag = logTag,
            message = "onShortFilterClick\noldRequest: $oldRequest\nnewRequest: $newRequest"
        )

        mFilterRepository.state = mFilterRepository.state!!.copy(
            request = newRequest
        )

        mEventRequestRefresh.value = Event(FilterViewModel.CallbackEvent.UpdateRequest)
    }

    companion object {
        /**
         * Used both to join catalog names and to strip the trailing separator, so both steps must
         * use the same value.
         */
        const val FILTER_ITEM_DELIMITER = ", "
    }
}
