/*
 * Runs a search screen that shows one of several sections at a time, chosen by a single
 * LayoutState value that updateLayout turns into visibility and keyboard focus. Typing asks
 * SearchViewModel for suggestions once the query has at least MIN_QUERY_LENGTH characters. Only
 * one request runs at a time, and the newest text typed meanwhile is queued. Submitting, or
 * tapping a plain text item, sends the query to a child SearchResultsFragment. History is reloaded
 * on each resume, every tapped item is saved to it, and back handling returns from results to the
 * state that updateLayout recorded before them.
 */
package ua.com.brisavel.app.ui.main.catalog.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import com.tunjid.androidx.navigation.Navigator
import java.util.NoSuchElementException
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.FragmentSearchBinding
import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.SearchHistory
import ua.com.brisavel.app.model.SearchSuggestion
import ua.com.brisavel.app.model.enums.CatalogType
import ua.com.brisavel.app.model.enums.SearchSuggestionType
import ua.com.brisavel.app.model.utils.getType
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.main.catalog.catalog.products.CatalogProductsFragmentV5
import ua.com.brisavel.app.ui.main.catalog.search.adapter.SuggestionAdapter
import ua.com.brisavel.app.ui.main.catalog.search.adapter.SuggestionItem
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.TextWatcherCompact
import ua.com.brisavel.app.utils.UiUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.widget.DividerItemDecoration

/**
 * Owns all screen state; every member that touches mBinding must run between onCreateView and
 * onDestroy, because the binding only exists in that window.
 */
