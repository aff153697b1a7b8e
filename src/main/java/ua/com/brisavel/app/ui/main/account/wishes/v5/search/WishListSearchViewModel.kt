/*
 * Drives a search screen over the user's wish list: it keeps one immutable State in LiveData and
 * rebuilds it by copy on every change, and toUiList turns that State into recycler rows. A typed
 * query shorter than three characters shows the wish history; a longer one is searched at once if
 * no search is running, otherwise after a one-second pause. Each new search first asks for
 * wish-list matches and, if that first page is empty, switches to general catalog results. Later
 * pages come from scroll events, a cart observer patches cart fields on products already shown,
 * and one-off UI actions reach the fragment as queued commands.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.search

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlin.math.ceil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.WishSearchBody
import ua.com.brisavel.app.model.enums.Status.ERROR
import ua.com.brisavel.app.model.enums.Status.SUCCESS
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.data.utils.sameAs
import ua.com.brisavel.app.persistance.data.utils.data.UserWishListsDbSaveObject
import ua.com.brisavel.app.persistance.special.asStatefulUpdate
import ua.com.brisavel.app.repository.AbstractBillingRepository
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.DisposableBillingRepository
import ua.com.brisavel.app.repository.PushRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.Scopes.AppModeScope
import ua.com.brisavel.app.repository.Scopes.ScopeKey
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.BaseWishRvItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishProductItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.asWishProductItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.asWishSearchProductItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.data.DividerTitleItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.data.WishSearchEmptyProductsItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.data.WishSearchLoadingItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.search.adapter.data.WishSearchProductItem
import ua.com.brisavel.app.ui.utils.pagination.PaginationData
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.orRuntimeException
import ua.com.brisavel.app.utils.parseJsonToObject
import ua.com.brisavel.app.utils.common.Reporter

/**
 * Two billing repositories are injected and one is picked per app mode (see mBilling); the user
 * and push repositories serve search, wish and stock-subscription calls.
 */
