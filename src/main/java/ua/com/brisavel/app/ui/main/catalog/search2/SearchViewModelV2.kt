/*
 * Drives the product search screen. It keeps one immutable State in LiveData and publishes a new
 * copy as queries, filters, pages, search history and cart changes arrive. One-off actions such as
 * navigation and errors go to the fragment through a command queue. Typed text goes through
 * queueQueryOrPerformRequest, which debounces it, then performSearch, which resets pagination, and
 * then loadNextPage, which fetches a page and merges it into the state; scrolling calls
 * loadNextPage again to append pages. A forever observer on the local cart patches the cart,
 * wish-list and stock fields of products already shown, and it is removed when the view model is
 * cleared. The fragment renders State.toUiList, which shows history and popular searches until a
 * query of at least three characters or some results exist.
 */
package ua.com.brisavel.app.ui.main.catalog.search2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlin.math.ceil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.analytics.logRemoveItemFirebaseEvent
import ua.com.brisavel.app.api.model.SearchProductsBody
import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SearchHistoryEntity
import ua.com.brisavel.app.model.SearchedCatalog
import ua.com.brisavel.app.model.enums.CatalogType
import ua.com.brisavel.app.model.enums.SearchedItemEntityType
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.model.utils.getType
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.data.utils.data.UserWishListsDbSaveObject
import ua.com.brisavel.app.persistance.data.utils.sameAs
import ua.com.brisavel.app.persistance.special.asStatefulUpdate
import ua.com.brisavel.app.repository.AbstractBillingRepository
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.DisposableBillingRepository
import ua.com.brisavel.app.repository.PushRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiRequest
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiResponse
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.data.SearchBaseItem
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.data.SearchDynamicEntityItem
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.data.SearchHistoryTitle
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.data.SearchLoadingItem
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.data.SearchNoResultsItem
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.data.SearchProductItem
import ua.com.brisavel.app.ui.utils.pagination.PaginationData
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.orRuntimeException
import ua.com.brisavel.app.utils.parseJsonToObject
import ua.com.brisavel.app.utils.common.Reporter

/**
 * Both billing repositories are injected, but getMBilling picks one per call from the app mode
 * held in the state. mScopes is read at construction to fix that mode, and read again by the
 * add-to-cart methods.
 */
