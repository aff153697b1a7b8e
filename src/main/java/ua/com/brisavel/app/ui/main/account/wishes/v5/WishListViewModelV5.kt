/*
 * Runs a wish-list screen. It keeps one immutable State in LiveData, which the view renders
 * through toUiList, and it turns view intents into repository calls or queued view commands.
 * Construction loads the user's lists and then the first product page. It also starts observing
 * the local cart, so the cart fields of shown products follow cart changes. More product pages are
 * appended through PaginationData as the view reports its last visible position. Deleting a
 * product or a list takes two steps: the entry is first hidden through itemToDelete or
 * listToDelete, then committed or reverted.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import javax.inject.Inject
import kotlin.math.ceil
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.data.utils.sameAs
import ua.com.brisavel.app.persistance.special.asStatefulUpdate
import ua.com.brisavel.app.repository.AbstractBillingRepository
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.repository.DisposableBillingRepository
import ua.com.brisavel.app.repository.PushRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.Scopes.AppModeScope.AppMode
import ua.com.brisavel.app.repository.Scopes.AppModeScope.AppMode.EXPRESS_PICKUP
import ua.com.brisavel.app.repository.Scopes.AppModeScope.AppMode.ORDER_EDIT
import ua.com.brisavel.app.repository.Scopes.AppModeScope.AppMode.REGULAR
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.BaseWishRvItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishAddListItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishCategoryItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishListEmptyStateItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishLoadingItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishProductItem
import ua.com.brisavel.app.ui.utils.pagination.PaginationData
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.orRuntimeException
import ua.com.brisavel.app.utils.common.Reporter

/**
 * getMBilling picks one of the two injected billing repositories on each call, using the app mode
 * held in the state.
 */