class WishListSearchViewModel @Inject constructor(
    private val mReporter: Reporter,
    private val mScopes: Scopes,
    private var mRegularBillingRepository: BillingRepository,
    private var mDisposableBillingRepository: DisposableBillingRepository,
    private val mData: DataRepository,
    private val mPushes: PushRepository,
    private val mUser: UserRepository,
) : BaseMvvmViewModel() {

    // State provider and LiveData 'state' creator
    // ------------------------------------------------------
    data class State(
        val appMode: AppModeScope.AppMode,
        val isLoading: Boolean = false,
        val pagination: PaginationData = PaginationData(),

        val clearResultsOnNextLoad: Boolean = false,
        val searchQuery: String? = null,
        val wishProducts: List<Product>? = null,
        val generalProducts: List<Product>? = null,
        val firstFiveWishes: List<Product>? = null
    ) {
        /**
         * Rows are built in a fixed order: the history block alone when it applies, otherwise an
         * optional empty-result row, an optional divider, wish matches, general matches and
         * finally a paging spinner.
         */
        fun toUiList(): List<BaseWishRvItem> = mutableListOf<BaseWishRvItem>().also { list ->

            // 1) First - insert initial state (wish history) if possible
            val initial = insertInitialStateOrDoNothing(list)
            // While the history block is shown, search results and spinners are left out entirely.
            if (initial) return list

            // 2) Insert 'no belonging products" component if necessary
            if (wishProducts.isNullOrEmpty() && !searchQuery.isNullOrBlank() && !pagination.pageIsLoading) {
                // Shown only once the wish request has finished (no page loading) and found
                // nothing for a non-blank query, so the row does not flash up while the first page
                // is still loading.
                list += WishSearchEmptyProductsItem(System.nanoTime())
            }

            // 3) Add divider title to the general results list
            if (wishProducts.isNullOrEmpty() && !generalProducts.isNullOrEmpty()) {
                // Happens after a search whose wish page was empty and fell through to general
                // results; applyGeneralProducts sets wishProducts to null at that point.
                list += DividerTitleItem(System.nanoTime(), R.string.wish_other_results_title)
            }

            // 4) Add search results
            wishProducts?.let {
                // Each product row carries a blocked flag computed from the mode this State was
                // created with.
                list += it.map { item -> item.asWishSearchProductItem(isBlockedByBL(item)) }
            }
            generalProducts?.let {
                list += it.map { item -> item.asWishSearchProductItem(isBlockedByBL(item)) }
            }

            // 5) Loading
            if (pagination.pageIsLoading && pagination.firstPageLoaded) {
                // Only for later pages; for the first page firstPageLoaded is still false, so the
                // spinner row is not added.
                list += WishSearchLoadingItem(System.nanoTime())
            }
        }

        /**
         * Returns true when it filled the list, which makes toUiList stop. For example,
         * searchQuery "ab" with three history products gives a history divider plus three rows;
         * searchQuery "abc" gives false and adds nothing.
         */
        private fun insertInitialStateOrDoNothing(list: MutableList<BaseWishRvItem>): Boolean {
            if ((searchQuery == null || searchQuery.length < 3) && !firstFiveWishes.isNullOrEmpty()) {
                list += DividerTitleItem(System.nanoTime(), R.string.wish_history_title)
                list += firstFiveWishes.map {
                    it.asWishProductItem(isBlockedByBL(it))
                }
                return true
            }
            return false
        }

        /**
         * In ORDER_EDIT mode a product with preOrder == true is blocked; null counts as not
         * blocked. The other modes never block.
         */
        private fun isBlockedByBL(product: Product): Boolean = when (appMode) {
            AppModeScope.AppMode.REGULAR -> false
            AppModeScope.AppMode.EXPRESS_PICKUP -> false
            AppModeScope.AppMode.ORDER_EDIT -> product.preOrder == true
        }
    }

    /**
     * Its value is set here and every later write is a copy of the current State, so the `!!`
     * reads throughout the class rely on it never being null. The app mode is read once here and
     * no copy in this class changes it.
     */
    private val mState = MutableLiveData(State(
        appMode = (mScopes.getOrOpenScope(ScopeKey.AppMode) as AppModeScope).appMode
    ))

    /**
     * Keeps every other State field and swaps only the paging data.
     */
    private fun updatePagination(update: PaginationData) {
        mState.value = mState.value!!.copy(pagination = update)
    }

    fun state(): LiveData<State> = mState
    /**
     * Read from the stored State, so it stays the mode found when the view model was built.
     */
    private val mode: AppModeScope.AppMode get() = mState.value!!.appMode
    /**
     * ORDER_EDIT uses the disposable repository and the other two modes use the regular one. Cart
     * reads, writes and the cart observer all go through this getter.
     */
    private val mBilling: AbstractBillingRepository
        get() = when (mode) {
            AppModeScope.AppMode.REGULAR -> mRegularBillingRepository
            AppModeScope.AppMode.EXPRESS_PICKUP -> mRegularBillingRepository
            AppModeScope.AppMode.ORDER_EDIT -> mDisposableBillingRepository
        }
    private val pagination: PaginationData get() = mState.value!!.pagination

    // Other operational data
    // ------------------------------------------------------
    private var mLastSearchQuery: String? = null
    /**
     * mLastSearchQuery is the query whose search last started (null means none is active);
     * mPostponedSearchQuery is the newest query waiting out the debounce delay.
     */
    private var mPostponedSearchQuery: String? = null

    // User actions
    // ------------------------------------------------------
    fun onQueryTyped(query: String) {
        mReporter.userAction("onQueryTyped [$query]", logTag)
        // Every keystroke goes through the debounce logic below rather than straight to a request.
        queueQueryOrPerformRequest(query)
    }

    fun notifyWithLastVisibleItemPosition(lastVisibleItem: Int) {
        // The PaginationData check decides from the last visible row whether another page is due;
        // loadNextPage itself does nothing while no query is set.
        if (pagination.shouldLoadMore(lastVisibleItem)) loadNextPage()
    }

    fun onProductItemClicked(product: Product) {
        mReporter.userAction("onProductItemClicked(${product.id})", logTag)
        // The view side receives the product through the command queue; no state changes here.
        mCommands.enqueue(WishListSearchViewModelOnProductItemClickedInlinedEnqueueClosure(product))
    }

    fun onProductItemReachedStockLimit() {
        mReporter.appAction("onProductItemReachedStockLimit", logTag)
        mCommands.enqueue(WishListSearchViewModelOnProductItemReachedStockLimitInlinedEnqueueClosure())
    }

    /**
     * The row's inWishList flag picks the call: true removes, false or null adds. On success the
     * history is reloaded and the callback gets `inWishList == false`, so a row that was false
     * gets true, while one that was true or null gets false. Failures are only logged and the
     * callback is not called.
     */
    fun changeWishFlag(item: WishSearchProductItem, callback: (Boolean) -> Unit) {
        mReporter.userAction("changeWishFlag(${item.item()?.id})", logTag)
        if (item.item() == null) return

        // Nothing happens if the row has no product, because of the early return above.
        val method = when (item.inWishList) {
            true -> removeFromWishList(item.item()!!)
            else -> addToWishList(item.item()!!)
        }
        addOnClearAction(method.observeUntilComplete { loaded ->
            when (loaded.status) {
                SUCCESS -> {
                    mReporter.userAction("changeWishFlag(${item.item()?.id}) -> SUCCESS", logTag)
                    loadWishHistory()
                    // The row's flag is read again when the reply arrives, so the callback
                    // reflects that value at that moment.
                    callback(item.inWishList == false)
                }
                ERROR -> mReporter.userAction("changeWishFlag(${item.item()?.id}) -> ERROR", logTag)
                else -> Unit
            }
        })
    }

    /**
     * Same toggle for history rows. Only subscribing also queues a command for the view, and that
     * command goes out before the request is made, whatever its result.
     */
    fun changeSubscriptionFlag(item: WishProductItem) {
        mReporter.userAction("changeSubscriptionFlag(${item.wishListItem()?.id}) [HISTORY]", logTag)
        if (item.wishListItem() == null) return

        val method = when (item.subscribedOnStock) {
            true -> unsubscribeFromStock(item.wishListItem()!!)
            else -> {
                // Queued before the subscribe request starts, so the view gets it even if the
                // request later fails.
                mCommands.enqueue(WishListSearchViewModelChangeSubscriptionFlagInlinedEnqueueClosure(item))
                subscribeOnStock(item.wishListItem()!!)
            }
        }
        addOnClearAction(method.observeUntilComplete { loaded ->
            when (loaded.status) {
                SUCCESS -> {
                    mReporter.userAction("changeSubscriptionFlag(${item.wishListItem()?.id}) -> SUCCESS [HISTORY]", logTag)
                }
                ERROR -> mReporter.userAction("changeSubscriptionFlag(${item.wishListItem()?.id}) -> ERROR [GISTORY]", logTag)
                else -> Unit
            }
        })
    }

    /**
     * Search-row version of the toggle above, using the row's own product accessor and its own
     * command type.
     */
    fun changeSubscriptionFlag(item: WishSearchProductItem) {
        mReporter.userAction("changeSubscriptionFlag(${item.item()?.id})", logTag)
        if (item.item() == null) return

        val method = when (item.subscribedOnStock) {
            true -> unsubscribeFromStock(item.item()!!)
            else -> {
                mCommands.enqueue(WishListSearchViewModelChangeSubscriptionFlagInlinedEnqueueClosure2(item))
                subscribeOnStock(item.item()!!)
            }
        }
        addOnClearAction(method.observeUntilComplete { loaded ->
            when (loaded.status) {
                SUCCESS -> {
                    mReporter.userAction("changeSubscriptionFlag(${item.item()?.id}) -> SUCCESS", logTag)
                }
                ERROR -> mReporter.userAction("changeSubscriptionFlag(${item.item()?.id}) -> ERROR", logTag)
                else -> Unit
            }
        })
    }

    fun onAddToCartButtonClicked(product: Product, navigationSource: String, position: Int) {
        mReporter.userAction("onAddToCartButtonClicked(${product.id})", logTag)

        // Reads the mode from the scope again instead of from State; in ORDER_EDIT a preOrder
        // product is turned away with a separate command and no add-to-cart command is queued.
        val appMode = (mScopes.getOrOpenScope(ScopeKey.AppMode) as AppModeScope).appMode
        if (appMode == AppModeScope.AppMode.ORDER_EDIT && product.preOrder == true) {
            mCommands.enqueue(WishListSearchViewModelOnAddToCartButtonClickedInlinedEnqueueClosure())
            return
        }
        mCommands.enqueue(WishListSearchViewModelOnAddToCartButtonClickedInlinedEnqueueClosure2(product, navigationSource, position))
    }

    fun addToCartSilently(product: Product, count: Double) {
        mReporter.userAction("addToCartSilently", logTag)

        val appMode = (mScopes.getOrOpenScope(ScopeKey.AppMode) as AppModeScope).appMode
        if (appMode == AppModeScope.AppMode.ORDER_EDIT && product.preOrder == true) {
            mCommands.enqueue(WishListSearchViewModelAddToCartSilentlyInlinedEnqueueClosure())
            return
        }

        // Goes straight to the mode's billing repository with no command to the view; only the
        // final SUCCESS or ERROR status is logged.
        val method = mBilling.addToCart(product, count = count.asStatefulUpdate(), comment = "".asStatefulUpdate())
        addOnClearAction(method.observeUntilComplete { loaded ->
            if (loaded.status == SUCCESS || loaded.status == ERROR) {
                mReporter.appAction("addToCartSilently -> ${loaded.status}", logTag)
            }
        })
    }

    fun removeFromCartSilently(product: Product) {
        mReporter.userAction("removeFromCartSilently", logTag)

        // Requires product.id to be non-null, since `!!` throws otherwise.
        val method = mBilling.deleteItemFromCart(product.id!!)
        addOnClearAction(method.observeUntilComplete { loaded ->
            if (loaded.status == SUCCESS || loaded.status == ERROR) {
                mReporter.appAction("removeFromCartSilently -> ${loaded.status}", logTag)
            }
        })
    }

    // Search logic
    // ------------------------------------------------------
    private fun queueQueryOrPerformRequest(query: String) {
        // A short query stops any search in progress: both query fields are cleared, so the next
        // query of three or more characters runs at once, and the stored short query makes
        // toUiList show the history when there is any.
        if (query.length < 3) {
            setLoading(false)
            mLastSearchQuery = null
            mPostponedSearchQuery = null
            mState.value = mState.value!!.copy(
                searchQuery = query
            )
            return
        }

        // Show loading progress
        if (query != mLastSearchQuery) setLoading(true)

        // Just perform request if no LAST query yet, else - do delayed request execution
        if (mLastSearchQuery == null) {
            // First query after a reset or short input: runs immediately with no delay.
            performSearch(query)
        } else {
            // Every keystroke starts its own delayed coroutine, but each one reads
            // mPostponedSearchQuery after waiting, so they all search the newest text. If "milk"
            // and then "milky" are typed within a second, the first coroutine to wake searches
            // "milky" and the next one is turned away by the same-query check in performSearch.
            viewModelScope.launch {
                mPostponedSearchQuery = query
                // Debounce typing: only the latest postponed query is searched
                delay(1000L)
                // The field is read after the delay, not captured before it.
                performSearch(mPostponedSearchQuery)
            }
        }
    }

    /**
     * Null input comes from an empty postponed slot and is ignored; repeating the query of the
     * last search started is ignored too.
     */
    private fun performSearch(query: String?) {
        if (query == null) return

        // If the query is same => do nothing
        if (mLastSearchQuery != null && mLastSearchQuery == query) return

        // Perform search
        resetPagination()
        // Sets the flag so that the first page of this search replaces old results instead of
        // being appended to them; the new query also becomes the key that stale replies are
        // checked against.
        mState.value = mState.value!!.copy(clearResultsOnNextLoad = true, searchQuery = query)
        loadNextPage()
        // Recorded after the load starts; later keystrokes compare against it to decide between an
        // immediate or delayed search and whether to show loading.
        mLastSearchQuery = query
    }

    // Pagination goes here
    // ------------------------------------------------------
    private fun loadNextPage() {
        // With no query stored there is nothing to page.
        val query = mState.value!!.searchQuery ?: return

        // We should first load WISH PRODUCTS (half of loading WISH PRODUCTS, half of loading GENERAL PRODUCTS)
        if (mState.value!!.clearResultsOnNextLoad) {
            // Called only when the first wish page succeeds; on an error, loadNextWishPage clears
            // loading itself.
            val callback: (Boolean) -> Unit = { isNotEmptyAnswer ->

                // If WISH PRODUCTS not empty - just unlock loading, else - load GENERAL PRODUCTS next (half + half)
                if (isNotEmptyAnswer) {
                    setLoading(false)
                } else {
                    // General results start from page one again rather than continuing the wish
                    // page count.
                    resetPagination()
                    loadNextGeneralPage(query, callback = WishListSearchViewModelLoadNextPageClosure1x1(this))
                }
            }
            // The first load of a search always queries the wish list, never the general catalog.
            loadNextWishPage(query, callback)
        }

        // Otherwise keep loading WISH PRODUCTS if there are any, else GENERAL PRODUCTS
        else {
            // Once general results have replaced wish results, wishProducts is null, so all later
            // pages of that search come from the general catalog.
            if (mState.value!!.wishProducts.isNullOrEmpty()) {
                loadNextGeneralPage(query) { setLoading(false) }
            } else {
                loadNextWishPage(query) { setLoading(false) }
            }
        }
    }

    private fun loadNextWishPage(query: String, callback: ((Boolean) -> Unit)? = null) {
        mReporter.appAction("loadNextWishPage", logTag)
        // Marked before the request so toUiList can tell a page is in progress (empty row hidden,
        // spinner for later pages).
        updatePagination(pagination.copy(pageIsLoading = true))

        // Page number and size are read from the paging state as it is at the start of the
        // request.
        val page = pagination.nextPageNumber()
        val method = getWishSearchResults(page, pagination.pageSize, query)
        addOnClearAction(method.observeUntilComplete {
            // Replies for a query the user has since replaced are dropped: if "milk" was still
            // loading when "milo" was searched, the "milk" reply finds "milo" in State and returns
            // without touching anything.
            if (query != mState.value!!.searchQuery) return@observeUntilComplete
            when (it.status) {
                SUCCESS -> {
                    mReporter.appAction("loadNextWishPage(${page}) -> SUCCESS", logTag)
                    it.data?.products?.let { applyWishProducts(it) }
                    // The page count is rounded up: totalCount 45 with pageSize 20 gives
                    // ceil(2.25) = 3 pages.
                    updatePagination(pagination.copy(
                        firstPageLoaded = true,
                        pageIsLoading = false,
                        pageTotalCount = ceil(it.data!!.totalCount / pagination.pageSize.toFloat()).toInt(),
                        lastLoadedPage = page
                    ))
                    // On SUCCESS the reply must carry data and a product list, since `!!` throws
                    // otherwise; an empty list reports false, which sends the first load on to
                    // general results.
                    callback?.invoke(it.data!!.products!!.isNotEmpty())
                }
                ERROR -> {
                    mReporter.appAction("loadNextWishPage(${page}) -> ERROR", logTag)
                    // Paging is unlocked and the loading flag cleared before the error goes to the
                    // view, so the next scroll can try again.
                    updatePagination(pagination.copy(pageIsLoading = false))
                    setLoading(false)
                    handleError(it.error.orRuntimeException("Error loading 'loadNextWishPage' page($page)"))
                }
                else -> Unit
            }
        })
    }

    private fun loadNextGeneralPage(query: String, callback: ((Boolean) -> Unit)? = null) {
        mReporter.appAction("loadNextGeneralPage", logTag)
        updatePagination(pagination.copy(pageIsLoading = true))

        val page = pagination.nextPageNumber()
        val method = getGeneralSearchResults(page, pagination.pageSize, WishSearchBody(query))
        addOnClearAction(method.observeUntilComplete {
            // Same stale-reply check as for wish pages, keyed to the query text.
            if (query != mState.value!!.searchQuery) return@observeUntilComplete
            when (it.status) {
                SUCCESS -> {
                    mReporter.appAction("loadNextGeneralPage(${page}) -> SUCCESS", logTag)
                    it.data?.products?.let { applyGeneralProducts(it) }
                    updatePagination(pagination.copy(
                        firstPageLoaded = true,
                        pageIsLoading = false,
                        pageTotalCount = ceil(it.data!!.totalCount / pagination.pageSize.toFloat()).toInt(),
                        lastLoadedPage = page
                    ))
                    callback?.invoke(it.data!!.products!!.isNotEmpty())
                }
                ERROR -> {
                    mReporter.appAction("loadNextGeneralPage(${page}) -> ERROR", logTag)
                    updatePagination(pagination.copy(pageIsLoading = false))
                    setLoading(false)
                    handleError(it.error.orRuntimeException("Error loading 'loadNextGeneralPage' page($page)"))
                }
                else -> Unit
            }
        })
    }

    /**
     * Runs at start-up and after each successful wish-flag change; the returned wishes replace
     * firstFiveWishes, and errors are only logged.
     */
    private fun loadWishHistory() {
        mReporter.appAction("loadWishHistory", logTag)

        addOnClearAction(firstFiveWishes.observeUntilComplete {
            when (it.status) {
                SUCCESS -> {
                    mReporter.appAction("loadWishHistory -> SUCCESS", logTag)
                    it.data?.wishes?.let { applyWishHistory(it) }
                }
                ERROR -> mReporter.appAction("loadWishHistory -> ERROR", logTag)
                else -> Unit
            }
        })
    }

    /**
     * A getter, so every call asks the user repository for a new LiveData.
     */
    private val firstFiveWishes get() = mUser.getFirstFiveWishes()

    private fun getWishSearchResults(
        page: Int, size: Int, request: String
    ): LiveData<Resource<CatalogProductsResponse>> = mUser.searchInWishList(page, size, request)

    /**
     * Sends the query as a request body rather than as a plain string like the wish search.
     */
    private fun getGeneralSearchResults(
        page: Int, size: Int, request: WishSearchBody
    ): LiveData<Resource<CatalogProductsResponse>> = mUser.postSearchProducts(page, size, request, true)

    // Other actions
    // ------------------------------------------------------
    private fun subscribeOnStock(product: Product): LiveData<Resource<Boolean>> {
        return mPushes.subscribeOnProductInStock(product)
    }

    private fun unsubscribeFromStock(product: Product): LiveData<Resource<Boolean>> {
        return mPushes.unsubscribeFromProductInStock(product)
    }

    private fun addToWishList(product: Product): LiveData<Resource<Boolean>> {
        return mUser.addToWishList(product)
    }

    private fun removeFromWishList(product: Product): LiveData<Resource<Boolean>> {
        return mUser.deleteFromWishList(product)
    }

    // Command observing
    // ------------------------------------------------------
    private val mCommands = ViewCommandProcessor<WishListSearchFragment>()

    /**
     * The fragment subscribes here with its lifecycle owner to receive queued commands.
     */
    fun observeCommands(owner: LifecycleOwner, view: WishListSearchFragment) {
        mCommands.observe(owner, view)
    }

    // Helpers
    // ------------------------------------------------------
    private fun applyGeneralProducts(products: List<Product>) {
        // On the first page of a search the general list replaces old results and clears the flag;
        // later pages append to it. Either way, wish results are dropped.
        mState.value!!.let {
            if (mState.value!!.clearResultsOnNextLoad) {
                mState.value = it.copy(
                    clearResultsOnNextLoad = false,
                    wishProducts = null,
                    generalProducts = products
                )
            } else {
                mState.value = it.copy(
                    wishProducts = null,
                    generalProducts = mutableListOf<Product>().also {
                        it.addAll(mState.value!!.generalProducts ?: mutableListOf())
                        it.addAll(products)
                    }
                )
            }
        }
    }

    /**
     * Mirror of applyGeneralProducts: the first page replaces the results and clears the flag,
     * later pages append, and general results are set to null each time.
     */
    private fun applyWishProducts(products: List<Product>) {
        mState.value!!.let {
            if (mState.value!!.clearResultsOnNextLoad) {
                mState.value = it.copy(
                    clearResultsOnNextLoad = false,
                    wishProducts = products,
                    generalProducts = null
                )
            } else {
                mState.value = it.copy(
                    wishProducts = mutableListOf<Product>().also { gen ->
                        gen.addAll(mState.value!!.wishProducts ?: mutableListOf())
                        gen.addAll(products)
                    },
                    generalProducts = null
                )
            }
        }
    }

    private fun applyWishHistory(products: List<Product>) {
        mState.value!!.let {
            mState.value = it.copy(firstFiveWishes = products)
        }
    }

    /**
     * Puts in a fresh PaginationData so page numbering and the loaded markers start over.
     */
    private fun resetPagination() {
        mState.value!!.let {
            mState.value = it.copy(pagination = PaginationData())
        }
    }

    /**
     * The isLoading flag lives apart from pagination.pageIsLoading; only this method changes it.
     */
    internal fun setLoading(loading: Boolean) {
        mState.value!!.let {
            mState.value = it.copy(isLoading = loading)
        }
    }

    // ===================================================
    fun getCartItemByProductId(productId: String): LiveData<Resource<CartItemEntity>> {
        // Local cart lookup through the repository for the current mode.
        return mBilling.getLocalCartItemByProductId(productId)
    }

    /**
     * Refreshes one product in the wish results from the local cart record; products not in that
     * list are skipped before any request is made.
     */
    private fun checkAndApplyProductChangesForWishResults(productId: String) {
        val listItem = mState.value!!.wishProducts?.find { it.id == productId } ?: return
        val method = mBilling.getLocalCartItemByProductId(productId)

        addOnClearAction(method.observeUntilComplete { loaded ->
            when (loaded.status) {
                SUCCESS -> {
                    loaded.data?.let { cartItem ->
                        val listCopy = mState.value!!.wishProducts?.toMutableList()
                        // The index is looked up again when the reply arrives, because the list
                        // may have changed since the request started.
                        val index = listCopy?.indexOfFirst { it.id == cartItem.productId }
                        val item = if (index != null && index != -1) listCopy?.get(index) else null
                        // A copy gets the cart record's wish lists, parsed from JSON, plus its
                        // count, subscription and wish flags; inCart is true only for a count
                        // above zero, so 2.0 gives true and 0.0 gives false.
                        val loadedItem = item?.copy(userWishLists = cartItem.usersLists?.parseJsonToObject(UserWishListsDbSaveObject::class)?.userLists)?.apply {
                            this.cartCount = cartItem.count
                            this.inCart = cartItem.count > 0
                            this.subscribedOnStock = cartItem.subscribedOnStock
                            this.inWishList = cartItem.inWishList
                        }

                        if (index != null && index != -1 && loadedItem != null) listCopy?.set(index, loadedItem)

                        // A new list instance goes into State so observers of the LiveData see a
                        // new value.
                        mState.value = mState.value!!.copy(wishProducts = listCopy)
                    }
                    mReporter.appAction("applyProductChanges -> SUCCESS", logTag)
                }
                ERROR -> {
                    mReporter.appAction("applyProductChanges -> ERROR", logTag)
                }
                else -> Unit
            }
        })
    }

    /**
     * Same refresh as for wish results, applied to the general results list.
     */
    private fun checkAndApplyProductChangesForGeneralResults(productId: String) {
        val listItem = mState.value!!.generalProducts?.find { it.id == productId } ?: return
        val method = mBilling.getLocalCartItemByProductId(productId)

        addOnClearAction(method.observeUntilComplete { loaded ->
            when (loaded.status) {
                SUCCESS -> {
                    loaded.data?.let { cartItem ->
                        val listCopy = mState.value!!.generalProducts?.toMutableList()
                        val index = listCopy?.indexOfFirst { it.id == cartItem.productId }
                        val item = if (index != null && index != -1) listCopy?.get(index) else null
                        val loadedItem = item?.copy(userWishLists = cartItem.usersLists?.parseJsonToObject(UserWishListsDbSaveObject::class)?.userLists)?.apply {
                            this.cartCount = cartItem.count
                            this.inCart = cartItem.count > 0
                            this.subscribedOnStock = cartItem.subscribedOnStock
                            this.inWishList = cartItem.inWishList
                        }

                        if (index != null && index != -1 && loadedItem != null) listCopy?.set(index, loadedItem)

                        mState.value = mState.value!!.copy(generalProducts = listCopy)
                    }
                    mReporter.appAction("applyProductChanges -> SUCCESS", logTag)
                }
                ERROR -> mReporter.appAction("applyProductChanges -> ERROR", logTag)
                else -> Unit
            }
        })
    }

    /**
     * Same refresh again, applied to the wish-history list.
     */
    private fun checkAndApplyProductChangesForWishHistory(productId: String) {
        val listItem = mState.value!!.firstFiveWishes?.find { it.id == productId } ?: return
        val method = mBilling.getLocalCartItemByProductId(productId)

        addOnClearAction(method.observeUntilComplete { loaded ->
            when (loaded.status) {
                SUCCESS -> {
                    loaded.data?.let { cartItem ->
                        val listCopy = mState.value!!.firstFiveWishes?.toMutableList()
                        val index = listCopy?.indexOfFirst { it.id == cartItem.productId }
                        val item = if (index != null && index != -1) listCopy?.get(index) else null
                        val loadedItem = item?.copy(userWishLists = cartItem.usersLists?.parseJsonToObject(UserWishListsDbSaveObject::class)?.userLists)?.apply {
                            this.cartCount = cartItem.count
                            this.inCart = cartItem.count > 0
                            this.subscribedOnStock = cartItem.subscribedOnStock
                            this.inWishList = cartItem.inWishList
                        }

                        if (index != null && index != -1 && loadedItem != null) listCopy?.set(index, loadedItem)

                        mState.value = mState.value!!.copy(firstFiveWishes = listCopy)
                    }
                    mReporter.appAction("applyProductChanges -> SUCCESS", logTag)
                }
                ERROR -> mReporter.appAction("applyProductChanges -> ERROR", logTag)
                else -> Unit
            }
        })
    }

    /**
     * Guards against registering the cart observer twice and against removing it when it is not
     * registered.
     */
    private var cartObserving: Boolean = false
    /**
     * Snapshot of the last cart list seen; each new emission is compared with it to find added,
     * changed and removed items.
     */
    private var mLastConsumedCart: List<CartItemEntity> = emptyList()
    /**
     * Example: a previous cart of A(1) and B(2) and a new cart of A(3) and C(1) refresh A
     * (changed) and C (new) from the local cart, and clear B's cart fields in every list.
     * Refreshes for added or changed items run asynchronously, while removals are applied to State
     * at once.
     */
    private val cartObserver = Observer<List<CartItemEntity>> { newCartList ->
        newCartList@
        // Each item not in the snapshot, or differing from its snapshot entry per sameAs, triggers
        // a refresh in all three product lists.
        for (newItem in newCartList) {
            // In case we have NEW item - fill this product FIELDS
            val prevIndex = mLastConsumedCart.indexOfFirst { it.productId == newItem.productId }
            if (prevIndex == -1) {
                mReporter.appAction("Cart observing -> detected changes (not in list) for product: ${newItem.productId}}", logTag)
                checkAndApplyProductChangesForWishResults(newItem.productId)
                checkAndApplyProductChangesForGeneralResults(newItem.productId)
                checkAndApplyProductChangesForWishHistory(newItem.productId)
                continue@newCartList
            }

            // In case we have old item - check if some FIELDS has been changed and apply them if so
            val prevItem = mLastConsumedCart.first { it.productId == newItem.productId }
            // Found only after the -1 check above, so `first` cannot fail here.
            if (!newItem.sameAs(prevItem)) {
                mReporter.appAction("Cart observing -> detected changes for product: ${newItem.productId}}", logTag)
                checkAndApplyProductChangesForWishResults(newItem.productId)
                checkAndApplyProductChangesForGeneralResults(newItem.productId)
                checkAndApplyProductChangesForWishHistory(newItem.productId)
            }
        }
        // In case an item has left the cart - clear its cart FIELDS in every list
        mLastConsumedCart.filter { old -> newCartList.none { it.productId == old.productId } }.forEach { removed ->
            val state = mState.value!!.takeIf { s -> listOf(s.wishProducts, s.generalProducts, s.firstFiveWishes).any { list -> list.orEmpty().any { it.id == removed.productId } } } ?: return@forEach
            mReporter.appAction("Cart observing -> detected removal for product: ${removed.productId}", logTag)
            // The product is copied before its cart fields are reset, so other holders of the
            // original instance are left unchanged.
            val clear = { list: List<Product>? -> list?.map { if (it.id == removed.productId) it.copy().apply { cartCount = 0.0; inCart = false } else it } }
            mState.value = state.copy(wishProducts = clear(state.wishProducts), generalProducts = clear(state.generalProducts), firstFiveWishes = clear(state.firstFiveWishes))
        }
        // Stored last, so the next emission is compared with this full list.
        mLastConsumedCart = newCartList
    }

    /**
     * Must stay below the declarations of cartObserver and mCommands, since Kotlin runs
     * initializers in order and observeCart would otherwise register a property that has not been
     * set yet.
     */
    init {
        observeCart()
        loadWishHistory()
    }

    /**
     * observeForever is used because a view model has no lifecycle owner of its own; the clear
     * action registered below removes the observer when the view model is cleared.
     */
    private fun observeCart() {
        if (!cartObserving) {
            mBilling.getLiveLocalCartItems().observeForever(cartObserver)
            cartObserving = true
            mReporter.appAction("Cart observing started", logTag)
        }
        addOnClearAction {
            if (cartObserving) {
                mBilling.getLiveLocalCartItems().removeObserver(cartObserver)
                cartObserving = false
                mReporter.appAction("Cart observing stopped", logTag)
            }
        }
    }
    // ===================================================

    private fun handleError(t: Throwable) {
        // Errors are not kept in State; they reach the fragment only as a queued command.
        mCommands.enqueue(WishListSearchViewModelHandleErrorInlinedEnqueueClosure(t))
    }
}
