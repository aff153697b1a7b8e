/*
 * Drives a dialog that lists the sub-items of one alphabet filter group under letter headers, with
 * text search and per-item selection. onViewCreated stores the group and registers with the shared
 * FilterRepository. Each new response from the repository rebuilds the screen State in
 * updateState. Item clicks and reset build a new FilterApiRequest, write it back into the
 * repository state and emit UpdateRequest so the request can be refreshed elsewhere. onViewCreated
 * must run before any other handler because every path reads mItem.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.filterAlphabet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import ua.com.brisavel.app.model.wrappers.UiResource
import ua.com.brisavel.app.model.wrappers.dataOrNull
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.base.navigation.separate.DialogFragmentRouter
import ua.com.brisavel.app.ui.main.catalog.filter.FilterViewModel
import ua.com.brisavel.app.ui.main.catalog.filter.di.FilterRepository
import ua.com.brisavel.app.ui.main.catalog.filter.filterHome.listFilter.FilterAdapter
import ua.com.brisavel.app.ui.main.catalog.filter.models.AlphabetHeaderUiModel
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiRequest
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiResponse
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterItemType
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterState
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterUiModel
import ua.com.brisavel.app.ui.utils.minusElementOrNullIfEmpty
import ua.com.brisavel.app.utils.Event
import ua.com.brisavel.app.utils.Logger

class FilterAlphabetViewModel @Inject constructor(
    private val mRouter: DialogFragmentRouter,
    private val mFilterRepository: FilterRepository
) : BaseMvvmViewModel(), FilterRepository.StateChangeListener {

    companion object {
        /**
         * When true, onFilterStateChange rebuilds the list even when the response has not changed.
         */
        private const val IS_DEBUG_LAUNCH = false
    }

    /**
     * Set only in onViewCreated, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mItem: FilterUiModel
    /**
     * The response last rendered, compared by equality so that notifications that change only the
     * request, with the same response, cause no rebuild.
     */
    private var mLastConsumedResponse: FilterApiResponse? = null

    /**
     * Loading values carry the previous State so the list stays on screen while a refresh is
     * pending.
     */
    private val mState = MutableLiveData<UiResource<State>>(UiResource.Initial)
    fun state(): LiveData<UiResource<State>> = mState

    private val mEventRequestRefresh = MutableLiveData<Event<FilterViewModel.CallbackEvent?>>()
    fun eventRequestRefresh(): LiveData<Event<FilterViewModel.CallbackEvent?>> = mEventRequestRefresh

    /**
     * Unregisters before clearing so the repository no longer calls back into a cleared view
     * model.
     */
    override fun onCleared() {
        mFilterRepository.removeStateChangeListener(this)
        super.onCleared()
    }

    fun onViewCreated(item: FilterUiModel) {
        mItem = item
        mFilterRepository.addStateChangeListener(this, invokeNow = true)
    }

    fun onShowResultClick() {
        // The event is posted before the dialog closes.
        mEventRequestRefresh.value = Event(FilterViewModel.CallbackEvent.ShowResult)
        closeDialog()
    }

    fun onBackClick() {
        mRouter.back()
    }

    fun onResetClick() {
        // No Success follows directly; the list returns only when onFilterStateChange receives a
        // new response.
        mState.value = UiResource.Loading(mState.value?.dataOrNull())

        // Needs a non-null repository state, a non-null alphabets list and an entry whose id is
        // mItem.id, otherwise a !! throws; the whole entry for this group is removed through
        // minusElementOrNullIfEmpty.
        val oldRequest = mFilterRepository.state!!.request
        val newRequest = oldRequest.copy(
            alphabets = oldRequest.alphabets!!.minusElementOrNullIfEmpty(oldRequest.alphabets.firstOrNull {
                it.id == mItem.id
            }!!)
        )

        Logger.log(logTag, "onShortFilterClick\noldRequest: $oldRequest\nnewRequest: $newRequest")
        mFilterRepository.state = mFilterRepository.state!!.copy(request = newRequest)
        mEventRequestRefresh.value = Event(FilterViewModel.CallbackEvent.UpdateRequest)
    }

    fun onSearchQueryChanged(text: String) {
        // The length test uses the trimmed text, while the check on the stored query uses its raw
        // length. For example, typing "a " after "ab" turns search off and clears the query;
        // typing "a" after "" returns with nothing changed.
        if (text.trim().length < 2) {
            if (mState.value?.dataOrNull()?.searchState?.searchQuery?.length ?: 0 >= 2) {
                Logger.log("_search", "onSearchQueryChanged empty")
                updateState(
                    state = mFilterRepository.state!!,
                    searchState = SearchState(
                        isSearchModeOn = false,
                        searchQuery = "",
                        isShowClearQueryButton = true
                    )
                )
            } else {
                Logger.log("_search", "onSearchQueryChanged return")
                return
            }
        } else {
            // The query is stored untrimmed; updateState trims it before matching, so " ab"
            // filters by "ab".
            Logger.log("_search", "onSearchQueryChanged $text")
            updateState(
                state = mFilterRepository.state!!,
                searchState = SearchState(
                    isSearchModeOn = true,
                    searchQuery = text,
                    isShowClearQueryButton = true
                )
            )
        }
    }

    fun onFilterItemClick(uiModel: FilterUiModel) {
        mState.value = UiResource.Loading(mState.value?.dataOrNull())

        // Toggles the clicked item: a selected model is removed from the request, an unselected
        // one is added.
        val isSelect = !uiModel.isSelected

        val oldRequest = mFilterRepository.state?.request
        val newRequest = when (isSelect) {
            true -> requestWithSubItem(uiModel.id)

            false -> requestWithoutSubItem(uiModel.id)
        }

        Logger.log(logTag,"onShortFilterClick\noldRequest: $oldRequest\nnewRequest: $newRequest")
        // Unlike the line that reads oldRequest, this line throws if the repository state is null.
        mFilterRepository.state = mFilterRepository.state!!.copy(request = newRequest)
        mEventRequestRefresh.value = Event(FilterViewModel.CallbackEvent.UpdateRequest)
    }

    /**
     * Handles four cases. With no alphabets list, it creates one holding only this group. If the
     * group is missing, it appends the group. If the sub-item is already present, it returns the
     * request unchanged. Otherwise it appends the sub-item and replaces the group by id. Example:
     * group G with [x] plus "y" becomes G with [x, y].
     */
    private fun requestWithSubItem(itemId: String): FilterApiRequest {
        val request = mFilterRepository.state?.request ?: FilterApiRequest()
        val alphabets = request.alphabets ?: run {
            val subItem = FilterApiRequest.AlphabetSubItem(itemId)
            val newAlphabetItem = FilterApiRequest.AlphabetItem(mItem.id, mutableListOf(subItem))
            val newAlphabetList = mutableListOf(newAlphabetItem)

            return request.copy(
                alphabets = newAlphabetList
            )
        }

        val oldAlphabetItem = alphabets
            .firstOrNull { it.id == mItem.id }

        // When added other item in alphabet
        if (oldAlphabetItem == null) {
            val subItem = FilterApiRequest.AlphabetSubItem(itemId)
            val newAlphabetItem = FilterApiRequest.AlphabetItem(
                mItem.id,
                mutableListOf(subItem)
            )
            return request.copy(
                alphabets = alphabets + newAlphabetItem
            )
        }

        // Not required to add sub item
        if (oldAlphabetItem.items.any { it.toId() == itemId }) {
            return request
        }

        // Added sub item in alphabet
        val newAlphabetSubItem = FilterApiRequest.AlphabetSubItem(itemId)
        val newAlphabetItem = FilterApiRequest.AlphabetItem(
            oldAlphabetItem.id,
            oldAlphabetItem.items + newAlphabetSubItem
        )
        return request.copy(
            alphabets = alphabets.map {
                if (it.id == oldAlphabetItem.id) {
                    newAlphabetItem
                } else {
                    it
                }
            }
        )
    }

    /**
     * The mirror of requestWithSubItem. An empty or null alphabets list becomes null. If the group
     * or sub-item is absent, the request comes back unchanged. Otherwise the sub-item is removed,
     * and the group is dropped once it is empty.
     */
    private fun requestWithoutSubItem(itemId: String): FilterApiRequest {
        val request = mFilterRepository.state?.request ?: FilterApiRequest()
        val alphabets = request.alphabets

        // When removed on click prev selected
        // OR when no prev selected. Just for safety
        if (alphabets.isNullOrEmpty()) {
            return request.copy(alphabets = null)
        }

        val oldAlphabetItem = alphabets
            .firstOrNull { it.id == mItem.id }
            ?: return request

        // Not required to remove sub item
        if (!oldAlphabetItem.items.any { it.toId() == itemId }) {
            return request
        }

        // The check above guarantees a match, so the return inside forEach leaves the whole
        // function on that match.
        oldAlphabetItem.items.forEach { subItem ->
            if (subItem.toId() == itemId) {
                // Remove one of many
                val newOldAlphabetItems = oldAlphabetItem.items.minusElementOrNullIfEmpty(subItem)

                // A non-null result keeps the group with its remaining items: G [x, y] minus x
                // gives G [y]. With a null result, G [x] minus x is removed from alphabets
                // entirely.
                if (newOldAlphabetItems != null) {
                    // When removed sub item from existing alphabet
                    val subItem = FilterApiRequest.AlphabetItem(oldAlphabetItem.id, newOldAlphabetItems)

                    return request.copy(
                        alphabets = alphabets.map {
                            if (it.id == oldAlphabetItem.id) {
                                subItem
                            } else {
                                it
                            }
                        }
                    )
                } else {
                    // Remove last one
                    return request.copy(
                        alphabets = alphabets.minusElementOrNullIfEmpty(oldAlphabetItem)
                    )
                }
            }
        }

        // Reached only if no sub-item id matched in the loop.
        error("Fail to remove AlphabetSubItem")
    }

    override fun onFilterStateChange(state: FilterState) {
        if (mLastConsumedResponse == state.response && !IS_DEBUG_LAUNCH) {
            return
        }
        mLastConsumedResponse = state.response

        updateState(state)
    }

    /**
     * Builds a flat adapter list in response order. searchState replaces the current search state
     * when given; otherwise the current one is kept, so new responses preserve an active search.
     */
    private fun updateState(state: FilterState, searchState: SearchState? = null) {
        val response = state.response
        val request = state.request

        val responseAlphabet = response.alphabets?.firstOrNull { it.id == mItem.id }
        val requestAlphabet = request.alphabets?.firstOrNull { it.id == mItem.id }
        val uiSearchState = searchState ?: mState.value?.dataOrNull()?.searchState

        val list = mutableListOf<FilterAdapter.Item>()
        val listAlphabet = mutableListOf<AlphabetHeaderUiModel>()
        val addedAlphabetLetter = mutableSetOf<String>()

        if (responseAlphabet?.hasItems() == true) {
            responseAlphabet.items!!.forEach { responseItem ->
                val isSelected = requestAlphabet?.items?.find { it.toId() == responseItem.toId() } != null
                // Null when search mode is off, which disables both filtering and highlighting.
                val searchQuery = uiSearchState?.run {
                    if (isSearchModeOn) {
                        searchQuery
                    } else {
                        null
                    }
                }


                // Matching is a case-insensitive substring test against the trimmed query.
                if (searchQuery != null && !responseItem.title.contains(searchQuery.trim(), ignoreCase = true)) {
                    return@forEach // continue
                }

                // A header goes in front of the first item for each distinct first character.
                // Titles "Apple", "Avon", "Bic" give A, Apple, Avon, B, Bic. Headers are
                // case-sensitive, and an unsorted response such as "Apple", "Bic", "Avon" places
                // Avon under B.
                val firstLetter = responseItem.title.substring(0, 1)
                if (!addedAlphabetLetter.contains(firstLetter)) {
                    AlphabetHeaderUiModel(firstLetter, firstLetter).let {
                        list.add(it)
                        listAlphabet.add(it)
                    }

                    addedAlphabetLetter.add(firstLetter)
                }

                list.add(
                    FilterUiModel(
                        responseItem.toId(),
                        responseItem.title,
                        count = responseItem.count,
                        type = FilterItemType.AlphabetSubItem,
                        isSelected = isSelected,
                        textToHighlight = searchQuery
                    )
                )
            }
        }

        // The show-result button reflects changes across the whole request, while the reset button
        // reflects only this group.
        val newState = State(
            title = mItem.title,
            isShowResultButtonVisible = state.request.hasAnyUserChanges(state.response.priceFilter),
            isResetButtonVisible = state.request.hasUserChangesInAlphabetItem(mItem.id),
            list = list,
            listAlphabet,
            searchState = uiSearchState ?: SearchState()
        )

        mState.value = UiResource.Success(newState)
    }

    private fun closeDialog() {
        mRouter.exit()
    }

    /**
     * list mixes headers with items for the adapter; listLetters holds the same header objects
     * alone.
     */
    data class State(
        val title: String,
        val isShowResultButtonVisible: Boolean,
        val isResetButtonVisible: Boolean,
        val list: List<FilterAdapter.Item>,
        val listLetters: List<AlphabetHeaderUiModel>,

        val searchState: SearchState = SearchState()
    )

    /**
     * The defaults describe search off, an empty query and a hidden clear button.
     */
    data class SearchState(
        val isSearchModeOn: Boolean = false,
        val searchQuery: String = "",
        val isShowClearQueryButton: Boolean = false
    )
}
