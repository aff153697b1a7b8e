/*
 * Drives the screen for one user wish list, keeping everything in a single State LiveData: list
 * details, the products loaded so far, pagination, loading flags and a product whose deletion is
 * pending. The fragment must call initWithUserWishList first, because page and detail requests
 * read the list id from State. Pages are requested in loadNextPage and appended to the product
 * list. Cart changes arrive through a forever observer on the billing repository's local cart and
 * patch the matching product copies. One-off UI effects are queued as commands on a
 * ViewCommandProcessor that the fragment observes, and the billing repository is picked from the
 * app mode captured when State is created.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.userlist

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlin.math.ceil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ua.com.brisavel.app.model.AddProductToUserListsBody
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.model.WishList
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.data.utils.sameAs
import ua.com.brisavel.app.persistance.special.asStatefulUpdate
import ua.com.brisavel.app.repository.AbstractBillingRepository
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.repository.DisposableBillingRepository
import ua.com.brisavel.app.repository.PushRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.Scopes.AppModeScope
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.account.wishes.v5.asWishProductItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.BaseWishRvItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishLoadingItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishProductItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.userlist.dialogs.DialogUserWishListMenu.MenuItem
import ua.com.brisavel.app.ui.utils.pagination.PaginationData
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.orRuntimeException
import ua.com.brisavel.app.utils.common.Reporter

class UserWishListFragmentViewModel @Inject constructor(
    private val mReporter: Reporter,
    private val mUser: UserRepository,
    private var mRegularBillingRepository: BillingRepository,
    private var mDisposableBillingRepository: DisposableBillingRepository,
    private val mPushes: PushRepository,
    private val mScopes: Scopes
) : BaseMvvmViewModel() {

    /**
     * Guards against registering cartObserver twice and makes the clear action detach it only
     * once.
     */
    private var cartObserving = false

    // Data

    data class State(
        val appMode: AppModeScope.AppMode,
        val userWishList: UserWishList? = null,
        val products: List<Product>? = null,
        val pagination: PaginationData = PaginationData(),
        val isLoading: Boolean = false,
        val isAllProductAddedMessageVisible: Boolean = false,
        val itemToDelete: WishProductItem? = null
    ) {
        /**
         * Builds adapter rows from products, leaving out the product that is pending deletion so
         * it disappears at once while staying in products for a possible revert.
         */
        fun toUiList(): List<BaseWishRvItem> = mutableListOf<BaseWishRvItem>().apply {
            products?.mapNotNull {
                if (it.id != itemToDelete?.productId) it.asWishProductItem(it.isBlockedByBL()) else null
            }?.let { addAll(it) }

            // The loading footer appears only while a later page loads. The first page is shown
            // through isLoading instead, so both indicators never appear together.
            if (pagination.pageIsLoading && pagination.firstPageLoaded) add(
                WishLoadingItem(System.nanoTime()) //System.nanoTime() gives unique id for rv item
            )
        }


        /**
         * Enabled only when all four checks pass. Example: totalCount 60 fails the 50 window,
         * because addAllToCart requests a single page of 50. Example: 3 orderable products with
         * all 3 inCart gives allProductsInCart true, so the button is off.
         */
        val isAddAllToCartButtonActive: Boolean
            get() {
                val anyProductAvailable = products?.firstOrNull { (it.availableCount ?: 0.0) > 0.0 && it.allowToOrder == true } != null
                val totalCountFitWindow = pagination.totalCount <= 50
                val inCartCount = products?.count { it.isAvailableToOrderForUser() && it.inCart } ?: 0
                val availableToOrderCount = products?.count { it.isAvailableToOrderForUser() } ?: 0
                // With no orderable products, availableToOrderCount is 0 and this stays false, so
                // that case is decided by anyProductAvailable instead.
                val allProductsInCart = availableToOrderCount != 0 && inCartCount == availableToOrderCount
                // In ORDER_EDIT, at least one product must have preOrder exactly false. A null
                // preOrder does not count.
                val anyProductAllowedInMode =
                    appMode != AppModeScope.AppMode.ORDER_EDIT || products?.firstOrNull { it.preOrder == false } != null
                return anyProductAvailable && totalCountFitWindow && !allProductsInCart && anyProductAllowedInMode
            }

        /**
         * Marks rows that cannot be ordered. This is the same ORDER_EDIT plus preOrder condition
         * under which the add-to-cart handlers queue a separate command.
         */
        private fun Product.isBlockedByBL(): Boolean {
            return appMode == AppModeScope.AppMode.ORDER_EDIT && preOrder == true
        }

        /**
         * Null and empty lists both count as empty, but never while isLoading, so the empty
         * placeholder does not flash during a load.
         */
        val isEmpty: Boolean
            get() = !isLoading && products.isNullOrEmpty()

        fun canShowDotsButton(): Boolean = pagination.firstPageLoaded

    }


    // Cart Observing

    private var mLastConsumedCart: List<CartItemEntity> = listOf()
    /**
     * The observer diffs the new cart against the last consumed snapshot. A product is re-fetched
     * only when it is new to the cart or its entry no longer matches under sameAs. A product
     * removed from the cart is shown with a zero count. The snapshot is replaced only after the
     * loops, so every item is compared against the previous emission.
     */
    private val cartObserver = Observer<List<CartItemEntity>> { newCartList ->
        newCartList.forEach { cartItem ->
            if (mLastConsumedCart.indexOfFirst { it.productId == cartItem.productId } != -1) {
                // first cannot throw here, because the indexOfFirst check above confirmed a match.
                val oldCartItem = mLastConsumedCart.first { it.productId == cartItem.productId }
                if (!cartItem.sameAs(oldCartItem)) {
                    mReporter.appAction("Cart observing -> detected changes for product: ${cartItem.productId}}", logTag)
                    checkAndApplyProductChanges(cartItem.productId)
                }
            } else {
                mReporter.appAction("Cart observing -> detected changes (not in list) for product: ${cartItem.productId}}", logTag)
                checkAndApplyProductChanges(cartItem.productId)
            }
        }
        // Products that are not in the shown list are skipped. The others are replaced by copies
        // with zero count, so the Product instances already in State are not mutated.
        mLastConsumedCart.filter { old -> newCartList.none { it.productId == old.productId } }.forEach { removed ->
            val products = mState.value!!.products?.takeIf { list -> list.any { it.id == removed.productId } } ?: return@forEach
            mReporter.appAction("Cart observing -> detected removal for product: ${removed.productId}", logTag)
            mState.value = mState.value!!.copy(products = products.map {
                if (it.id == removed.productId) it.copy().apply { cartCount = 0.0; inCart = false } else it
            })
        }
        mLastConsumedCart = newCartList
    }

    /**
     * The observer is registered once, but every call adds another clear action. Each one checks
     * cartObserving, so only the first to run detaches.
     */
    private fun observeCart() {
        if (!cartObserving){
            mBilling.liveLocalCartItems.observeForever(cartObserver)
            cartObserving = true
            mReporter.appAction("Cart observing started", logTag)
        }

        addOnClearAction {
            if (cartObserving) {
                // Resolves mBilling again at clear time. It gives the same repository as at
                // registration, because appMode is set once in the initial State and no copy in
                // this class changes it.
                mBilling.liveLocalCartItems.removeObserver(cartObserver)
                cartObserving = false
                mReporter.appAction("Cart observing stopped", logTag)
            }
        }
    }

    // Public API

    fun state(): LiveData<State> = mState

    fun observeCommands(owner: LifecycleOwner, view: UserWishListFragment) = mCommands.observe(owner, view)

    /**
     * Page errors from here go through handleError, because no callback is passed and the first
     * page is already loaded by then.
     */
    fun notifyWithLastVisibleItemPosition(lastVisibleItem: Int) {
        if (pagination().shouldLoadMore(lastVisibleItem)) loadNextPage()
    }

    fun onAddToCartButtonClicked(product: Product, navigationSource: String, position: Int) {
        mReporter.userAction("onAddToCartButtonClicked(${product.id})", logTag)
        // Reads the mode from the scope rather than from State. In ORDER_EDIT a preOrder product
        // gets a parameterless command instead of the add-to-cart command that carries product,
        // source and position.
        if ((mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as AppModeScope).appMode == AppModeScope.AppMode.ORDER_EDIT
            && product.preOrder == true
        ) {
            mCommands.enqueue(UserWishListFragmentViewModelOnAddToCartButtonClickedInlinedEnqueueClosure())
        } else {
            mCommands.enqueue(
                UserWishListFragmentViewModelOnAddToCartButtonClickedInlinedEnqueueClosure2(
                    product,
                    navigationSource,
                    position
                )
            )
        }
    }

    /**
     * Uses the same ORDER_EDIT and preOrder gate as onAddToCartButtonClicked. Otherwise it adds
     * straight to the mode's cart without any UI command, and only terminal statuses are logged.
     */
    fun addToCartSilently(product: Product, count: Double) {
        mReporter.userAction("addToCartSilently", logTag)
        if ((mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as AppModeScope).appMode == AppModeScope.AppMode.ORDER_EDIT
            && product.preOrder == true
        ) {
            mCommands.enqueue(UserWishListFragmentViewModelAddToCartSilentlyInlinedEnqueueClosure())
        } else {
            // State is not touched here. The resulting cart change reaches cartObserver, which
            // refreshes the product row.
            mBilling.addToCart(
                product,
                count = count.asStatefulUpdate(),
                comment = "".asStatefulUpdate()
            ).observeUntilComplete { resource ->
                when(resource.status){
                    Status.SUCCESS, Status.ERROR -> mReporter.appAction("addToCartSilently -> ${resource.status}", logTag)
                    else -> {}
                }
            }.let(::addOnClearAction)
        }
    }

    fun removeFromCartSilently(product: Product) {
        mReporter.userAction("removeFromCartSilently", logTag)

        // product.id must be non-null, since the !! throws otherwise. The row is updated later by
        // cartObserver's removal branch, not here.
        mBilling.deleteItemFromCart(product.id!!).observeUntilComplete { resource ->
            when (resource.status) {
                Status.SUCCESS,
                Status.ERROR -> mReporter.appAction("removeFromCartSilently -> ${resource.status}", logTag)
                else -> {}
            }
        }.let(::addOnClearAction)
    }

    fun onProductItemClicked(product: Product) {
        mReporter.userAction("onProductItemClicked(${product.id})", logTag)
        mCommands.enqueue(UserWishListFragmentViewModelOnProductItemClickedInlinedEnqueueClosure(product))
    }

    fun onProductItemReachedStockLimit() {
        mReporter.appAction("onProductItemReachedStockLimit", logTag)
        mCommands.enqueue(UserWishListFragmentViewModelOnProductItemReachedStockLimitInlinedEnqueueClosure())
    }

    fun onRefreshRequested() {
        mReporter.userAction("onRefreshRequested", logTag)
        // Resetting pagination and products makes page numbering start over, so new pages are not
        // appended to the old list. The pending deletion is discarded the same way
        // revertPostponedDeletion does it.
        mState.value = mState.value!!.copy(
            pagination = PaginationData(),
            products = null,
            itemToDelete = null,
        )
        initialLoad()
    }


    fun changeSubscriptionFlag(item: WishProductItem) {
        mReporter.userAction("changeSubscriptionFlag(${item.wishListItem()?.id})", logTag)
        // Products without a wish-list item are ignored. The same item is read again for the
        // request below.
        if (item.wishListItem() == null) return

        (if (item.subscribedOnStock) {
            unsubscribeFromStock(item.wishListItem()!!)
        } else {
            // When subscribing, the command is queued before the request is made. Unsubscribing
            // queues nothing, and the row's flag is not changed in either case.
            mCommands.enqueue(UserWishListFragmentViewModelChangeSubscriptionFlagInlinedEnqueueClosure(item))
            subscribeOnStock(item.wishListItem()!!)
        }).let { call ->
            call.observeUntilComplete { resource ->
                when (resource.status) {
                    Status.SUCCESS -> mReporter.userAction("changeSubscriptionFlag(${item.wishListItem()?.id}) -> SUCCESS", logTag)
                    Status.ERROR -> mReporter.userAction("changeSubscriptionFlag(${item.wishListItem()?.id}) -> ERROR", logTag)
                    else -> {}
                }
            }
        }.let(::addOnClearAction)
    }

    fun addToUserListClicked(item: WishProductItem) {
        mReporter.userAction("addToUserListCLicked(${item.productId})", logTag)
        // Nothing is queued when the row has no wish-list item.
        item.wishListItem()?.let { product ->
            mCommands.enqueue(
                UserWishListFragmentViewModelAddToUserListClickedLambdaInlinedEnqueueClosure10x1(
                    product
                )
            )
        }
    }

    /**
     * [Important]:
     * Видалення закладки з вішліста відбувається не одразу а з відкладенням
     * після виклику [revertPostponedDeletion] можемо повернути закладку назад
     *
     * *Одразу видаляється тільки локально*
     */
    fun postItemToDelete(item: WishProductItem) {
        mReporter.userAction("postItemToDelete(${item.productId})", logTag)
        // Only one deletion can be pending at a time. Example: posting A and then B commits A
        // locally and on the server, then hides B.
        if (mState.value!!.itemToDelete != null) deleteItemFromWishList(mState.value!!.itemToDelete!!)
        mState.value = mState.value!!.copy(itemToDelete = item)
    }

    fun deletePostponedItem() {
        mReporter.userAction("deletePostponedItem", logTag)
        // Does nothing when no deletion is pending.
        mState.value!!.itemToDelete?.let(::deleteItemFromWishList)
    }

    fun revertPostponedDeletion() {
        mReporter.userAction("revertPostponedDeletion", logTag)
        // The product was only filtered out in toUiList, never removed from products, so clearing
        // this brings its row back.
        mState.value = mState.value!!.copy(itemToDelete = null)
    }

    fun onDotsMenuClicked() {
        mReporter.userAction("onDotsMenuClicked", logTag)
        mCommands.enqueue(object : Command<Any?> {
            override fun execute(view: Any?) {
                (view as UserWishListFragment).showDotsMenu(mState.value!!.userWishList?.title)
            }
        })
    }

    fun onMenuItemSelected(item: MenuItem) {
        mReporter.userAction("onMenuItemSelected($item)", logTag)
        when(item) {
            MenuItem.EDIT -> {
                // EDIT queues its command only when both id and title are present. SHARE needs a
                // shareUrl and reads the title at execution time.
                val id = mState.value!!.userWishList?.id
                val name = mState.value!!.userWishList?.title
                if (id != null && name != null)
                    mCommands.enqueue(UserWishListFragmentViewModelOnMenuItemSelectedInlinedEnqueueClosure(name, id))
            }
            MenuItem.SHARE -> {
                mState.value!!.userWishList?.shareUrl?.let { urlInlined ->
                    mCommands.enqueue(object: Command<Any?> {
                        override fun execute(view: Any?) {
                            (view as UserWishListFragment).showShareDialog(mState.value!!.userWishList?.title, urlInlined)
                        }
                    })
                }
            }
            MenuItem.DELETE -> {
                mCommands.enqueue(UserWishListFragmentViewModelOnMenuItemSelectedInlinedEnqueueClosure2())
            }
            else -> {}
        }
    }

    fun refreshWishListModel() {
        mReporter.appAction("refreshWishListModel", logTag)
        loadAndApplyWishListDetails()
    }

    /**
     * Drops the product from the list when it no longer reports membership in this wish list.
     * Example: userWishLists is null, or has this list's id with inWishList false, so the product
     * is removed.
     */
    fun checkPossiblyOutdatedProduct(product: Product) {
        mReporter.appAction("checkPossiblyOutdatedProduct(${product.id})", logTag)
        product.userWishLists.let {
            if (it == null) removeOutdatedProduct(product)
            else {
                it.find { userWishListRelationItem ->
                    userWishListRelationItem.wishList.id == mState.value!!.userWishList?.id
                            && userWishListRelationItem.inWishList
                }.let { item -> if (item == null) removeOutdatedProduct(product) }
            }
        }
    }

    fun onAddAllToCartClicked() {
        mReporter.userAction("onAddAllToCartClicked", logTag)
        addAllToCart()
    }

    // Implementation


    internal fun Product.canBeAddedToCartInCurrentMode(): Boolean {
        // Only ORDER_EDIT restricts ordering. A preOrder of null counts as not allowed, because it
        // is compared with false.
        if (mode != AppModeScope.AppMode.ORDER_EDIT)
            return true
        else {
            return preOrder == false
        }
    }

    /**
     * Does nothing if the product is absent. Pagination totals are left unchanged.
     */
    private fun removeOutdatedProduct(product: Product) {
        val oldProducts = mState.value!!.products?.toMutableList() ?: mutableListOf()
        oldProducts
            .indexOfFirst { it.id == product.id }
            .let { index ->
                if (index != -1) {
                    oldProducts.removeAt(index)
                    mState.value = mState.value!!.copy(products = oldProducts)
                }
            }
    }

    private fun addAllToCart() {
        setLoading(true)
        // Requests page 0 with size 50, regardless of which pages are already loaded, and hands
        // the result to the closure together with the mediator it completes. The userWishList and
        // its id must be set, or the !! throws.
        MediatorLiveData<Resource<Boolean>>().let { mainLiveData ->
            mainLiveData.addSourceAndConsumeRawResult(
                source = getProductsPage(mState.value!!.userWishList!!.id!!, 0, 50),
                result = mainLiveData,
                consumerCallback = UserWishListFragmentViewModelAddAllToCartClosure(mainLiveData, this@UserWishListFragmentViewModel)
            )

            // On success the confirmation message is shown and a timer to hide it is scheduled. On
            // error the message is logged and the view is notified.
            mainLiveData.observeUntilComplete { resource ->
                when(resource.status) {
                    Status.SUCCESS -> {
                        setLoading(false)
                        mState.value = mState.value!!.copy(isAllProductAddedMessageVisible = true)
                        postponeMessageHide()
                    }
                    Status.ERROR -> {
                        val message = resource.error.orRuntimeException().message ?: "Error occurred"
                        mReporter.appAction(message, logTag)
                        setLoading(false)
                        handleError(resource.error.orRuntimeException())
                    }
                    else -> {}
                }
            }.let(::addOnClearAction)
        }
    }

    private fun postponeMessageHide() {
        // Runs in viewModelScope, so the 3000 ms wait is cancelled if the view model is cleared
        // before it ends.
        viewModelScope.launch {
            delay(3000)
            mState.value = mState.value!!.copy(isAllProductAddedMessageVisible = false)
        }
    }

    private fun deleteItemFromWishList(item: WishProductItem) {
        mReporter.appAction("deleteItemFromWishList(${item.productId})", logTag)
        // The product is removed locally before the server call. If products is null, the state is
        // copied with null again.
        mState.value!!.products
            ?.toMutableList()
            .apply {
                (this?.indexOfFirst { it.id == item.productId } ?: -1).let { index ->
                    if (index != -1) { this?.removeAt(index) }
                }
                mState.value!!.copy(products = this).also { mState.value = it }
            }
        // The server request runs only when the row has a wish-list item. Its result is logged and
        // does not change State.
        item.wishListItem()?.let { product ->
            deleteItemFromWishListOnMw(product, mState.value!!.userWishList?.id).observeUntilComplete { resource ->
                when (resource.status) {
                    Status.SUCCESS -> mReporter.appAction("deleteItemFromWishList(${item.productId}) -> SUCCESS", logTag)
                    Status.ERROR -> mReporter.appAction("deleteItemFromWishList(${item.productId}) -> ERROR", logTag)
                    else -> {}
                }
            }.let { liveData ->
                addOnClearAction(liveData)
            }
        }
    }

    private fun loadAndApplyWishListDetails() {
        val wishListId = mState.value!!.userWishList?.id
        // Without a list id this does nothing. On success the whole userWishList is replaced with
        // the server data.
        if (wishListId != null) {
            setLoading(true)
            mReporter.appAction("loadAndApplyWishListDetails($wishListId)", logTag)
            getWishListDetails(wishListId).observeUntilComplete { resource ->
                when(resource.status) {
                    Status.SUCCESS -> {
                        mReporter.appAction("loadAndApplyWishListDetails($wishListId) -> SUCCESS", logTag)
                        mState.value = mState.value!!.copy(
                            userWishList = resource.data
                        )
                        setLoading(false)
                    }
                    Status.ERROR -> {
                        mReporter.appAction("loadAndApplyWishListDetails($wishListId) -> ERROR", logTag)
                        setLoading(false)
                        handleError(resource.error.orRuntimeException())
                    }
                    else -> {}
                }
            }.let(::addOnClearAction)
        }
    }

    private fun updatePagination(paginationChanges: PaginationData) {
        mState.value!!.copy(
            pagination = paginationChanges
        ).also { mState.value = it }
    }

    private fun pagination(): PaginationData = mState.value!!.pagination

    /**
     * Only a failure of the first page reaches this callback as false, because loadNextPage
     * reports later failures through handleError. The failure is turned into a command that
     * receives this view model.
     */
    internal fun initialLoad(successCallback: (() -> Unit)? = null) {
        performInitialLoad { loadedSuccessfully ->
            if (!loadedSuccessfully) {
                mCommands.enqueue(UserWishListFragmentViewModelInitialLoadInvokeInlinedEnqueueClosure1x1(this))
            } else successCallback?.invoke()
        }
    }

    private fun performInitialLoad(callback: ((Boolean) -> Unit)? = null) {
        // isLoading covers the whole first-page load and is cleared whenever loadNextPage calls
        // back.
        setLoading(true)
        loadNextPage { hasLoadedSuccessfully ->
            setLoading(false)
            callback?.invoke(hasLoadedSuccessfully)
        }
    }

    private fun loadNextPage(callback: ((Boolean) -> Unit)? = null) {
        mReporter.appAction("loadNextPage", logTag)
        // indicate loading process for UI
        updatePagination(pagination().copy(pageIsLoading = true))

        // Computed after pageIsLoading is set. The copy keeps every other pagination field, so the
        // next number still comes from lastLoadedPage as before.
        val nextPageNumber = pagination().nextPageNumber()
        getProductsPage(
            mState.value!!.userWishList?.id ?: "ERR",
            nextPageNumber,
            pagination().pageSize
        )
            // consume loaded page
            .observeUntilComplete { wishListResource ->
                when (wishListResource.status) {
                    // update [products] and [pagination]
                    Status.SUCCESS -> {
                        mReporter.appAction("loadNextPage(${nextPageNumber}) -> SUCCESS", logTag)
                        // If wishes is null, nothing is appended, but pagination still advances to
                        // this page.
                        wishListResource.data?.wishes?.let {
                            applyProducts(it)
                        }

                        // Example: totalCount 45 with pageSize 20 gives ceil(2.25) = 3 pages.
                        // pageTotalCount and totalCount are refreshed from every page response.
                        updatePagination(
                            pagination().copy(
                                // indicate successful load for safe loading next time
                                firstPageLoaded = true,
                                // indicate loading process completion for UI
                                pageIsLoading = false,
                                pageTotalCount = ceil(wishListResource.data!!.totalCount.toFloat() / pagination().pageSize).toInt(),
                                totalCount = wishListResource.data.totalCount,
                                // remember loaded page number
                                lastLoadedPage = nextPageNumber
                            )
                        )
                        callback?.invoke(true)
                    }
                    // show error or report the failure to the caller
                    Status.ERROR -> {
                        mReporter.appAction("loadNextPage(${nextPageNumber}) -> ERROR", logTag)
                        // indicate loading process completion for UI
                        updatePagination(pagination().copy(pageIsLoading = false))
                        // Once the first page is loaded, a page failure is shown as an error and
                        // the page can be requested again. Before that, the failure is passed back to
                        // initialLoad, which decides what to show.
                        if (pagination().firstPageLoaded) handleError(
                            wishListResource.error.orRuntimeException(
                                "Error loading wishList page($nextPageNumber)"
                            )
                        )
                        else callback?.invoke(false)
                    }
                    else -> {}
                }
            }.let(::addOnClearAction)
    }


    /**
     * Appends in arrival order without de-duplication, so the same page must not be applied twice.
     */
    private fun applyProducts(products: List<Product>) {
        mutableListOf<Product>().apply {
            mState.value!!.products?.let { addAll(it) }
            addAll(products)
        }.let {
            mState.value!!.copy(
                products = it
            ).also { updatedState -> mState.value = updatedState }
        }
    }

    /**
     * Uses the cart of the repository chosen for the current mode.
     */
    fun getCartItemByProductId(productId: String): LiveData<Resource<CartItemEntity>> {
        return mBilling.getLocalCartItemByProductId(productId)
    }

    /**
     * Returns early for products not in the shown list, so cart changes to unrelated products
     * cause no lookup.
     */
    private fun checkAndApplyProductChanges(productId: String){
        mState.value!!.products
            ?.firstOrNull { it.id == productId }
            ?: return

        mBilling.getLocalCartItemByProductId(productId).observeUntilComplete { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    resource.data?.let { cartItem ->
                        mState.value!!.products
                            ?.toMutableList()
                            ?.apply {
                                val index = indexOfFirst { it.id == cartItem.productId }
                                val oldProduct = getOrNull(index)
                                // The row is replaced with a copy. Example: a count of 2.0 gives
                                // inCart true, and a count of 0.0 gives false.
                                val newProduct = oldProduct?.copy()?.apply {
                                    cartCount = cartItem.count
                                    inCart = cartItem.count > 0.0
                                    subscribedOnStock = cartItem.subscribedOnStock
                                }
                                if (index != -1 && newProduct != null) {
                                    this[index] = newProduct
                                }
                            }
                            .also {
                                mState.value = mState.value!!.copy(products = it)
                            }
                    }
                    // A null cart item still logs SUCCESS but leaves State unchanged.
                    mReporter.appAction("applyProductChanges -> SUCCESS", logTag)
                }
                Status.ERROR -> mReporter.appAction("applyProductChanges -> ERROR", logTag)
                else -> {}
            }
        }.let(::addOnClearAction)
    }

    // Instance

    private val mode
        get() = mState.value!!.appMode

    /**
     * Picks the cart source from mode. ORDER_EDIT uses the disposable repository, and REGULAR and
     * EXPRESS_PICKUP share the regular one.
     */
    internal val mBilling: AbstractBillingRepository
        get() = when (mode) {
            AppModeScope.AppMode.ORDER_EDIT -> mDisposableBillingRepository
            AppModeScope.AppMode.REGULAR,
            AppModeScope.AppMode.EXPRESS_PICKUP -> mRegularBillingRepository
        }

    // Utility

    private fun getWishListDetails(wishListId: String): LiveData<Resource<UserWishList>> = mUser
        .getUserWishListData(wishListId)

    private fun getProductsPage(wishListId: String, pageNumber: Int, pageSize: Int): LiveData<Resource<WishList>> = mUser
        .getUserWishListProducts(wishListId, pageNumber, pageSize)

    private fun subscribeOnStock(product: Product): LiveData<Resource<Boolean>> = mPushes
        .subscribeOnProductInStock(product)

    private fun unsubscribeFromStock(product: Product): LiveData<Resource<Boolean>> = mPushes
        .unsubscribeFromProductInStock(product)

    /**
     * Removal is sent as a full membership update: every list that currently contains the product,
     * except this one. Example: the product is in A, B and C, and removing it from B sends [A, C].
     * A null userWishLists sends an empty list.
     */
    private fun deleteItemFromWishListOnMw(
        product: Product,
        listToDeleteFrom: String?
    ): LiveData<Resource<SuccessBooleanResponse>> {
        return mUser.addProductToUserWishLists(
            product,
            AddProductToUserListsBody(
                productId = product.id ?: "ERR",
                listIds = product.userWishLists?.mapNotNull {
                    // keep only lists that currently contain the product
                    if (it.inWishList) it.wishList.id else null
                }?.filter { it != listToDeleteFrom } ?: listOf()
            ),
        )
    }

    // Initialisation

    private val mState = MutableLiveData(
        State(
            appMode = (mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as AppModeScope).appMode
        )
    )

    /**
     * Commands queued here are delivered to the fragment that registered through observeCommands.
     */
    private val mCommands = ViewCommandProcessor<UserWishListFragment>()

    /**
     * This must stay after mState is declared, because observeCart reaches mBilling, which reads
     * mode from mState.value.
     */
    init { observeCart() }

    /**
     * Sets the list before initialLoad, because page requests read its id. Products and pagination
     * are not reset here, which onRefreshRequested does.
     */
    fun initWithUserWishList(userWishList: UserWishList) {
        mState.value = mState.value!!.copy(userWishList = userWishList)
        initialLoad()
    }

    // PRIVATES

    // States
    private fun setLoading(loading: Boolean) {
        mState.value!!.copy(isLoading = loading).also { mState.value = it }
    }

    // UI//Commands
    private fun handleError(t: Throwable) {
        // Errors are never shown directly. They are queued as a command for the fragment.
        mCommands.enqueue(UserWishListFragmentViewModelHandleErrorInlinedEnqueueClosure(t))
    }

}