@Deprecated("Use V2 version")
class SearchFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroy; mBinding throws a NullPointerException if read
     * while this is null.
     */
    private var _binding: FragmentSearchBinding? = null
    private val mBinding inline get() = _binding!!

    //views
    private var historyAdapter: SuggestionAdapter? = null
    /**
     * Both adapters are built in onViewCreated and share suggestionsListener, which tells them
     * apart by comparing against historyAdapter.
     */
    private var suggestionsAdapter: SuggestionAdapter? = null

    //data
    private var lastQueryQueue: String? = null
    /**
     * Stays null until the first updateLayout call; onResume falls back to INITIAL in that case.
     */
    private var currentLayoutState: LayoutState? = null
    /**
     * Written by updateLayout unless told not to, and by resolveSuggestionsStack;
     * performBackAction reads it to leave RESULTS.
     */
    private var previousLayoutState: LayoutState? = null
    /**
     * A single instance lives as long as this fragment; onViewCreated places it in the results
     * container, and performSearch feeds it queries.
     */
    private var searchResultsFragment: SearchResultsFragment = SearchResultsFragment()

    /**
     * Passed to the adapters by reference, so these lists are cleared and refilled in place and
     * then followed by notifyDataSetChanged.
     */
    private val historyData: MutableList<SuggestionItem> = ArrayList()
    private val suggestionsData: MutableList<SuggestionItem> = ArrayList()

    private lateinit var searchViewModel: SearchViewModel

    /**
     * False while a suggestion request is in flight; getNewSuggestions queues text instead of
     * sending while it is false.
     */
    private var canSendNewSuggestionRequest: Boolean = true
    /**
     * Cleared when a search is submitted from the keyboard, so a suggestion response that arrives
     * afterwards does not pull the screen off the results.
     */
    private var canReceiveLastSuggestions: Boolean = true

    /**
     * Handed to the results fragment with each query; when it runs, it refocuses the query line
     * and shows the keyboard.
     */
    private var searchResultsEmptyDataActionResolver: () -> Unit = { setSearchLineFocused(true) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentSearchBinding.inflate(inflater)


        // Fades the whole root in when the fragment enters.
        enterTransition = Fade(Fade.IN).addTarget(mBinding.root)
        // Gives the search bar a transition name so it can take part in a shared-element
        // transition.
        ViewCompat.setTransitionName(mBinding.searchBar, "search_bar")

        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //back button
        mBinding.backButton.setDebouncedOnClickListener {
            (requireActivity() as? BaseActivity)?.onBackPressed()
        }

        // Runs on every view creation, putting the same results fragment instance back into the
        // container.
        childFragmentManager.beginTransaction().run {
            replace(mBinding.searchResultsFragmentContainer.id, searchResultsFragment)
            commit()
        }

        //rv suggestions
        suggestionsAdapter = SuggestionAdapter(requireContext(),
                suggestionsData).apply { setClickListener(suggestionsListener) }
        mBinding.rvSuggestions.layoutManager = LinearLayoutManager(requireContext(),
                RecyclerView.VERTICAL, false)
        mBinding.rvSuggestions.adapter = suggestionsAdapter
        // Both lists share one listener, so dragging either list hides the keyboard.
        mBinding.rvSuggestions.addOnScrollListener(scrollListener)

        //rv history
        historyAdapter = SuggestionAdapter(requireContext(),
                historyData).apply { setClickListener(suggestionsListener) }
        mBinding.rvHistory.layoutManager = LinearLayoutManager(requireContext(),
                RecyclerView.VERTICAL, false)
        mBinding.rvHistory.adapter = historyAdapter
        mBinding.rvHistory.addOnScrollListener(scrollListener)
        mBinding.rvHistory.addItemDecoration(DividerItemDecoration(requireContext(),
                colorRes = R.color.pale_grey_two, paddingLeft = 16))

        //button clear query
        mBinding.clearQuery.setDebouncedOnClickListener { mBinding.etQuery.text.clear() }

        //history clear btn
        mBinding.historyClearBtn.setDebouncedOnClickListener { clearHistory() }

        //etQuery
        mBinding.etQuery.addTextChangedListener(object : TextWatcherCompact() {
            // While RESULTS is shown, editing never fetches suggestions and never swaps the
            // layout; only the clear button reacts.
            override fun afterTextChanged(newText: Editable?) {
                super.afterTextChanged(newText)

                newText?.let {
                    // Empty text outside results shows history or the no-history layout, based on
                    // the list already loaded, without any network call.
                    if (newText.isEmpty() && currentLayoutState != LayoutState.RESULTS) {
                        if (historyData.isEmpty())
                            updateLayout(LayoutState.NO_HISTORY)
                        else
                            updateLayout(LayoutState.HISTORY)
                        mBinding.clearQuery.visibility = View.GONE
                    } else {
                        if (currentLayoutState != LayoutState.RESULTS)
                            // Short queries are filtered inside getNewSuggestions, so this may
                            // send nothing.
                            getNewSuggestions(newText.toString())
                        mBinding.clearQuery.visibility = View.VISIBLE
                    }
                    // Overrides the clear-button visibility set above using only emptiness. For
                    // example, empty text while in RESULTS takes the else branch, which sets
                    // VISIBLE, and this line then sets GONE.
                    if (newText.isEmpty()) mBinding.clearQuery.visibility = View.GONE
                    else mBinding.clearQuery.visibility = View.VISIBLE
                }
            }
        })

        // Only the search action with non-empty text is consumed; any other action returns false
        // and is left to the default handling.
        mBinding.etQuery.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH &&
                    mBinding.etQuery.text.isNotEmpty()) {
                // Must come before performSearch so that a suggestion request already in flight
                // keeps the results layout when it completes.
                removeSuggestionsCallbacks()
                performSearch(mBinding.etQuery.text.toString())
                true
            } else false
        }

        // The overlay is visible only in RESULTS; tapping it drops the pending filters, refreshes
        // the badge and then leaves the results as back does.
        mBinding.searchInputOverlay.setDebouncedOnClickListener {
            searchResultsFragment.resetFiltersRequest()
            searchResultsFragment.updateFiltersBadge()
            performBackAction()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created in onAttach so the view model exists before onViewCreated and onResume use it;
        // it is scoped to this fragment.
        searchViewModel = ViewModelProvider(this,
                viewModelFactory).get(SearchViewModel::class.java)
    }

    // removing current dispatched suggestions request callbacks
    private fun removeSuggestionsCallbacks() {
        canReceiveLastSuggestions = false
    }

    // suggestions that arrived after a search was started stay reachable via back action
    private fun resolveSuggestionsStack() {
        previousLayoutState = LayoutState.SUGGESTIONS
    }

    override fun onResume() {
        super.onResume()
        // Passes false so restoring the layout does not overwrite previousLayoutState, and back
        // from results still returns where it did before.
        updateLayout(currentLayoutState ?: LayoutState.INITIAL, false)

        // History is fetched again on every resume, so deletions and additions made elsewhere show
        // up.
        loadHistory()
    }

    private fun performSearch(searchQuery: String) {
        // The layout switch comes first; it records the state being left and hides the keyboard.
        updateLayout(LayoutState.RESULTS)

        searchResultsFragment.updateQuery(searchQuery, searchResultsEmptyDataActionResolver)
    }

    private fun saveToHistory(itemName: String) {
        // Observed with an empty observer; the returned value is not used here.
        val data = searchViewModel.addSuggestionToHistory(itemName)
        data.observeForever { }
    }

    private fun getNewSuggestions(query: String) {
        // For example, "ab" returns here and "abc" goes on.
        if (query.isEmpty() || query.length < MIN_QUERY_LENGTH)
            return

        //If we already made request we need to save query until first request ends
        if (!canSendNewSuggestionRequest) {
            // Only the newest text is kept. If "abcd" and then "abcde" are typed during one
            // request, only "abcde" is sent afterwards.
            lastQueryQueue = query
            return
        }

        // we do not allow to send new request after already made
        canSendNewSuggestionRequest = false

        // Each call adds a new observer to a new LiveData; the three lambdas handle success, error
        // and loading, and the loading one switches to LOADING.
        searchViewModel.getSuggestions(query).observe(viewLifecycleOwner, ResourceObserver({
            canSendNewSuggestionRequest = true

            // If a search started while this request was running and results are still shown, the
            // flag is consumed here. The layout stays on results, and the queued query is not sent.
            if (canReceiveLastSuggestions || currentLayoutState != LayoutState.RESULTS) {
                canReceiveLastSuggestions = true
                updateLayout(LayoutState.SUGGESTIONS)
                checkQueryQueue()
            } else {
                canReceiveLastSuggestions = true
                resolveSuggestionsStack()
            }

            // The suggestion list is refilled in both branches, so a response that stays hidden
            // behind results is still shown after going back.
            onNewSuggestionsLoaded(query, it)
        }, {
            canSendNewSuggestionRequest = true
            Log.e(logTag, "Error loading suggestions", it)

            // The error path resets to INITIAL. A NeedToLogOutException signs the user out and
            // opens login; any other error is shown to the user.
            updateLayout(LayoutState.INITIAL)
            if (it is NeedToLogOutException) {
                searchViewModel.signOut()
                LoginActivity.start(activity!!)
            } else ActivityUtils.showError(activity!!, it)
        }, {
            updateLayout(LayoutState.LOADING)
        }))
    }

    // if we have user queued query (from editing when were any suggestion loading) - then we will
    // load it immediately
    private fun checkQueryQueue() {
        lastQueryQueue?.let {
            // The sending flag was already set back to true, so this sends straight away. Queued
            // text already passed the length check.
            getNewSuggestions(it)
            lastQueryQueue = null
        }
    }

    private fun loadHistory() {
        searchViewModel.getHistory().observe(viewLifecycleOwner, ResourceObserver({
            //in case if user handle history clear and made new search while request
            //was performing - do not override his input
            if (it != null && it.historyList != null)
                // Switches layout only when the field is empty and no results are shown, so a
                // query or results that appeared while loading are not replaced.
                if (mBinding.etQuery.text.isNullOrEmpty() && currentLayoutState != LayoutState.RESULTS)
                    if (it.historyList.isEmpty())
                        updateLayout(LayoutState.NO_HISTORY)
                    else
                        updateLayout(LayoutState.HISTORY)
            // The history list is refreshed whether or not the layout changed.
            onHistoryLoaded(it!!)
        }, {
            Log.e(logTag, "Error loading history", it)

            updateLayout(LayoutState.INITIAL)
            if (it is NeedToLogOutException) {
                searchViewModel.signOut()
                LoginActivity.start(activity!!)
            } else ActivityUtils.showError(activity!!, it)
        }))
    }

    private fun clearHistory() {
        if (historyData.isEmpty())
            return

        // Deletes every title currently listed; nothing is removed from historyData here, because
        // the reload after deletion refills it.
        deleteFromHistory(historyData.map { it.title })
    }

    private fun deleteFromHistory(items: List<String>) {
        if (items.isEmpty())
            return

        searchViewModel.deleteFromHistory(items).observe(viewLifecycleOwner, ResourceObserver({
            // The reload rechecks emptiness, so an emptied history with an empty field moves to
            // NO_HISTORY.
            loadHistory()
        }, {
            Log.e(logTag, "Error deleting items from history", it)

            updateLayout(LayoutState.INITIAL)
            if (it is NeedToLogOutException) {
                searchViewModel.signOut()
                LoginActivity.start(activity!!)
            } else ActivityUtils.showError(activity!!, it)
        }))
    }

    private fun onHistoryLoaded(history: SearchHistory) {
        historyData.clear()
        // Every history entry becomes a plain text item, so tapping one saves it again and runs
        // performSearch with its title.
        historyData.addAll(history.historyList.map { SuggestionItem(SearchSuggestionType.SUGGESTION_TEXT, it) })
        historyAdapter?.notifyDataSetChanged()
    }

    private fun onNewSuggestionsLoaded(word: String, suggestions: List<SearchSuggestion>?) {
        // Null data shows a generic error and leaves the current list untouched.
        if (suggestions == null) {
            ActivityUtils.showError(requireActivity(), RuntimeException())
            return
        }
        suggestionsData.clear()
        // The typed word is always the first row, so the exact text can be searched; typing "sofa"
        // puts "sofa" on top.
        suggestionsData.add(SuggestionItem(SearchSuggestionType.SUGGESTION_TEXT, word))
        try {
            suggestionsData.addAll(suggestions.map {
                // An unrecognised backend type falls back to SUGGESTION_TEXT, and tapping such an
                // item runs a search by its text.
                val type = SearchSuggestionType.values()
                        .firstOrNull { type -> type.backendValue == it.type }
                        ?: SearchSuggestionType.SUGGESTION_TEXT
                SuggestionItem(type, it.text, it.positiveCountOrNull(), it.id)
            })
        } catch (e: NoSuchElementException) {
            Log.e(logTag, "Can not map suggestions, because one of items has unregistered type", e)
            ActivityUtils.showError(requireActivity(), e)
        }
        // Gives the adapter the query so it can mark it inside each row before the redraw.
        suggestionsAdapter?.highlightWord(word)
        suggestionsAdapter?.notifyDataSetChanged()
    }

    /**
     * Each state shows at most one section, and INITIAL and NO_HISTORY share the initial layout.
     * LOADING hides every section. Setting the state already shown makes previousLayoutState equal
     * the current one, which performBackAction treats as a case for INITIAL.
     */
    private fun updateLayout(state: LayoutState, rewritePreviousState: Boolean = true) {
        if (rewritePreviousState)
            previousLayoutState = currentLayoutState
        currentLayoutState = state
        mBinding.initialLayout.visibility =
                if (state == LayoutState.INITIAL || state == LayoutState.NO_HISTORY) View.VISIBLE
                else View.GONE
        mBinding.suggestionsLayout.visibility =
                if (state == LayoutState.SUGGESTIONS) View.VISIBLE
                else View.GONE
        mBinding.historyLayout.visibility =
                if (state == LayoutState.HISTORY) View.VISIBLE
                else View.GONE
        mBinding.searchResultsFragmentContainer.visibility =
                if (state == LayoutState.RESULTS) View.VISIBLE
                else View.GONE
        mBinding.searchInputOverlay.visibility =
                if (state == LayoutState.RESULTS) View.VISIBLE
                else View.GONE

        // Every state except RESULTS focuses the query line and shows the keyboard; RESULTS hides
        // the keyboard, and LOADING leaves focus as it is.
        when (state) {
            LayoutState.SUGGESTIONS -> setSearchLineFocused(true)
            LayoutState.RESULTS -> setSearchLineFocused(false)
            LayoutState.INITIAL,
            LayoutState.NO_HISTORY,
            LayoutState.HISTORY -> setSearchLineFocused(true)
            LayoutState.LOADING -> {
                //do not change focus
            }
        }
    }

    private fun setSearchLineFocused(focused: Boolean) {
        if (focused) {
            mBinding.etQuery.requestFocus()
            UiUtils.showKeyboard(requireActivity(), mBinding.etQuery)
        } else {
            mBinding.etQuery.clearFocus()
            UiUtils.hideKeyboard(requireActivity(), mBinding.etQuery)
        }
    }

    private enum class LayoutState(val bundleValue: Int) {
        INITIAL(0), LOADING(1), HISTORY(2),
        SUGGESTIONS(3), RESULTS(4), NO_HISTORY(5)
    }

    private val suggestionsListener: SuggestionAdapter.ItemClickListener = object :
            SuggestionAdapter.ItemClickListener {
        // Every tapped item is saved to history first, whatever its type, and the tap is then
        // dispatched by type.
        override fun onItemClicked(adapter: SuggestionAdapter, position: Int, suggestion: SuggestionItem) {
            if (adapter == historyAdapter)
                Log.d(logTag, "Item clicked at historyAdapter at pos: $position ($suggestion)")
            else Log.d(logTag, "Item clicked at suggestionsAdapter at pos: $position ($suggestion)")
            saveToHistory(suggestion.title)

            when (suggestion.type) {
                // The details screen gets a Product with only its id filled in.
                SearchSuggestionType.SUGGESTION_PRODUCT ->
                    NavigationUtils.navigateToFragment(navigator as Navigator,
                            ProductDetailsFragment.newInstance(Product().apply { id = suggestion.id }))
                SearchSuggestionType.SUGGESTION_EXPANDABLE_CATEGORY -> {
                    // Category items need an id; without one, a debug error is shown and nothing
                    // else happens.
                    if (suggestion.id == null) {
                        ActivityUtils.showDebugError(requireActivity(), RuntimeException("This suggestion does not contain id"))
                        return
                    }

                    checkCatalogType(suggestion.id) { _, _ -> }
                }
                SearchSuggestionType.SUGGESTION_CATEGORY_TARGET -> {
                    if (suggestion.id == null) {
                        ActivityUtils.showDebugError(requireActivity(), RuntimeException("This suggestion does not contain id"))
                        return
                    }
                    // Opens the category's product list using the suggestion's id and title.
                    NavigationUtils.navigateToFragment(navigator as Navigator,
                            CatalogProductsFragmentV5.newInstance(suggestion.id, suggestion.title))
                }
                else -> performSearch(suggestion.title)
            }
        }
    }

    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        // Starting a drag clears focus and hides the keyboard without changing the layout.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            Log.d(logTag, "scrollListener -> onScrollStateChanged [newState: $newState]")
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                mBinding.etQuery.clearFocus()
                UiUtils.hideKeyboard(requireActivity(), mBinding.etQuery)
            }
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    /**
     * Shows the loading view for the duration of the request; a null catalog or an error hides it
     * and is reported through showError.
     */
    private fun checkCatalogType(catalogId: String, checkCallback: (type: CatalogType, catalog: CatalogCategory) -> Unit) {
        showLoading(true)
        searchViewModel.getCatalogForCheck(catalogId).observe(viewLifecycleOwner, ResourceObserver({ catalog ->
            showLoading(false)
            catalog?.let {
                checkCallback(it.getType(), it)
            } ?: showError(RuntimeException("Can not check catalog type. Nul received"))
        }, { throwable ->
            showLoading(false)
            throwable?.let {
                showError(RuntimeException("Can not check catalog type", it))
            }
        }))
    }

    private fun showLoading(show: Boolean) {
        mBinding.loadingView.visibility = if (show) View.VISIBLE else View.GONE
    }

    // leaves the results back to the previous layout; the result relies on the state before that
    private fun performBackAction(): Boolean {
        // Captured before any change, so the return value reflects the state the call started in.
        val state = currentLayoutState
        if (state == LayoutState.RESULTS) {
            previousLayoutState?.let {
                // The previous state equals RESULTS when performSearch ran while results were
                // already shown; that case falls back to INITIAL.
                if (it != currentLayoutState)
                    updateLayout(it)
                else
                    updateLayout(LayoutState.INITIAL)
            } ?: return true
        }

        // Returns false only when it started in RESULTS with a previous state and switched away
        // from results. It returns true when no previous state exists, and in every other state.
        if (state != LayoutState.RESULTS) return true
        else return false
    }

    /**
     * Back presses go through the same logic as tapping the overlay, but without resetting
     * filters.
     */
    override fun onBack(): Boolean = performBackAction()

    companion object {
        // Queries shorter than this are never sent for suggestions and are never queued.
        private const val MIN_QUERY_LENGTH = 3
    }
}
