/*
 * Runs a filter dialog for one long filter group or for the catalog group, picking the branch from
 * the type of the item passed to onViewCreated. It listens to the shared FilterRepository state
 * and rebuilds a selectable list each time a new response object arrives. A click or reset
 * rewrites the request stored in the repository and then emits UpdateRequest. onViewCreated must
 * run before any other call, because every handler reads mItem.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.filterLongItem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import ua.com.brisavel.app.model.wrappers.UiResource
import ua.com.brisavel.app.model.wrappers.dataOrNull
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.base.navigation.separate.DialogFragmentRouter
import ua.com.brisavel.app.ui.main.catalog.filter.FilterViewModel.CallbackEvent
import ua.com.brisavel.app.ui.main.catalog.filter.di.FilterRepository
import ua.com.brisavel.app.ui.main.catalog.filter.filterHome.listFilter.FilterAdapter
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiRequest
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiRequest.CatalogItem
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiRequest.LongItem
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiRequest.LongSubItem
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiResponse
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterItemType
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterState
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterUiModel
import ua.com.brisavel.app.ui.utils.minusElementOrNullIfEmpty
import ua.com.brisavel.app.utils.Event
import ua.com.brisavel.app.utils.Logger

class FilterLongItemViewModel @Inject constructor(
    private val mRouter: DialogFragmentRouter,
    private val mFilterRepository: FilterRepository
) : BaseMvvmViewModel(), FilterRepository.StateChangeListener {

    /**
     * Assigned only in onViewCreated, so any click or state callback before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mItem: FilterUiModel
    /**
     * Holds the response last turned into a list; it is compared by reference, not by equals.
     */
    private var mLastConsumedResponse: FilterApiResponse? = null
    /**
     * Starts as Initial. Each click sets Loading with the previous data, and each new response
     * sets Success.
     */
    private val mState = MutableLiveData<UiResource<State>>(UiResource.Initial)
    /**
     * Observers receive ShowResult from the show-result button and UpdateRequest after every
     * change to the request.
     */
    private val mEventRequestRefresh = MutableLiveData<Event<CallbackEvent>>()

    fun state(): LiveData<UiResource<State>> {
        return mState
    }

    /**
     * Unregisters so the repository stops calling back into this cleared view model.
     */
    override fun onCleared() {
        mFilterRepository.removeStateChangeListener(this)
        super.onCleared()
    }

    fun eventRequestRefresh(): LiveData<Event<CallbackEvent>> {
        return mEventRequestRefresh
    }

    /**
     * mItem is assigned before registering, because onFilterStateChange reads it through
     * isCatalog.
     */
    fun onViewCreated(item: FilterUiModel) {
        mItem = item
        mFilterRepository.addStateChangeListener(
            this, true
        )
    }

    /**
     * The event is set before the dialog exits, so observers still receive ShowResult.
     */
    fun onShowResultClick() {
        mEventRequestRefresh.value = Event(CallbackEvent.ShowResult)
        closeDialog()
    }

    fun onBackClick() {
        mRouter.back()
    }

    /**
     * For a catalog, every catalog selection is cleared. For a long item, only this item's
     * LongItem entry is removed, and other groups keep their selections.
     */
    fun onResetClick() {
        if (isCatalog()) {
            resetCatalog()
            return
        }

        val oldState = mState.value?.dataOrNull()
        // Loading keeps the old data, so the current list stays visible until a new response
        // reaches onFilterStateChange.
        mState.value = UiResource.Loading(oldState)

        // Each checkNotNull throws IllegalStateException if there is no state, the request has no
        // longs, or no entry matches mItem.id.
        val state = checkNotNull(mFilterRepository.state)
        val oldRequest = state.request
        val longs = checkNotNull(oldRequest.longs)
        val currentItem = checkNotNull(longs.firstOrNull { it.id == mItem.id })

        val newRequest = oldRequest.copy(
            longs = longs.minusElementOrNullIfEmpty(currentItem)
        )

        Logger.log(logTag,
            "onShortFilterClick" +
                    "\noldRequest: $oldRequest" +
                    "\nnewRequest: $newRequest"
        )

        mFilterRepository.state = checkNotNull(mFilterRepository.state).copy(
            request = newRequest
        )
        // Emitted only after the repository holds the new request, so observers read the updated
        // request.
        mEventRequestRefresh.value = Event(CallbackEvent.UpdateRequest)
    }

    fun onFilterItemClick(uiModel: FilterUiModel) {
        if (isCatalog()) {
            onCatalogItemClick(uiModel)
            return
        }

        val oldState = mState.value?.dataOrNull()
        mState.value = UiResource.Loading(oldState)

        // This is the new selection state. Clicking an unselected sub-item adds it, and clicking a
        // selected one removes it.
        val isSelected = uiModel.isSelected.not()
        val state = mFilterRepository.state
        val oldRequest = state?.request
        val newRequest = if (isSelected) {
            requestWithSubItem(uiModel.id)
        } else {
            requestWithoutSubItem(uiModel.id)
        }

        Logger.log(logTag,
            "onShortFilterClick" +
                    "\noldRequest: $oldRequest" +
                    "\nnewRequest: $newRequest"
        )

        mFilterRepository.state = checkNotNull(mFilterRepository.state).copy(
            request = newRequest
        )
        mEventRequestRefresh.value = Event(CallbackEvent.UpdateRequest)
    }

    /**
     * Adds itemId under the LongItem with mItem.id. Example with group g and sub-item s: null
     * longs give [LongItem(g,[s])]. Longs with no g entry get LongItem(g,[s]) appended. An
     * existing g entry gets s appended. If s is already present, the request is returned
     * unchanged.
     */
    private fun requestWithSubItem(itemId: String): FilterApiRequest {
        val state = mFilterRepository.state
        // With no repository state, the change starts from a default FilterApiRequest.
        val request = state?.request ?: FilterApiRequest()

        val longs = request.longs
        if (longs == null) {
            return request.copy(
                longs = mutableListOf(
                    LongItem(
                        mItem.id,
                        mutableListOf(
                            LongSubItem(itemId)
                        )
                    )
                )
            )
        }

        val item = longs.firstOrNull { it.id == mItem.id }
        if (item == null) {
            return request.copy(
                longs = longs + LongItem(
                    mItem.id,
                    mutableListOf(
                        LongSubItem(itemId)
                    )
                )
            )
        }

        val isAlreadyAdded = item.items.any { it.id == itemId }
        if (isAlreadyAdded) return request

        val newItem = LongItem(
            item.id,
            item.items + LongSubItem(itemId)
        )

        return request.copy(
            longs = longs.map {
                // Replaces only the entry with the same id and keeps the order of the others.
                if (it.id == item.id) newItem else it
            }
        )
    }

    /**
     * Removes itemId from this item's LongItem. Null or empty longs become null, and an absent
     * group or sub-item leaves the request unchanged.
     */
    private fun requestWithoutSubItem(itemId: String): FilterApiRequest {
        val state = mFilterRepository.state
        val request = state?.request ?: FilterApiRequest()

        val longs = request.longs
        if (longs.isNullOrEmpty()) return request.copy(longs = null)

        val item = longs.firstOrNull { it.id == mItem.id } ?: return request

        val isAlreadyAdded = item.items.any { it.id == itemId }
        if (isAlreadyAdded.not()) return request

        // The sub-item is known to exist at this point. If minusElementOrNullIfEmpty returns null
        // for the remaining sub-items, the whole LongItem is dropped from longs instead of being
        // rebuilt.
        for (subItem in item.items) {
            if (subItem.id == itemId) {
                val itemsOrNull = item.items.minusElementOrNullIfEmpty(subItem)
                return if (itemsOrNull != null) {
                    val newItem = LongItem(
                        item.id,
                        itemsOrNull
                    )
                    request.copy(
                        longs = longs.map {
                            if (it.id == item.id) newItem else it
                        }
                    )
                } else {
                    request.copy(
                        longs = longs.minusElementOrNullIfEmpty(item)
                    )
                }
            }
        }
        // Reached only if no sub-item matches, which the isAlreadyAdded check above rules out;
        // error throws IllegalStateException.
        error("Fail to remove LongSubItem")
    }

    private fun isCatalog(): Boolean {
        return mItem.type == FilterItemType.Catalog
    }

    /**
     * Unlike the long-item reset, this needs only a non-null state. It clears all catalogs
     * regardless of which are selected.
     */
    private fun resetCatalog() {
        val oldState = mState.value?.dataOrNull()
        mState.value = UiResource.Loading(oldState)

        val state = checkNotNull(mFilterRepository.state)
        val oldRequest = state.request
        val newRequest = oldRequest.copy(
            catalogs = null
        )
        Logger.log(logTag,
            "onShortFilterClick" +
                    "\noldRequest: $oldRequest" +
                    "\nnewRequest: $newRequest"
        )
        mFilterRepository.state = checkNotNull(mFilterRepository.state).copy(
            request = newRequest
        )
        mEventRequestRefresh.value = Event(CallbackEvent.UpdateRequest)
    }

    /**
     * Same flow as onFilterItemClick, but it edits request.catalogs, and the title is passed
     * because CatalogItem stores both id and title.
     */
    private fun onCatalogItemClick(uiModel: FilterUiModel) {
        val oldState = mState.value?.dataOrNull()
        mState.value = UiResource.Loading(oldState)

        val isSelected = uiModel.isSelected.not()
        val state = mFilterRepository.state
        val oldRequest = state?.request
        val newRequest = if (isSelected) {
            requestWithCatalogItem(
                uiModel.id,
                uiModel.title
            )
        } else {
            requestWithoutCatalogItem(
                uiModel.id
            )
        }

        Logger.log(logTag,
            "onShortFilterClick" +
                    "\noldRequest: $oldRequest" +
                    "\nnewRequest: $newRequest"
        )

        mFilterRepository.state = checkNotNull(mFilterRepository.state).copy(
            request = newRequest
        )
        mEventRequestRefresh.value = Event(CallbackEvent.UpdateRequest)
    }

    private fun requestWithCatalogItem(itemId: String, title: String): FilterApiRequest {
        val state = mFilterRepository.state
        val request = state?.request ?: FilterApiRequest()
        // With no catalogs yet, the request gets a new one-element list holding this item.
        val catalogs = request.catalogs ?: return request.copy(
            catalogs = mutableListOf(
                CatalogItem(
                    itemId,
                    title
                )
            )
        )

        val isAlreadyAdded = catalogs.any { it.id == itemId }
        // A duplicate id leaves the request unchanged, so a catalog is never listed twice.
        if (isAlreadyAdded) return request

        return request.copy(
            catalogs = catalogs + CatalogItem(
                itemId,
                title
            )
        )
    }

    private fun requestWithoutCatalogItem(itemId: String): FilterApiRequest {
        val state = mFilterRepository.state
        val request = state?.request ?: FilterApiRequest()

        val catalogs = request.catalogs
        // Null and empty lists both come back as null catalogs.
        if (catalogs.isNullOrEmpty()) return request.copy(catalogs = null)

        // Removing an id that is not selected returns the request unchanged.
        val catalog = catalogs.firstOrNull { it.id == itemId } ?: return request

        return request.copy(
            catalogs = catalogs.minusElementOrNullIfEmpty(catalog)
        )
    }


    override fun onFilterStateChange(state: FilterState) {
        // Identity check against the last handled response skips rebuilding the list when only the
        // request changed, e.g. the Loading state set by a click is kept until a new response
        // arrives. A refreshed response is handled even when it equals the previous one.
        if (mLastConsumedResponse === state.response) return
        mLastConsumedResponse = state.response

        // mItem's type fixes the branch for the whole life of this view model, because mItem is
        // assigned only once in onViewCreated.
        if (isCatalog()) {
            updateStateCatalog(state)
        } else {
            updateState(state)
        }
    }

    /**
     * Lists the sub-items of the response group whose id equals mItem.id, each marked selected if
     * the request's matching LongItem contains its id. Example: response sub-items a, b, c and
     * request entry [b] give three rows with only b selected. A missing or empty group gives an
     * empty list, but the state is still Success.
     */
    private fun updateState(state: FilterState) {
        val response = state.response
        val request = state.request

        val longs = response.longs
        val item = longs?.firstOrNull { it.id == mItem.id }
        val requestLongs = request.longs
        val requestItem = requestLongs?.firstOrNull { it.id == mItem.id }

        val list = mutableListOf<FilterAdapter.Item>()

        if (item != null && item.hasItems()) {
            // hasItems was checked just above, which the non-null assertion relies on.
            for (subItem in item.items!!) {
                val isSelected =
                    requestItem?.items?.firstOrNull { it.id == subItem.id } != null
                list.add(
                    FilterUiModel(
                        subItem.id,
                        subItem.title,
                        null,
                        count = subItem.count,
                        type = FilterItemType.LongSubItem,
                        isSelected = isSelected
                    )
                )
            }
        }

        // The show-result button reflects changes anywhere in the request, checked against the
        // response priceFilter. The reset button reflects only this long item.
        val isShowResultButtonVisible =
            state.request.hasAnyUserChanges(state.response.priceFilter)
        val isResetButtonVisible =
            request.hasUserChangesInLongItem(mItem.id)
        val newState =
            State(mItem.title, isShowResultButtonVisible, isResetButtonVisible, list)
        mState.value = UiResource.Success(newState)
    }

    /**
     * Catalog version of updateState. It lists every response catalog, titled by its name and
     * marked selected when the request's catalogs contain its id.
     */
    private fun updateStateCatalog(state: FilterState) {
        val response = state.response
        val request = state.request

        val list = mutableListOf<FilterAdapter.Item>()

        if (response.hasCatalogs()) {
            for (subItem in response.catalogs!!) {
                val isSelected =
                    request.catalogs?.firstOrNull { it.id == subItem.id } != null
                list.add(
                    FilterUiModel(
                        subItem.id,
                        subItem.name,
                        null,
                        count = subItem.count,
                        type = FilterItemType.CatalogSubItem,
                        isSelected = isSelected
                    )
                )
            }
        }

        val isShowResultButtonVisible = state.request.hasAnyUserChanges(state.response.priceFilter)
        // Reset is shown when the request has catalog changes, matching resetCatalog, which clears
        // every catalog.
        val isResetButtonVisible = request.hasUserChangesInCatalog()
        val newState =
            State(mItem.title, isShowResultButtonVisible, isResetButtonVisible, list)
        mState.value = UiResource.Success(newState)
    }

    private fun closeDialog() {
        mRouter.exit()
    }

    /**
     * Holds everything the dialog renders: the group title, the visibility of both buttons, and
     * the rows for FilterAdapter.
     */
    data class State(
        val title: String,
        val isShowResultButtonVisible: Boolean,
        val isResetButtonVisible: Boolean,
        val list: List<FilterAdapter.Item>
    )
}