class WishListViewModelV5 @Inject constructor(
    private val mReporter: Reporter,
    private val mUser: UserRepository,
    private var mRegularBillingRepository: BillingRepository,
    private var mDisposableBillingRepository: DisposableBillingRepository,
    private val mPushes: PushRepository,
    private val mScopes: Scopes
) : BaseMvvmViewModel() {

    /**
     * The app mode is read from the AppMode scope, which is opened if absent. Every later update
     * copies the current value, so appMode never changes for the life of this view model. The many
     * mState.value!! reads rely on this initial value never being replaced by null.
     */
    internal val mState = MutableLiveData(
        State((mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope).appMode)
    )
    /**
     * Queues commands for a WishListFragmentV5 and hands them over once observeCommands binds a
     * lifecycle owner and view.
     */
    private val mCommands = ViewCommandProcessor<WishListFragmentV5>()
    /**
     * Guard so that observeCart registers cartObserver at most once, and the clear action removes
     * it only when it is registered.
     */
    private var cartObserving = false

    /**
     * Snapshot of the cart emission last handled by cartObserver, used to diff the next one. It
     * starts empty, so on the first emission every cart entry counts as new and is checked.
     */
    private var mLastConsumedCart: List<CartItemEntity> = listOf()

    /**
     * Only products that are new in the cart or whose entity differs by sameAs() trigger a
     * refresh; a product removed from the cart is shown with a zero count.
     */
    private val cartObserver = Observer<List<CartItemEntity>> { newCartList ->
        // which products were updated
        newCartList.forEach { entity ->
            if (mLastConsumedCart.none { it.productId == entity.productId }) {
                // A product is checked here when it has no entry in the previous snapshot.
                mReporter.appAction(
                    "Cart observing -> detected changes (not in list) for product: ${entity.productId}}",
                    logTag
                )
                // checkAndApplyProductChanges returns at once when the product is not among
                // uncategorizedProducts, so cart entries for products that are not shown cost no
                // repository call.
                checkAndApplyProductChanges(entity.productId)
            } else {
                // first cannot throw here, because this branch runs only when an entry with this
                // productId exists in mLastConsumedCart.
                val existingEntity = mLastConsumedCart.first { it.productId == entity.productId }
                // sameAs decides what counts as a change. Entries it reports as equal trigger no
                // reload.
                if (!entity.sameAs(existingEntity)) {
                    mReporter.appAction(
                        "Cart observing -> detected changes for product: ${entity.productId}}",
                        logTag
                    )
                    checkAndApplyProductChanges(entity.productId)
                }
            }
        }
        // Removal pass: entries in the old snapshot whose productId is missing from newCartList.
        // For example, old cart [A, B] and new cart [B] gives A. If A is shown, its row gets
        // cartCount 0 and inCart false. If A is not shown, return@forEach skips it.
        mLastConsumedCart.filter { old -> newCartList.none { it.productId == old.productId } }.forEach { removed ->
            val products = mState.value!!.uncategorizedProducts?.takeIf { list -> list.any { it.id == removed.productId } } ?: return@forEach
            mReporter.appAction("Cart observing -> detected removal for product: ${removed.productId}", logTag)
            mState.value = mState.value!!.copy(uncategorizedProducts = products.map {
                // Only the matching product is replaced. Every other element keeps its instance.
                if (it.id == removed.productId) it.copy().apply { cartCount = 0.0; inCart = false } else it
            })
        }
        // remember last consumed cart
        mLastConsumedCart = newCartList
    }

    /**
     * This block must stay below mState, mCommands and cartObserver, because Kotlin runs property
     * initializers and init blocks in declaration order, and both calls use those fields.
     */
    init {
        initialLoad()
        observeCart()
    }

    /**
     * lists and uncategorizedProducts stay null until loaded. uncategorizedProducts grows as pages
     * are appended. itemToDelete and listToDelete hide an entry while its deletion is pending.
     */
    data class State(
        val appMode: AppMode,
        val lists: List<UserWishList>? = null,
        val uncategorizedProducts: List<Product>? = null,
        val pagination: PaginationData = PaginationData(),
        val isLoading: Boolean = false,
        val initialLoadPerformed: Boolean = false,
        val itemToDelete: WishProductItem? = null,
        val listToDelete: String? = null
    ) {
        /**
         * Builds the rows in a fixed order: lists header, user lists except listToDelete, the
         * add-list row, products header, products except itemToDelete, then the optional
         * empty-state and loading rows. The System.nanoTime() arguments give those rows a value
         * that differs on each build.
         */
        fun toUiList(): List<BaseWishRvItem> {
            val result = mutableListOf<BaseWishRvItem>()
            result.add(WishCategoryItem(R.string.wish_lists_categories_title))
            result.addAll(lists.orEmpty().mapNotNull { if (it.id != listToDelete) it.asWishUserListItem() else null })
            result.add(WishAddListItem(System.nanoTime()))
            result.add(WishCategoryItem(R.string.wish_lists_uncategorized_title))

            result.addAll(uncategorizedProducts?.mapNotNull {
                // hide the item awaiting postponed deletion
                if (it.id == itemToDelete?.productId) null else it.asWishProductItem(isBlockedByBL(it))
            }.orEmpty())
            // The empty state needs a successful page load, since loadNextPage sets lastLoadedPage
            // to the page number only on SUCCESS. The test uses the unfiltered list, so a single
            // product that is pending deletion hides its row but does not bring up the empty
            // state.
            if (uncategorizedProducts.isNullOrEmpty() && !pagination.pageIsLoading && pagination.lastLoadedPage > -1){
                result.add(WishListEmptyStateItem(System.nanoTime()))
            }
            // The loading footer appears only while a page after the first is loading.
            if (pagination.pageIsLoading && pagination.firstPageLoaded) {
                result.add(WishLoadingItem(System.nanoTime()))
            }
            return result
        }

        /**
         * True when at least one product remains after itemToDelete is hidden. Otherwise it is
         * true when a list remains after listToDelete is hidden and some list has a positive
         * productsCount, where null counts as 0. Example: no products and a single list of 3
         * products that is pending deletion gives false.
         */
        fun canShowSearchLine(): Boolean {
            val productsNotEmpty = uncategorizedProducts?.isNotEmpty() ?: false
            val productsNotEmptyFilteredCount = uncategorizedProducts?.filter { it.id != itemToDelete?.productId }?.size?.let { it > 0 } ?: false
            val listsNotEmpty = lists?.isNotEmpty() ?: false
            val listsNotEmptyFilteredCount = lists?.filter { it.id != listToDelete }?.size?.let { it > 0 }  ?: false
            val productInListsCount = lists?.count { (it.productsCount ?: 0) > 0 }?.let { it > 0 } ?: false
            val result = productsNotEmpty && productsNotEmptyFilteredCount ||
                    listsNotEmpty && listsNotEmptyFilteredCount && productInListsCount
            return result
        }

        /**
         * Both flags are required, so the button stays hidden until the first page has loaded.
         */
        fun canShowPlusButton(): Boolean {
            return initialLoadPerformed && pagination.firstPageLoaded
        }

        /**
         * Blocking applies only in ORDER_EDIT. A preOrder of null or false never blocks.
         */
        private fun isBlockedByBL(product: Product): Boolean =
            appMode == ORDER_EDIT && product.preOrder == true
    }

    // region View<->ViewModel Contract
    fun state(): LiveData<State> = mState
    /**
     * Commands enqueued before this call are handled by the processor.
     */
    fun observeCommands(owner: LifecycleOwner, view: WishListFragmentV5) {
        mCommands.observe(owner, view)
    }
    // endregion

    // region View Intents Handling
    private fun updatePagination(paginationChanges: PaginationData) {
        // Replaces the whole PaginationData, so callers copy pagination() first to keep the other
        // fields.
        mState.value = mState.value!!.copy(pagination = paginationChanges)
    }

    /**
     * Reads the current value. Because MutableLiveData.setValue stores the value immediately, a
     * read right after updatePagination already sees the change.
     */
    private fun pagination() = mState.value!!.pagination
    fun notifyWithLastVisibleItemPosition(lastVisibleItem: Int) {
        // PaginationData.shouldLoadMore decides from the last visible adapter position whether
        // another page is due.
        if (pagination().shouldLoadMore(lastVisibleItem)) {
            loadNextPage()
        }
    }

    /**
     * This path and addToCartSilently read the mode from the scope itself, not from the state, and
     * a pre-order product in ORDER_EDIT only enqueues a command.
     */
    fun onAddToCartButtonClicked(product: Product, navigationSource: String, position: Int) {
        mReporter.userAction("onAddToCartButtonClicked(${product.id})", logTag)
        if ((mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope).appMode == ORDER_EDIT && product.preOrder == true) {
            mCommands.enqueue(WishListViewModelV5OnAddToCartButtonClickedInlinedEnqueueClosure())
            return
        }
        return mCommands.enqueue(WishListViewModelV5OnAddToCartButtonClickedInlinedEnqueueClosure2(product, navigationSource, position))
    }

    fun addToCartSilently(product: Product, count: Double) {
        mReporter.userAction("addToCartSilently", logTag)
        if ((mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope).appMode == ORDER_EDIT && product.preOrder == true) {
            mCommands.enqueue(WishListViewModelV5AddToCartSilentlyInlinedEnqueueClosure())
            return
        }
        // The count and an empty comment are sent as stateful updates. Only the terminal SUCCESS
        // and ERROR statuses are logged, and the state is not touched here. Any change in the cart
        // reaches the list through cartObserver.
        addOnClearAction(
            getMBilling().addToCart(
                product, count = count.asStatefulUpdate(), comment =
                "".asStatefulUpdate()
            )
                .observeUntilComplete { resource ->
                    if (resource.status == Status.SUCCESS || resource.status == Status.ERROR) {
                        mReporter.appAction("addToCartSilently -> ${resource.status}", logTag)
                    }
                }
        )
    }

    fun removeFromCartSilently(product: Product) {
        mReporter.userAction("removeFromCartSilently", logTag)
        // product.id must not be null, because the !! throws otherwise.
        addOnClearAction(
            getMBilling().deleteItemFromCart(product.id!!)
                .observeUntilComplete { resource ->
                    if (resource.status == Status.SUCCESS || resource.status == Status.ERROR) {
                        mReporter.appAction("removeFromCartSilently -> ${resource.status}", logTag)
                    }
                }
        )
    }

    fun onProductItemClicked(product: Product) {
        mReporter.userAction("onProductItemClicked(${product.id})", logTag)
        return mCommands.enqueue(WishListViewModelV5OnProductItemClickedInlinedEnqueueClosure(product))
    }

    fun onProductItemReachedStockLimit() {
        mReporter.appAction("onProductItemReachedStockLimit", logTag)
        return mCommands.enqueue(WishListViewModelV5OnProductItemReachedStockLimitInlinedEnqueueClosure())
    }

    /**
     * Drops the loaded products, resets pagination and clears itemToDelete without deleting that
     * product on the server. listToDelete and lists are kept until initialLoad replaces lists.
     */
    fun onRefreshRequested() {
        mReporter.userAction("onRefreshRequested", logTag)
        with(mState.value!!) {
            mState.value = copy(uncategorizedProducts = null, pagination = PaginationData(), itemToDelete = null)
        }
        initialLoad()
    }

    fun refreshLists() {
        mReporter.appAction("refreshLists", logTag)
        // The loading flag is cleared in the callback whether or not the lists loaded.
        setLoading(true)
        loadUserLists(callback = { setLoading(false) })
    }

    fun refreshListsAfterResume() {
        mReporter.appAction("refreshListsAfterResume", logTag)
        // Nothing reloads until initialLoadPerformed is set.
        if (mState.value!!.initialLoadPerformed) {
            loadUserLists()
        }
    }

    /**
     * Nothing happens when the item has no wish-list product. Subscribed items are unsubscribed.
     * Otherwise a command is enqueued and the subscription is requested. The outcome is only
     * logged, and the state is not changed here.
     */
    fun changeSubscriptionFlag(item: WishProductItem) {
        mReporter.userAction("changeSubscriptionFlag(${item.wishListItem()?.id})", logTag)
        if (item.wishListItem() == null) return
        val wrap = if (item.subscribedOnStock) {
            unsubscribeFromStock(item.wishListItem()!!)
        } else {
            mCommands.enqueue(WishListViewModelV5ChangeSubscriptionFlagInlinedEnqueueClosure(item))
            subscribeOnStock(item.wishListItem()!!)
        }

        addOnClearAction(wrap
            .observeUntilComplete {
                when (it.status) {
                    Status.SUCCESS -> {
                        mReporter.userAction(
                            "changeSubscriptionFlag(${item.wishListItem()?.id}) -> SUCCESS",
                            logTag
                        )
                    }
                    Status.ERROR -> {
                        mReporter.userAction(
                            "changeSubscriptionFlag(${item.wishListItem()?.id}) -> ERROR",
                            logTag
                        )
                    }
                    else -> {}
                }
            }
        )
    }

    fun addToUserListClicked(item: WishProductItem) {
        mReporter.userAction("addToUserListCLicked(${item.productId})", logTag)
        // A command is enqueued only when the item has a wish-list product.
        item.wishListItem()?.let {
            mCommands.enqueue(WishListViewModelV5AddToUserListClickedLambdaInlinedEnqueueClosure10x1(it))
        }
    }

    /**
     * An earlier pending item is committed before the new one takes its place, so at most one
     * product is pending. Example: post A, then B: A is removed locally and on the server, and B
     * is hidden.
     */
    fun postItemToDelete(item: WishProductItem) {
        mReporter.userAction("postItemToDelete(${item.productId})", logTag)
        with(mState.value!!) {
            if (itemToDelete != null)
                deleteItemFromWishList(itemToDelete)
            // Copies mState.value rather than the with receiver, so the removal made by
            // deleteItemFromWishList above is kept.
            mState.value = mState.value!!.copy(itemToDelete = item)
        }
    }

    fun deletePostponedItem() {
        mReporter.userAction("deletePostponedItem", logTag)
        // Commits the pending item: it is removed from the products and deleted on the server.
        // itemToDelete itself is left in the state.
        mState.value!!.itemToDelete?.let {
            deleteItemFromWishList(it)
        }
    }

    fun revertPostponedDeletion() {
        mReporter.userAction("revertPostponedDeletion", logTag)
        // Only clears itemToDelete, so the product row shows again. Nothing is sent to the server.
        with(mState.value!!.itemToDelete) {
            mState.value = mState.value!!.copy(itemToDelete = null)
        }
    }

    /**
     * As with products, an earlier pending list is committed first. Its row leaves lists only once
     * the server reports SUCCESS, because deleteList is called here without a callback.
     */
    fun postListToDelete(listId: String) {
        mReporter.userAction("postListToDelete($listId)", logTag)
        with(mState.value!!) {
            if (listToDelete != null)
                deleteList(listToDelete)
            mState.value = mState.value!!.copy(listToDelete = listId)
        }
    }

    /**
     * listToDelete is cleared only in the success callback. On error the list stays hidden and the
     * error is passed to handleError.
     */
    fun deletePostponedList() {
        mReporter.userAction("deletePostponedList", logTag)
        mState.value!!.listToDelete?.let { listId ->
            deleteList(listId) {
                with(mState.value!!) {
                    mState.value = copy(listToDelete = null)
                }
            }
        }
    }

    fun revertPostponedList() {
        mReporter.userAction("revertPostponedList", logTag)
        // No request is sent, and the list reappears in toUiList.
        mState.value = mState.value!!.copy(listToDelete = null)
    }

    fun onAddNewListClicked() {
        mReporter.userAction("onAddNewListClicked", logTag)
        mCommands.enqueue(WishListViewModelV5OnAddNewListClickedInlinedEnqueueClosure())
    }

    fun onListClicked(list: UserWishList) {
        mReporter.userAction("onListClicked(${list.id})", logTag)
        mCommands.enqueue(WishListViewModelV5OnListClickedInlinedEnqueueClosure(list))
    }

    fun onSearchBarClicked() {
        mReporter.userAction("onSearchBarClicked", logTag)
        mCommands.enqueue(WishListViewModelV5OnSearchBarClickedInlinedEnqueueClosure())
    }

    /**
     * Removes the first product with the same id. The state is emitted again even when no product
     * matches. Nothing happens when the state or the product list is null.
     */
    fun removeOutdatedProduct(product: Product) {
        mReporter.appAction("applyExternalProductChanges", logTag)
        mState.value?.let { state ->
            state.uncategorizedProducts?.toMutableList()?.let { products ->
                products.indexOfFirst { it.id == product.id }.let {
                    if (it != -1) {
                        products.removeAt(it)
                    }
                }
                mState.value = state.copy(uncategorizedProducts = products)
            }
        }
    }

    // endregion

    // region Initial Load
    internal fun initialLoad(successCallback: (() -> Unit)? = null) {
        // On failure a command is enqueued with this view model. On success the optional
        // successCallback runs.
        performInitialLoad { success ->
            if (!success) {
                mCommands.enqueue(WishListViewModelV5InitialLoadInvokeInlinedEnqueueClosure1x1(this))
            } else successCallback?.invoke()
        }
    }

    /**
     * Sets loading, then loads the lists silently so their error is not shown. The first page is
     * requested only when the lists load. A lists failure reports false at once, and the page
     * result is passed to WishListViewModelV5PerformInitialLoadClosure1x1 along with callback.
     */
    private fun performInitialLoad(callback: ((success: Boolean) -> Unit)? = null) {
        setLoading(true)
        loadUserLists(silent = true) { listsLoaded ->
            if (!listsLoaded) {
                callback?.invoke(false)
                return@loadUserLists
            }
            loadNextPage(
                callback = WishListViewModelV5PerformInitialLoadClosure1x1(this, callback)
            )
        }
    }

    internal fun setLoading(loading: Boolean) {
        mState.value = mState.value!!.copy(isLoading = loading)
    }

    /**
     * silent only suppresses handleError. The callback still gets false. A SUCCESS with null data
     * leaves lists unchanged but still reports true.
     */
    private fun loadUserLists(silent: Boolean = false, callback: ((success: Boolean) -> Unit)? = null) {
        mReporter.appAction("loadUserLists", logTag)
        addOnClearAction(

            getUserLists().observeUntilComplete { listsResource ->
                when (listsResource.status) {
                    Status.SUCCESS -> {
                        mReporter.appAction("loadUserLists -> SUCCESS", logTag)
                        listsResource.data?.let { applyUserLists(it) }
                        callback?.invoke(true)
                    }
                    Status.ERROR -> {
                        mReporter.appAction("loadUserLists -> ERROR", logTag)
                        if (!silent)
                            handleError(listsResource.error.orRuntimeException())
                        callback?.invoke(false)
                    }
                    else -> {}
                }
            }
        )
    }

    /**
     * Replaces lists as a whole.
     */
    private fun applyUserLists(lists: List<UserWishList>) {
        mState.value = mState.value!!.copy(lists = lists)
    }

    /**
     * pageIsLoading is set before nextPageNumber is read, and this ordering works because
     * updatePagination stores the value synchronously.
     */
    private fun loadNextPage(callback: ((success: Boolean) -> Unit)? = null) {
        mReporter.appAction("loadNextPage", logTag)
        updatePagination(pagination().copy(pageIsLoading = true))
        val pageNumber = pagination().nextPageNumber()
        addOnClearAction(

            getProductsPage(pageNumber, pagination().pageSize)
                .observeUntilComplete { productsResource ->
                    when (productsResource.status) {
                        // productsResource.data!! below requires data on SUCCESS. A null wishes
                        // list appends nothing but still advances the pagination.
                        Status.SUCCESS -> {
                            mReporter.appAction(
                                "loadNextPage($pageNumber) -> SUCCESS",
                                logTag
                            )
                            productsResource.data?.wishes?.let { applyProducts(it) }
                            // pageTotalCount uses float division rounded up. Example: totalCount
                            // 45 and pageSize 20 give 45 / 20 = 2.25, so 3 pages.
                            updatePagination(
                                pagination().copy(
                                    firstPageLoaded = true,
                                    pageIsLoading = false,
                                    pageTotalCount = ceil(productsResource.data!!.totalCount.toFloat() / pagination().pageSize).toInt(),
                                    lastLoadedPage = pageNumber
                                )
                             )
                            callback?.invoke(true)
                        }
                        Status.ERROR -> {
                            mReporter.appAction("loadNextPage($pageNumber) -> ERROR", logTag)
                            // Errors before the first page reach the initial-load callback; later
                            // page errors go straight to the user. pageIsLoading is reset on
                            // error so the page can be requested again.
                            updatePagination(pagination().copy(pageIsLoading = false))
                            if (!pagination().firstPageLoaded) callback?.invoke(false)
                             else handleError(
                                 productsResource.error.orRuntimeException("Error loading wishList page($pageNumber)")
                             )
                        }
                        else -> {}
                    }
                }
        )
    }

    /**
     * Appends the new page after the products already held. Products that arrive on more than one
     * page are kept as they come.
     */
    private fun applyProducts(products: List<Product>) {
        mState.value = mState.value!!.let {
            val items = ArrayList<Product>()
            it.uncategorizedProducts?.let { items.addAll(it) }
            items.addAll(products)
            it.copy(uncategorizedProducts = items)
        }
    }

    /**
     * The product is removed from the state first, and then the server deletion is requested. The
     * server result is only logged, so the local removal stays even on ERROR. The request is sent
     * only when the item has a wish-list product.
     */
    private fun deleteItemFromWishList(item: WishProductItem) {
        mReporter.appAction("deleteItemFromWishList(${item.productId})", logTag)
        mState.value!!.let { state ->
            val products = state.uncategorizedProducts?.toMutableList()
            products?.let { list ->
                list.indexOfFirst { it.id == item.productId }.let {
                    if (it != -1) {
                        list.removeAt(it)
                    }
                }
            }
            mState.value = state.copy(uncategorizedProducts = products)

            item.wishListItem()?.let { product ->
                addOnClearAction(
                    deleteItemFromWishListOnMw(product)
                        .observeUntilComplete { resource ->
                            when (resource.status) {
                                Status.SUCCESS -> {
                                    mReporter.appAction(
                                        "deleteItemFromWishList(${item.productId}) -> SUCCESS",
                                        logTag
                                    )
                                }
                                Status.ERROR -> {
                                    mReporter.appAction(
                                        "deleteItemFromWishList(${item.productId}) -> ERROR",
                                        logTag
                                    )
                                }
                                else -> {}
                            }
                        }
                )
            }
        }
    }

    /**
     * The list is removed from the state only on SUCCESS, and the state is emitted only when the
     * id is found. The callback runs after any SUCCESS. On ERROR the error is shown and the
     * callback is not called.
     */
    private fun deleteList(listId: String, callback: (() -> Unit)? = null) {
        addOnClearAction(
            deleteUserWishList(listId)
                .observeUntilComplete { resource ->
                        when (resource.status) {
                            Status.SUCCESS -> {
                                mReporter.appAction(
                                    "deleteList($listId) -> SUCCESS",
                                    logTag
                                )
                                // The list id is searched in the state as it is when the response
                                // arrives, not when the request was made.
                                mState.value!!.let {
                                    val lists = it.lists?.toMutableList() ?: mutableListOf()
                                    lists.indexOfFirst { it.id == listId }.let {
                                        if (it != -1) {
                                            lists.removeAt(it)
                                            mState.value = mState.value!!.copy(lists = lists)
                                        }
                                    }
                                }
                                callback?.invoke()
                            }
                            Status.ERROR -> {
                                mReporter.appAction(
                                    "deleteList($listId) -> ERROR",
                                    logTag
                                )
                                handleError(resource.error.orRuntimeException())
                            }
                            else -> {}
                        }
                    }
        )
    }
    // endregion

    // region Billing Abstractions
    private fun getUserLists() = mUser.getUserWishLists()
    /**
     * page and size are passed unchanged, so the numbering follows PaginationData.nextPageNumber.
     */
    private fun getProductsPage(page: Int, size: Int) = mUser.getWishList(page, size)
    private fun subscribeOnStock(product: Product) = mPushes.subscribeOnProductInStock(product)
    private fun unsubscribeFromStock(product: Product) = mPushes.unsubscribeFromProductInStock(product)
    private fun deleteItemFromWishListOnMw(product: Product) = mUser.deleteFromWishList(product)
    private fun deleteUserWishList(id: String) = mUser.deleteUserWishList(id)
    // endregion

    // region Cart Management
    fun getCartItemByProductId(productId: String) = getMBilling().getLocalCartItemByProductId(productId)

    /**
     * Returns early when the product is not shown at call time. Otherwise it reads the local cart
     * item and applies it to the state as it is at response time. The product is looked up again
     * because products may have changed meanwhile.
     */
    private fun checkAndApplyProductChanges(productId: String) {
        val state = mState.value!!
        val currentProduct = state.uncategorizedProducts?.firstOrNull { it.id == productId } ?: run {
            return
        }

        addOnClearAction(
            getMBilling().getLocalCartItemByProductId(productId)
                .observeUntilComplete { resource ->
                    when (resource.status) {
                        Status.SUCCESS -> {
                            // With null data, meaning no cart item, the state stays as it is.
                            resource.data?.let { cartItem ->
                                mState.value!!.let { state ->
                                    val products = state.uncategorizedProducts?.toMutableList()
                                    val productIdx = products?.indexOfFirst { it.id == cartItem.productId } ?: -1
                                    products?.takeIf { productIdx != -1 }?.get(productIdx)?.let { currentProduct ->
                                        products[productIdx] = currentProduct.copy().apply {
                                            this.cartCount = cartItem.count
                                            // inCart is derived from the count, so a count of 0.0
                                            // marks the product as not in the cart.
                                            this.inCart = cartItem.count > 0.0
                                            this.subscribedOnStock = cartItem.subscribedOnStock
                                        }
                                    }
                                    // The state is emitted again even when the product has left
                                    // the list meanwhile.
                                    mState.value = state.copy(uncategorizedProducts = products)
                                }
                            }
                            mReporter.appAction("applyProductChanges -> SUCCESS", logTag)
                        }
                        Status.ERROR -> {
                            mReporter.appAction("applyProductChanges -> ERROR", logTag)
                        }
                        else -> {}
                    }
                }
        )
    }

    /**
     * observeForever is not tied to any lifecycle, so the clear action below removes the observer.
     * cartObserving keeps repeated calls from adding it twice.
     */
    private fun observeCart() {
        cartObserving = if (!cartObserving) {
            getMBilling().liveLocalCartItems.observeForever(cartObserver)
            mReporter.appAction("Cart observing started", logTag)
            true
        } else true

        addOnClearAction {
            if (cartObserving) {
                getMBilling().liveLocalCartItems.removeObserver(cartObserver)
                cartObserving = false
                mReporter.appAction("Cart observing stopped", logTag)
            }
        }
    }
    // endregion

    private fun handleError(t: Throwable) {
        // Errors reach the user only through this enqueued command.
        mCommands.enqueue(WishListViewModelV5HandleErrorInlinedEnqueueClosure(t))
    }

    private fun getMode() = mState.value!!.appMode
    /**
     * The when has no else branch, so every AppMode value needs a branch here. REGULAR and
     * EXPRESS_PICKUP share the regular repository.
     */
    private fun getMBilling(): AbstractBillingRepository =
        when (getMode()) {
            REGULAR, EXPRESS_PICKUP -> mRegularBillingRepository
            ORDER_EDIT -> mDisposableBillingRepository
        }

}