class SearchViewModelV2 @Inject constructor(
    private val mReporter: Reporter,
    private val mUser: UserRepository,
    private var mRegularBillingRepository: BillingRepository,
    private var mDisposableBillingRepository: DisposableBillingRepository,
    private val mData: DataRepository,
    private val mPushes: PushRepository,
    private val mScopes: Scopes
) : BaseMvvmViewModel() {

    /**
     * Filters sent with the next page request. Each typed query resets it to a blank request.
     * getLastFiltersRequest replaces it with a request carrying only the in-stock flag when the
     * query changes. saveFiltersRequest and fetchFiltersRequest store and restore it.
     */
    var mLastFilterRequest: FilterApiRequest?

    private val mState: MutableLiveData<State>

    /**
     * Query of the last search actually started. A short query sets it to null, which makes the
     * next valid query run at once instead of after the debounce delay. Each page response is
     * compared against it so that results of an outdated query are dropped.
     */
    private var mLastSearchQuery: String? = null
    /**
     * Latest text waiting in a debounce coroutine. Each waiting coroutine reads it only after its
     * delay, so every one of them searches the newest text. A short query clears it, so pending
     * coroutines call performSearch with null and stop.
     */
    private var mPostponedSearchQuery: String? = null

    /**
     * Set by processReloadWithFilters so that performSearch runs again even when the query is
     * unchanged. performSearch clears it once it starts a search.
     */
    var mReloadWithFilters = false
    /**
     * Filter options returned with the last successful page, kept so that saveDataForFilters can
     * store them.
     */
    var mLastFilterResponse: FilterApiResponse? = null

    /**
     * One-off actions for SearchFragmentV2, delivered once the fragment starts observing through
     * observeCommands.
     */
    internal val mCommands = ViewCommandProcessor<SearchFragmentV2>()

    /**
     * Guards against registering cartObserver twice, and lets the clear action remove the observer
     * only when it was registered.
     */
    private var cartObserving = false
    /**
     * Cart list from the previous observer call, used to find added, changed and removed items. It
     * starts empty, so the first emission treats every cart item as new.
     */
    private var mLastConsumedCart: List<CartItemEntity> = emptyList()

    /**
     * Compares each incoming cart item with the last list this observer saw. New or changed items
     * trigger a refresh of the matching search result; an item removed from the cart leaves its
     * search result with a zero count.
     */
    private val cartObserver: Observer<List<CartItemEntity>> = Observer { newCartList ->
        newCartList.forEach { newCartEntity ->
            val oldProduct = mLastConsumedCart.find { it.productId == newCartEntity.productId }
            // The product was not in the previous list, so it has just been added to the cart and
            // its search result is refreshed. The refresh returns at once when the product is not
            // among the results.
            if (oldProduct == null) {
                mReporter.appAction("Cart observing -> detected changes (not in list) for product:" +
                        " ${newCartEntity.productId}}", where = logTag)
                checkAndApplyProductChangesForSearchResults(newCartEntity.productId)
            } else {
                val oldCartEntity = mLastConsumedCart.first { it.productId == newCartEntity.productId }
                if (!newCartEntity.sameAs(oldCartEntity)) {
                    mReporter.appAction("Cart observing -> detected changes for product:" +
                            " ${newCartEntity.productId}}", where = logTag)
                    checkAndApplyProductChangesForSearchResults(newCartEntity.productId)
                }
            }
        }
        // A product counts as removed when its id is in the previous list but in none of the new
        // items. Example: previous ids [A, B] and new ids [B] mean A gets cartCount 0 and inCart
        // false, but only if A is among the search results; otherwise A is skipped.
        mLastConsumedCart.filter { old -> newCartList.none { it.productId == old.productId } }.forEach { removed ->
            val products = mState.value!!.searchProducts?.takeIf { list -> list.any { it.id == removed.productId } } ?: return@forEach
            mReporter.appAction("Cart observing -> detected removal for product: ${removed.productId}", where = logTag)
            // The list is mapped into a new one and the matching product is replaced by a modified
            // copy, so the new State holds a new list instead of altering the one already
            // published.
            mState.value = mState.value!!.copy(searchProducts = products.map {
                if (it.id == removed.productId) it.copy().apply { cartCount = 0.0; inCart = false } else it
            })
        }
        // This update must come after both passes, because both of them compare against the
        // previous list.
        mLastConsumedCart = newCartList
    }

    /**
     * The state is created first because cartObserver and getMBilling read it. The app mode is
     * read from the scope once here and carried unchanged through every State copy.
     */
    init {
        val appModeScope = mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope
        mState = MutableLiveData(State(appModeScope.appMode))
        mLastFilterRequest = FilterApiRequest()
        // If the cart LiveData already holds a value, registering delivers it at once, so
        // cartObserver can run before any search results exist.
        observeCart()
        loadInitialData()
    }

    fun state(): LiveData<State> = mState

    fun onQueryTyped(query: String) {
        mReporter.userAction("onQueryTyped [$query]", logTag)
        processOnQueryTyped(query, false)
    }

    /**
     * Every typed query drops the filter request. The callback gets false when the first page
     * fails, which enqueues a command carrying the query, and true on success, which runs
     * contentSuccessCallback. When performSearch returns early for a repeated query, neither
     * happens. isRetry skips both the debounce and the same-query check.
     */
    internal fun processOnQueryTyped(query: String, isRetry: Boolean,
                                      contentSuccessCallback: (() -> Unit)? = null) {
        resetFilterRequest()
        queueQueryOrPerformRequest(query, isRetry = isRetry,
            callback = {
                if (!it) mCommands.enqueue(SearchViewModelV2ProcessOnQueryTypedInvokeInlinedEnqueueClosure1x1(this, query))
                else contentSuccessCallback?.invoke()
            }
        )
    }

    fun reloadWithFilters(filterCallback: ((Boolean) -> Unit)?) {
        mReporter.userAction("reloadWithFilters", logTag)
        processReloadWithFilters(filterCallback, false)
    }

    /**
     * Searches the current query again with the current filters. A missing query becomes "", which
     * takes the short-query path and clears the results without any request.
     */
    internal fun processReloadWithFilters(filterCallback: ((Boolean) -> Unit)?, isRetry: Boolean,
                                           contentSuccessCallback: (() -> Unit)? = null) {
        // This must be set before the request, because performSearch would otherwise skip a query
        // equal to the last one.
        mReloadWithFilters = true
        val queryToFilter = mState.value!!.searchQuery ?: ""
        queueQueryOrPerformRequest(queryToFilter, isRetry = isRetry,
            callback = SearchViewModelV2ProcessReloadWithFiltersClosure(filterCallback, this, contentSuccessCallback)
        )
    }

    /**
     * clearResultsOnNextLoad makes the first page of the reload replace the shown products instead
     * of being appended. The new flag reaches the request through getLastFiltersRequest, which
     * reads showInStock from the state.
     */
    fun onShowInStockSwitchStateChanged(showInStock: Boolean) {
        mReporter.userAction("onShowInStockSwitchStateChanged(showInStock=$showInStock)", logTag)
        val newState = mState.value!!.copy(
            clearResultsOnNextLoad = true,
            showInStock = showInStock
        )
        mState.value = newState
        setLoading(true)
        reloadWithFilters(null)
    }

    /**
     * Loads the next page when pagination().shouldLoadMore reports true for this position.
     * isPagination makes the page append to the current results, and showProgress keeps its
     * default, so the page is marked as loading.
     */
    fun notifyWithLastVisibleItemPosition(lastVisibleItem: Int) {
        if (pagination().shouldLoadMore(lastVisibleItem)) {
            loadNextPage(null, isPagination = true)
        }
    }

    fun onDynamicItemClicked(dynamicItem: SearchDynamicEntityItem, position: Int) {
        mReporter.userAction("onDynamicItemClicked(${dynamicItem.type},${dynamicItem.entityId})", logTag)
        resolveDynamicItem(dynamicItem, position)
    }

    fun onClearRequestButtonClicked() {
        mReporter.userAction("onClearRequestButtonClicked", logTag)
        mCommands.enqueue(SearchViewModelV2OnClearRequestButtonClickedInlinedEnqueueClosure())
    }

    fun onClearHistoryClicked() {
        mReporter.userAction("onClearHistoryClicked", logTag)
        clearHistory()
    }

    /**
     * Records the opening through notifySearchItemOpened; a product without an id is recorded as
     * "ERR".
     */
    fun onSearchedProductItemClicked(product: Product, source: String?, position: Int?) {
        mReporter.userAction("onSearchedProductItemClicked(${product.id})", logTag)
        logSearchedItemOpening(product.id ?: "ERR", SearchedItemEntityType.PRODUCT)
        mCommands.enqueue(SearchViewModelV2OnSearchedProductItemClickedInlinedEnqueueClosure(product, source, position))
    }

    fun onProductItemReachedStockLimit() {
        mReporter.appAction("onProductItemReachedStockLimit", logTag)
        mCommands.enqueue(SearchViewModelV2OnProductItemReachedStockLimitInlinedEnqueueClosure())
    }

    /**
     * Toggles based on the item's current flag: true removes the product from the wish list, while
     * false or null adds it. On success the callback gets true only when the flag was false
     * before, that is when the product has just been added. Errors are only logged and never call
     * back.
     */
    fun changeWishFlag(item: SearchProductItem, callback: (Boolean) -> Unit) {
        mReporter.userAction("changeWishFlag(${item.product()?.id})", logTag)
        if (item.product() == null) return
        val data = if (item.inWishList == true) {
            removeFromWishList(item.product()!!)
        } else {
            addToWishList(item.product()!!)
        }
        addOnClearAction(data.observeUntilComplete { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    mReporter.userAction("changeWishFlag(${item.product()?.id}) -> SUCCESS", logTag)
                    callback.invoke(item.inWishList == false)
                }
                Status.ERROR -> mReporter.userAction("changeWishFlag(${item.product()?.id}) -> ERROR", logTag)
                else -> {}
            }
        })
    }

    /**
     * A command for the fragment is enqueued only when subscribing, and before the request starts;
     * unsubscribing sends no command. Results are only logged.
     */
    fun changeSubscriptionFlag(item: SearchProductItem) {
        mReporter.userAction("changeSubscriptionFlag(${item.product()?.id}) [HISTORY]", logTag)
        if (item.product() == null) return
        val data = if (item.subscribedOnStock) {
            unsubscribeFromStock(item.product()!!)
        } else {
            mCommands.enqueue(SearchViewModelV2ChangeSubscriptionFlagInlinedEnqueueClosure(item))
            subscribeOnStock(item.product()!!)
        }
        addOnClearAction(data.observeUntilComplete { resource ->
            when (resource.status) {
                Status.SUCCESS -> mReporter.userAction(
                    "changeSubscriptionFlag(${item.product()?.id}) -> SUCCESS [HISTORY]", logTag)
                Status.ERROR -> mReporter.userAction(
                    "changeSubscriptionFlag(${item.product()?.id}) -> ERROR [HISTORY]", logTag)
                else -> {}
            }
        })
    }

    /**
     * Pre-order products cannot be added while an order is being edited, so that case enqueues a
     * separate command instead of the add-to-cart one. The mode is read from the scope here, not
     * from the state.
     */
    fun onAddToCartButtonClicked(product: Product, navigationSource: String, position: Int) {
        mReporter.userAction("onAddToCartButtonClicked(${product.id})", logTag)
        val appModeScope = mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope
        if (appModeScope.appMode == Scopes.AppModeScope.AppMode.ORDER_EDIT && product.preOrder == true) {
            mCommands.enqueue(SearchViewModelV2OnAddToCartButtonClickedInlinedEnqueueClosure())
        } else {
            mCommands.enqueue(SearchViewModelV2OnAddToCartButtonClickedInlinedEnqueueClosure2(product, navigationSource, position))
        }
    }

    /**
     * Adds count units without opening any screen and follows the same pre-order rule as
     * onAddToCartButtonClicked. The result is only logged; any change to the local cart reaches
     * the shown results through cartObserver.
     */
    fun addToCartSilently(product: Product, count: Double) {
        mReporter.userAction("addToCartSilently", logTag)
        val appModeScope = mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope
        if (appModeScope.appMode == Scopes.AppModeScope.AppMode.ORDER_EDIT && product.preOrder == true) {
            mCommands.enqueue(SearchViewModelV2AddToCartSilentlyInlinedEnqueueClosure())
        } else {
            addOnClearAction(getMBilling().addToCart(product, null, count.asStatefulUpdate(), "".asStatefulUpdate())
                .observeUntilComplete { resource ->
                    when (resource.status) {
                        Status.SUCCESS, Status.ERROR ->
                            mReporter.appAction("addToCartSilently -> ${resource.status}", logTag)
                        else -> {}
                    }
                })
        }
    }

    /**
     * product.id must not be null, because the !! throws otherwise. The removal analytics event is
     * sent before the request, whatever the request's outcome.
     */
    fun removeFromCartSilently(product: Product) {
        logRemoveItemFirebaseEvent(product)

        mReporter.userAction("removeFromCartSilently", logTag)
        addOnClearAction(getMBilling().deleteItemFromCart(product.id!!).observeUntilComplete { resource ->
            when (resource.status) {
                Status.SUCCESS, Status.ERROR ->
                    mReporter.appAction("removeFromCartSilently -> ${resource.status}", logTag)
                else -> {}
            }
        })
    }

    /**
     * Queries of three or more characters are searched either at once (the first search since a
     * reset, or a retry) or after a one-second debounce. Shorter queries only update the state.
     * Example: after "ab" the last query is null, so typing "abc" searches immediately, while
     * typing "abcd" next waits one second.
     */
    private fun queueQueryOrPerformRequest(query: String, isRetry: Boolean,
                                            callback: ((Boolean) -> Unit)?) {
        if (query.length >= 3) {
            if (query != mLastSearchQuery) {
                // The spinner is not turned on for a repeat of the last query; performSearch then
                // turns it off unless a page is still loading.
                setLoading(true)
            }
            if (mLastSearchQuery != null && !isRetry) {
                // Debounce: only the latest postponed query is searched after the delay
                viewModelScope.launch {
                    mPostponedSearchQuery = query
                    delay(1000)
                    performSearch(mPostponedSearchQuery, isRetry = isRetry, callback = callback)
                }
            } else {
                performSearch(query, isRetry = isRetry, callback = callback)
            }
        } else {
            // Short text keeps its results in the state, but toUiList shows history for it unless
            // results exist; only an empty query drops the products and catalogs. Clearing both
            // query fields makes the next valid query run without delay.
            val newState = mState.value!!.copy(searchQuery = query, isLoading = false)
            mLastSearchQuery = null
            mPostponedSearchQuery = null
            mState.value = if (query.isEmpty()) {
                newState.copy(
                    searchProducts = null,
                    searchCatalogs = null
                )
            } else newState
        }
    }

    /**
     * Skips a query equal to the last one unless this is a retry or a filter reload. Otherwise it
     * marks the results for replacement, resets pagination to a loading first page and loads that
     * page.
     */
    private fun performSearch(query: String?, isRetry: Boolean,
                               callback: ((Boolean) -> Unit)?) {
        if (query == null) {
            return
        }
        if (mLastSearchQuery != null && mLastSearchQuery == query && !isRetry && !mReloadWithFilters) {
            if (!pagination().pageIsLoading) setLoading(false)
            return
        }
        mReloadWithFilters = false
        mState.value = mState.value!!.copy(
            searchQuery = query,
            clearResultsOnNextLoad = true,
            pagination = PaginationData(pageIsLoading = true)
        )
        // showProgress is false because pagination was already set to loading above.
        // getLastFiltersRequest inside loadNextPage compares against the previous
        // mLastSearchQuery, so this call must run before mLastSearchQuery is updated; that is how
        // a changed query gets a fresh filter request.
        loadNextPage(callback, isPagination = false, showProgress = false)
        mLastSearchQuery = query
    }

    /**
     * Captures the query, in-stock flag and filters when the request starts. On success it checks
     * that mLastSearchQuery still equals that query and drops pages of a superseded search without
     * any callback. On error it reports through handleError, clears both loading flags and calls
     * back false.
     */
    private fun loadNextPage(callback: ((Boolean) -> Unit)?, isPagination: Boolean, showProgress: Boolean = true) {
        mReporter.appAction("loadNextPage", logTag)
        if (showProgress) {
            pagination().let { updatePagination(it.copy(pageIsLoading = true)) }
        }
        val oldState = mState.value!!
        val nextPage = pagination().nextPageNumber()
        val query = oldState.searchQuery
        val inStockFlag = oldState.showInStock
        val lastFilterRequest = getLastFiltersRequest(oldState.searchQuery, oldState.showInStock)
        val response = getSearchResults(nextPage, pagination().pageSize,
            SearchProductsBody(oldState.searchQuery, lastFilterRequest))
        addOnClearAction(response.observeUntilComplete { pageResource ->
            when (pageResource.status) {
                Status.SUCCESS -> if (mLastSearchQuery == query) {
                    // The new state is built from the current state, not from oldState, so changes
                    // made while the request ran, such as cart updates, are kept. The reference is
                    // also handed to the analytics closure.
                    val newState = AtomicReference<State?>(mState.value!!)
                    mReporter.appAction("loadNextPage($nextPage) -> SUCCESS", logTag)
                    newState.set(withSearchedProducts(
                        oldState = newState.get()!!,
                        resultProducts = pageResource.data!!.productsResponse.products,
                        isPagination = isPagination
                    ))
                    newState.set(newState.get()!!.copy(
                        searchCatalogs = pageResource.data!!.catalogs
                    ))
                    mLastFilterResponse = pageResource.data!!.productsResponse.filters
                    val searchResultIdentity = SearchResultIdentity(
                        query = query,
                        showInStock = inStockFlag,
                        filter = lastFilterRequest
                    )
                    // pageTotalCount rounds up: 45 products with pageSize 20 give 45/20 = 2.25, so
                    // 3 pages. lastLoadedPage becomes the page just fetched, and
                    // searchResultIdentity records the query, flag and filters that produced these
                    // results.
                    newState.set(newState.get()!!.copy(
                        isLoading = false,
                        pagination = pagination().copy(
                            firstPageLoaded = true,
                            pageIsLoading = false,
                            pageTotalCount =
                                ceil(
                                    pageResource.data!!.productsResponse.totalCount.toFloat()
                                            / pagination().pageSize
                                )
                                                    .toInt(),
                            lastLoadedPage = nextPage
                        ),
                        searchResultIdentity = searchResultIdentity
                    ))

                    // The search analytics event is sent only for a non-empty query.
                    if (!newState.get()!!.searchQuery.isNullOrEmpty()) {
                        logFirebaseEvent("search", SearchViewModelV2LoadNextPageClosure1x3(newState))
                    }

                    mState.value = newState.get()
                    callback?.invoke(true)
                }
                Status.ERROR -> {
                    mReporter.appAction("loadNextPage($nextPage) -> ERROR", logTag)
                    handleError(pageResource.error.orRuntimeException("Error loading " +
                            "'loadNextPage' page($nextPage)"))
                    updatePagination(pagination().copy(pageIsLoading = false))
                    setLoading(false)
                    callback?.invoke(false)
                }
                else -> {}
            }
        })
    }

    /**
     * Only searched catalogs are recorded through logSearchedItemOpening. History catalogs open
     * without being recorded again, history products go straight to a command, and other types are
     * ignored.
     */
    private fun resolveDynamicItem(dynamicItem: SearchDynamicEntityItem, position: Int) {
        when (dynamicItem.type) {
            SearchDynamicEntityItem.Type.SEARCHED_CATALOG -> {
                logSearchedItemOpening(dynamicItem.entityId, SearchedItemEntityType.CATEGORY)
                checkAndOpenCatalog(dynamicItem.entityId)

                logFirebaseEvent("select_category_in_search",
                        SearchViewModelV2ResolveDynamicItemClosure(dynamicItem, position))
            }
            SearchDynamicEntityItem.Type.HISTORY_CATALOG -> {
                logFirebaseEvent("select_item", SearchViewModelV2ResolveDynamicItemClosure2(dynamicItem))

                checkAndOpenCatalog(dynamicItem.entityId)
            }
            SearchDynamicEntityItem.Type.HISTORY_PRODUCT ->
                mCommands.enqueue(SearchViewModelV2ResolveDynamicItemInlinedEnqueueClosure(dynamicItem))
            else -> return
        }
    }

    /**
     * Catalogs of type PARENT and all other types lead to different commands, each carrying the
     * loaded category.
     */
    private fun checkAndOpenCatalog(catalogId: String) {
        checkCatalogType(catalogId){ type, category ->
            if (type == CatalogType.PARENT) {
                mCommands.enqueue(SearchViewModelV2CheckAndOpenCatalogInvokeInlinedEnqueueClosure1x1(category))
            } else {
                mCommands.enqueue(SearchViewModelV2CheckAndOpenCatalogInvokeInlinedEnqueueClosure1x2(category))
            }
        }
    }

    /**
     * Shows the spinner while the catalog loads and hides it on success or error. A catalog whose
     * type cannot be derived is reported as an error, and the callback is not called.
     */
    private fun checkCatalogType(catalogId: String, checkCallback: (CatalogType, CatalogCategory) -> Unit) {
        setLoading(true)
        addOnClearAction(getCatalogForCheck(catalogId).observeUntilComplete { catalogResource ->
            when (catalogResource.status) {
                Status.SUCCESS -> {
                    val catalogType = catalogResource.data?.getType()
                    if (catalogType != null) {
                        checkCallback(catalogType, catalogResource.data!!)
                    } else {
                        handleError(RuntimeException("Can not check catalog type"))
                    }

                    setLoading(false)
                }
                Status.ERROR -> {
                    handleError(catalogResource.error.orRuntimeException())
                    setLoading(false)
                }
                else -> {}
            }
        })
    }

    /**
     * After a successful record the user history is fetched again; failures are only logged.
     */
    private fun logSearchedItemOpening(entityId: String, type: SearchedItemEntityType) {
        mReporter.appAction("logSearchedItemOpening($entityId,$type)", logTag)
        addOnClearAction(notifySearchItemOpened(entityId, type.serializedValue).observeUntilComplete { resource ->
            val status = resource.status
            mReporter.appAction("logSearchedItemOpening($entityId,$type).STATUS=$status", logTag)
            if (resource.status == Status.SUCCESS) loadUserHistory()
        })
    }

    /**
     * Popular searches are requested only after the history request finishes, successfully or not.
     */
    private fun loadInitialData() {
        loadUserHistory {
            loadPopularSearch()
        }
    }

    private fun loadUserHistory(finishCallback: (() -> Unit)? = null) {
        mReporter.appAction("loadUserHistory", logTag)
        addOnClearAction(getUserSearchHistory().observeUntilComplete { historyResource ->
            when (historyResource.status) {
                Status.SUCCESS -> {
                    mReporter.appAction("loadUserHistory -> SUCCESS", logTag)
                    // position is the index within the list. History lists all entries, while
                    // popular search takes only the first 3.
                    historyResource.data?.mapIndexed { index, historyEntity ->
                        historyEntity.copy(position = index, source = "you_have_viewed")
                    }?.let { applyUserHistory(it) }
                    // Runs even when the history data is null.
                    finishCallback?.invoke()
                }
                Status.ERROR -> {
                    mReporter.appAction("loadUserHistory -> ERROR", logTag)
                    finishCallback?.invoke()
                }
                else -> {}
            }
        })
    }

    /**
     * Keeps only the first three entries, numbered 0 to 2 with source popular_search. An error
     * leaves the previous popular list in place.
     */
    private fun loadPopularSearch() {
        mReporter.appAction("loadPopularSearch", logTag)
        addOnClearAction(getPopularSearch().observeUntilComplete { historyResource ->
            when (historyResource.status) {
                Status.SUCCESS -> {
                    mReporter.appAction("loadPopularSearch -> SUCCESS", logTag)
                    historyResource.data
                        ?.take(3)
                        ?.mapIndexed { index, popularSearch ->
                            popularSearch.copy(position = index, source = "popular_search")
                        }?.let { applyPopularSearch(it) }
                }
                Status.ERROR -> mReporter.appAction("loadPopularSearch -> ERROR", logTag)
                else -> {}
            }
        })
    }

    /**
     * On success only the history is dropped from the state; popular searches stay.
     */
    private fun clearHistory() {
        mReporter.appAction("clearHistory", logTag)
        addOnClearAction(clearUserSearchHistory().observeUntilComplete { clearResource ->
            when (clearResource.status) {
                Status.SUCCESS -> {
                    mReporter.appAction("clearHistory -> SUCCESS", logTag)
                    mState.value = mState.value!!.copy(searchHistory = null)
                }
                Status.ERROR -> {
                    mReporter.appAction("clearHistory -> ERROR", logTag)
                    handleError(clearResource.error.orRuntimeException("Can not clear history"))
                }
                else -> {}
            }
        })
    }

    private fun resetFilterRequest() {
        mLastFilterRequest = FilterApiRequest()
    }

    /**
     * A query different from the last search started discards previous filters and keeps only the
     * in-stock flag, storing the new request. Otherwise the stored request is reused, with its
     * inStock brought in line with the switch. Example: a stored request with inStock=true while
     * the switch is off gives a stored and returned copy with inStock=false.
     */
    private fun getLastFiltersRequest(query: String?, showInStock: Boolean): FilterApiRequest {
        if (mLastSearchQuery != null && mLastSearchQuery != query) {
            return FilterApiRequest(inStock = showInStock).apply {
                mLastFilterRequest = this
            }
        }

        if (mLastFilterRequest != null) {
            if (mLastFilterRequest!!.inStock != showInStock) {
                mLastFilterRequest = mLastFilterRequest!!.copy(inStock = showInStock)
            }
        }

        // When no request is stored, a new one is returned but not stored.
        return mLastFilterRequest ?: FilterApiRequest(inStock = showInStock)
    }

    /**
     * Goes through saveFiltersResponse with a callback built from this view model. Nothing is
     * saved, and the callback never runs, when no filter response has been received yet.
     */
    fun saveDataForFilters(callback: ((Boolean) -> Unit)? = null) {
        saveFiltersResponse(SearchViewModelV2SaveDataForFiltersClosure(callback, this))
    }

    private fun saveFiltersResponse(callback: ((Boolean) -> Unit)? = null) {
        mReporter.appAction("saveFiltersResponse", logTag)
        val filtersData = mLastFilterResponse ?: return
        addOnClearAction(mData.saveFiltersContext(filtersData).observeUntilComplete(null) { resource ->
            when (resource.status) {
                Status.SUCCESS -> callback?.invoke(true)
                Status.ERROR -> callback?.invoke(false)
                else -> {}
            }
        })
    }

    /**
     * Stores the current filter request, or a blank one when none is set. The callback gets true
     * or false depending on the result.
     */
    fun saveFiltersRequest(callback: ((Boolean) -> Unit)? = null) {
        mReporter.appAction("saveFiltersRequest", logTag)
        addOnClearAction(mData.saveFiltersRequest(mLastFilterRequest ?: FilterApiRequest()).observeUntilComplete(null) { resource ->
            when (resource.status) {
                Status.SUCCESS -> callback?.invoke(true)
                Status.ERROR -> callback?.invoke(false)
                else -> {}
            }
        })
    }

    /**
     * On success the stored request replaces the current one, and the next page request uses it
     * through getLastFiltersRequest.
     */
    fun fetchFiltersRequest(callback: ((Boolean) -> Unit)? = null) {
        mReporter.appAction("fetchFiltersRequest", logTag)
        addOnClearAction(mData.getFiltersRequest().observeUntilComplete(null) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    mLastFilterRequest = resource.data
                    callback?.invoke(true)
                }
                Status.ERROR -> callback?.invoke(false)
                else -> {}
            }
        })
    }

    /**
     * liveSearch is always true for this screen's requests.
     */
    private fun getSearchResults(page: Int, size: Int, body: SearchProductsBody) =
        mData.postSearchProducts(page = page, size = size, body = body, liveSearch = true)
    private fun getUserSearchHistory() = mUser.userSearchHistory
    private fun getPopularSearch() = mData.getPopularSearchHistory()
    private fun clearUserSearchHistory() = mUser.clearSearchHistory()
    private fun subscribeOnStock(product: Product) = mPushes.subscribeOnProductInStock(product)
    private fun unsubscribeFromStock(product: Product) = mPushes.unsubscribeFromProductInStock(product)
    private fun addToWishList(product: Product) = mUser.addToWishList(product)
    private fun removeFromWishList(product: Product) = mUser.deleteFromWishList(product)
    private fun getCatalogForCheck(catalogId: String) = mData.getCatalogSubCatalogs(catalogId)
    private fun notifySearchItemOpened(entityId: String, type: String) = mUser.notifySearchItemOpened(entityId, type)

    /**
     * Replaces only the pagination inside the current state. This and pagination() rely on the
     * state value set in init.
     */
    private fun updatePagination(paginationChanges: PaginationData) {
        mState.value = mState.value!!.copy(pagination = paginationChanges)
    }

    private fun pagination() = mState.value!!.pagination

    private fun resetPagination() = updatePagination(PaginationData())

    fun observeCommands(owner: LifecycleOwner, view: SearchFragmentV2) {
        mCommands.observe(owner, view)
    }

    /**
     * Replaces the list with the page when clearResultsOnNextLoad is set and this is not a scroll
     * page, and clears the flag. Otherwise it appends the page's products that are not already
     * present by equality. Example: shown [A, B] and page [B, C] give [A, B, C].
     */
    private fun withSearchedProducts(oldState: State, resultProducts: List<Product>,
                                     isPagination: Boolean): State =
        if (mState.value!!.clearResultsOnNextLoad && !isPagination) {
            oldState.copy(
                clearResultsOnNextLoad = false,
                searchProducts = resultProducts
            )
        } else {
            val newProducts = ArrayList(oldState.searchProducts ?: mutableListOf())
            newProducts.addAll(resultProducts.filter { !newProducts.contains(it) })
            oldState.copy(searchProducts = newProducts)
        }

    private fun applyUserHistory(history: List<SearchHistoryEntity>) {
        mState.value = mState.value!!.copy(searchHistory = history)
    }

    private fun applyPopularSearch(history: List<SearchHistoryEntity>) {
        mState.value = mState.value!!.copy(popularSearch = history)
    }

    private fun setLoading(loading: Boolean) {
        mState.value = mState.value!!.copy(isLoading = loading)
    }

    /**
     * Returns the local cart item of a product from the repository chosen for the current mode.
     */
    fun getCartItemByProductId(productId: String): LiveData<Resource<CartItemEntity>> =
        getMBilling().getLocalCartItemByProductId(productId)

    /**
     * Returns at once if the product is not in the results. Otherwise it reads the local cart item
     * and rebuilds that product: wish lists are parsed from the item's JSON usersLists, cartCount
     * comes from count, inCart is count > 0 (count 0.5 gives true), and the stock and wish flags
     * are copied. The index is looked up again on the state at delivery time; if the product is
     * gone by then, the list is published unchanged.
     */
    private fun checkAndApplyProductChangesForSearchResults(productId: String) {
        val product = mState.value!!.searchProducts?.firstOrNull { it.id == productId } ?: return
        addOnClearAction(getMBilling().getLocalCartItemByProductId(productId).observeUntilComplete { productResource ->
            when (productResource.status) {
                Status.SUCCESS -> {
                    productResource.data?.let {
                        val oldState = mState.value!!
                        val oldProductsList: MutableList<Product>? =
                            oldState.searchProducts?.toMutableList()
                        val updatedProductIndex: Int? =
                            oldProductsList?.indexOfFirst { p -> p.id == it.productId }

                        val updatedProduct = if (updatedProductIndex != null &&
                            updatedProductIndex != -1
                        )
                            oldProductsList?.get(updatedProductIndex)
                        else null

                        val transformedProduct = if (updatedProduct != null) {
                            val wishListsDbSaveObj =
                                it.usersLists
                                    ?.parseJsonToObject(UserWishListsDbSaveObject::class)
                            updatedProduct.copy(
                                userWishLists = wishListsDbSaveObj?.userLists
                            ).apply {
                                cartCount = it.count
                                inCart = it.count > 0
                                subscribedOnStock = it.subscribedOnStock
                                inWishList = it.inWishList
                            }
                        } else null

                        if (updatedProductIndex != null && updatedProductIndex != -1 &&
                            transformedProduct != null
                        ) {
                            oldProductsList?.set(updatedProductIndex, transformedProduct)
                        }

                        mState.value = oldState.copy(
                            searchProducts = oldProductsList
                        )
                    }
                    mReporter.appAction("applyProductChanges -> SUCCESS", logTag)
                }
                Status.ERROR -> mReporter.appAction("applyProductChanges -> ERROR", logTag)
                else -> {}
            }
        })
    }

    /**
     * observeForever is not bound to a lifecycle, so the clear action removes the observer when
     * the view model is cleared. The flag makes registration and removal each happen at most once.
     */
    private fun observeCart() {
        if (!cartObserving) {
            getMBilling().liveLocalCartItems.observeForever(cartObserver)
            cartObserving = true
            mReporter.appAction("Cart observing started", where = logTag)
        }

        addOnClearAction {
            if (cartObserving) {
                getMBilling().liveLocalCartItems.removeObserver(cartObserver)
                cartObserving = false
                mReporter.appAction("Cart observing stopped", where = logTag)
            }
        }
    }

    /**
     * Errors go to the fragment as a command rather than into State.
     */
    private fun handleError(t: Throwable) {
        mCommands.enqueue(SearchViewModelV2HandleErrorInlinedEnqueueClosure(t))
    }

    /**
     * No State copy changes the app mode, so the same repository serves the view model's whole
     * lifetime. REGULAR and EXPRESS_PICKUP share the regular repository.
     */
    private fun getMBilling(): AbstractBillingRepository = when (getMode()) {
        Scopes.AppModeScope.AppMode.REGULAR, Scopes.AppModeScope.AppMode.EXPRESS_PICKUP -> mRegularBillingRepository
        Scopes.AppModeScope.AppMode.ORDER_EDIT -> mDisposableBillingRepository
    }

    private fun getMode() = mState.value!!.appMode

    /**
     * Whole screen state; every change publishes a copy. showInStock starts true, and
     * clearResultsOnNextLoad tells the next non-scroll page to replace the products rather than
     * append to them.
     */
    data class State(
        val appMode: Scopes.AppModeScope.AppMode,
        val isLoading: Boolean = false,
        val pagination: PaginationData = PaginationData(),
        val clearResultsOnNextLoad: Boolean = false,
        val searchQuery: String? = null,
        val searchResultIdentity: SearchResultIdentity? = null,
        val showInStock: Boolean = true,
        val searchProducts: List<Product>? = null,
        val searchCatalogs: List<SearchedCatalog>? = null,
        val popularSearch: List<SearchHistoryEntity>? = null,
        val searchHistory: List<SearchHistoryEntity>? = null
    ) {

        /**
         * Builds rows in priority order. The initial state gets history and popular searches;
         * otherwise a missing result gets a single no-results row; otherwise catalogs come first,
         * then products, then a loading row while a later page loads. System.nanoTime passes a new
         * value to those single rows on each build.
         */
        fun toUiList(): List<SearchBaseItem> {
            val data = mutableListOf<SearchBaseItem>()

            if (insertInitialStateOrDoNothing(data)) {
                return data
            }

            // A no-results row needs a non-blank query and no page loading, so it is not shown
            // while the first page is still loading.
            val isNoResults = (searchProducts.isNullOrEmpty() &&
                    searchCatalogs.isNullOrEmpty())
                    && searchQuery != null
                    && searchQuery.isNotBlank()
                    && !pagination.pageIsLoading
            if (isNoResults) {
                data.add(SearchNoResultsItem(System.nanoTime()))
                return data
            }

            searchCatalogs?.let {
                data.addAll(it.map { item ->  item.asSearchDynamicEntityItem() })
            }

            searchProducts?.let {
                data.addAll(
                    it.map { p -> p.asSearchProductItem(isBlockedByBL(p)) }
                )
            }
            // The footer appears only for pages after the first, because firstPageLoaded is false
            // while the first page loads.
            if (pagination.pageIsLoading && pagination.firstPageLoaded) {
                data.add(SearchLoadingItem(System.nanoTime()))
            }

            return data
        }

        /**
         * Needs both products and a non-blank query, so catalogs alone do not show the filter and
         * sort layout.
         */
        fun shouldShowFilterSortLayout(): Boolean {
            return !searchProducts.isNullOrEmpty() && !searchQuery.isNullOrBlank()
        }

        fun shouldShowClearRequestButton(): Boolean {
            return !searchQuery.isNullOrBlank()
        }

        /**
         * Returns false and leaves data untouched for a non-blank query of three or more
         * characters, or for one that already has products. Otherwise it fills data with the
         * history block and the popular block, each with its title only when that block is
         * non-empty, and returns true. Example: "ab" with no products shows history, while "ab"
         * left over from a longer query that has products still shows those products.
         */
        private fun insertInitialStateOrDoNothing(data: MutableList<SearchBaseItem>): Boolean {
            if (searchQuery != null && searchQuery.isNotBlank() &&
                (searchQuery.length >= 3 || !searchProducts.isNullOrEmpty())) {
                return false
            }

            val historyData = mutableListOf<SearchBaseItem>()
            val hist = searchHistory

            if (hist != null && hist.isNotEmpty()) {
                historyData.add(
                    SearchHistoryTitle(
                        R.string.search_history_title_user,
                        true
                    )
                )
                historyData.addAll(
                    hist
                        .map { it.asSearchDynamicEntityItem() }
                )
            }

            val popular = popularSearch
            if (popular != null && popular.isNotEmpty()) {
                historyData.add(
                    SearchHistoryTitle(
                        R.string.search_history_title_popular,
                        false
                    )
                )
                historyData.addAll(
                    popular
                        .map { it.asSearchDynamicEntityItem() }
                )
            }

            data.clear()
            data.addAll(historyData)

            return true
        }

        /**
         * Pre-order products are blocked only in ORDER_EDIT, the same rule the add-to-cart methods
         * apply.
         */
        private fun isBlockedByBL(product: Product): Boolean {
            if (appMode == Scopes.AppModeScope.AppMode.ORDER_EDIT) {
                if (product.preOrder == true) {
                    return true
                }
            }

            return false
        }
    }

    /**
     * Records the query, in-stock flag and filter request that produced the shown results.
     */
    class SearchResultIdentity(
        val query: String? = null,
        val showInStock: Boolean = true,
        val filter: FilterApiRequest? = null
    ) {
        /**
         * A null other never matches. The query and the flag are compared by value, but the filter
         * is compared by reference, so only the same FilterApiRequest instance counts; a request
         * rebuilt by getLastFiltersRequest therefore makes two identities differ.
         */
        fun isSame(other: SearchResultIdentity?): Boolean {
            other ?: return false
            if (query != other.query) return false
            if (showInStock != other.showInStock) return false
            if (filter !== other.filter) return false
            return true
        }
    }
}
