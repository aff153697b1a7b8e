/*
 * Backs the dialog that shows a shared wish list: it loads the list's details and the current
 * user's own lists, then pages the list's products into one immutable State held in LiveData that
 * the dialog observes. Each repository call returns LiveData that is watched with
 * observeUntilComplete, and that watcher is registered with addOnClearAction. Loading follows a
 * fixed chain: applyArguments, then the list details, then all user lists, then a closure. One-off
 * UI reactions go to the dialog through the mCommands queue. A forever-observer on the local cart
 * keeps the products' cart fields in step with the cart, and the app mode decides which billing
 * repository is used.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.shared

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
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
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
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.BaseWishRvItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishLoadingItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.data.WishProductItem
import ua.com.brisavel.app.ui.main.account.wishes.v5.asWishProductItem
import ua.com.brisavel.app.ui.utils.pagination.PaginationData
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.common.Reporter
import ua.com.brisavel.app.utils.orRuntimeException
import ua.com.brisavel.app.utils.uniqueNameAmong

class SharedWishListViewModel @Inject constructor(
    private val mReporter: Reporter,
    private val mScopes: Scopes,
    private var mRegularBillingRepository: BillingRepository,
    private var mDisposableBillingRepository: DisposableBillingRepository,
    private val mUser: UserRepository,
    private val mPushes: PushRepository,

) : BaseMvvmViewModel() {

    /**
     * Keeps cartObserver from being registered twice and lets the clear action remove it only if
     * it was actually added.
     */
    private var cartObserving = false

    /**
     * The app mode is read from the AppMode scope once, at construction. No method here changes
     * appMode afterwards, so mBilling resolves to the same repository for the whole life of this
     * ViewModel.
     */
    private val mState = MutableLiveData(
        State(
            appMode = mScopes.getOrOpenScope<Scopes.AppModeScope>(Scopes.ScopeKey.AppMode).appMode
        )
    )

    private val mCommands = ViewCommandProcessor<SharedWishListDialog>()

    /**
     * Holds the previous cart emission so the next one can be diffed against it. It starts empty,
     * so on the first emission every cart item counts as new and each one is re-checked.
     */
    private var mLastConsumedCart = emptyList<CartItemEntity>()

    // Refreshes products whose local cart entry is new, changed or removed since the last emission
    private val cartObserver = Observer<List<CartItemEntity>> { newCartList ->
        newCartList.forEach { entity ->
            if (mLastConsumedCart.indexOfFirst { it.productId == entity.productId } != -1) {
                // This first call cannot throw, because the indexOfFirst just above found a match.
                // If productIds are duplicated, only the first old entry is compared.
                val oldEntity = mLastConsumedCart.first { it.productId == entity.productId }
                if (!entity.sameAs(oldEntity)) {
                    mReporter.appAction("Cart observing -> detected changes for product: ${entity.productId}}", logTag)
                    checkAndApplyProductChanges(entity.productId)
                }
            } else {
                mReporter.appAction("Cart observing -> detected changes (not in list) for product: ${entity.productId}}", logTag)
                checkAndApplyProductChanges(entity.productId)
            }
        }
        // Finds entries from the previous snapshot whose productId is missing from the new list.
        // Their rows are reset locally instead of re-queried, because there is no cart item left
        // to read.
        mLastConsumedCart.filter { old -> newCartList.none { it.productId == old.productId } }.forEach { removed ->
            mReporter.appAction("Cart observing -> detected removal for product: ${removed.productId}", logTag)
            clearProductCartFields(removed.productId)
        }
        // The snapshot is replaced only after both passes, so removals are always detected against
        // the previous emission.
        mLastConsumedCart = newCartList
    }

    /**
     * Cart observing starts at construction, before applyArguments. Emissions that arrive before
     * products load find no rows and change nothing, yet they still update mLastConsumedCart.
     */
    init {
        observeCart()
    }

    fun state(): LiveData<State> = mState

    enum class SaveWishButtonState {
        REGULAR,
        AGAIN,
        HIDDEN
    }

    /**
     * This call starts all loading. It stores the list id, which loadWishList and saveWishList
     * both need.
     */
    fun applyArguments(listId: String) {
        mState.value = mState.value!!.copy(userListId = listId)
        initialLoad()
    }

    /**
     * The dialog reports its last visible index, and PaginationData decides whether the next page
     * should be fetched.
     */
    fun notifyWithLastVisibleItemPosition(lastVisibleItem: Int) {
        if (pagination().shouldLoadMore(lastVisibleItem))
            loadNextPage()
    }

    /**
     * In ORDER_EDIT mode, pre-order products are refused with a dedicated command and never reach
     * the add-to-cart command. Note that the mode is read from the scope here, not from State.
     */
    fun onAddToCartButtonClicked(product: Product, navigationSource: String, position: Int) {
        mReporter.userAction("onAddToCartButtonClicked(${product.id})", logTag)
        val mode = mScopes.getOrOpenScope<Scopes.AppModeScope>(Scopes.ScopeKey.AppMode).appMode
        if (mode == Scopes.AppModeScope.AppMode.ORDER_EDIT && product.preOrder == true) {
            mCommands.enqueue(SharedWishListViewModelOnAddToCartButtonClickedInlinedEnqueueClosure())
            return
        }
        mCommands.enqueue(SharedWishListViewModelOnAddToCartButtonClickedInlinedEnqueueClosure2(product, navigationSource, position))
    }

    /**
     * Adds the product straight to the cart through mBilling, with no navigation. The result is
     * only logged; the product row is refreshed later, when the cart change reaches cartObserver.
     */
    fun addToCartSilently(product: Product, count: Double) {
        mReporter.userAction("addToCartSilently", logTag)
        val mode = mScopes.getOrOpenScope<Scopes.AppModeScope>(Scopes.ScopeKey.AppMode).appMode
        if (mode == Scopes.AppModeScope.AppMode.ORDER_EDIT && product.preOrder == true) {
            mCommands.enqueue(SharedWishListViewModelAddToCartSilentlyInlinedEnqueueClosure())
            return
        }

        val localCartAddResponse = mBilling.addToCart(
            product = product,
            count = count.asStatefulUpdate(),
            comment = "".asStatefulUpdate()
        )

        val localCartAddCompleteObserver = localCartAddResponse.observeUntilComplete {
            when (it.status) {
                Status.SUCCESS -> mReporter.appAction("addToCartSilently -> ${it.status}", logTag)
                Status.ERROR -> mReporter.appAction("addToCartSilently -> ${it.status}", logTag)
                else -> Unit
            }
        }
        // Registered with addOnClearAction so that this pending observation is tied to the
        // ViewModel being cleared.
        addOnClearAction(localCartAddCompleteObserver)
    }

    fun removeFromCartSilently(product: Product) {
        mReporter.userAction("removeFromCartSilently", logTag)
        // The product id is force-unwrapped, so a product without an id throws here.
        val localCartDeleteResponse = mBilling.deleteItemFromCart(product.id!!)
        val localCartDeleteCompleteObserver = localCartDeleteResponse.observeUntilComplete {
            when (it.status) {
                Status.SUCCESS -> mReporter.appAction("removeFromCartSilently -> ${it.status}", logTag)
                Status.ERROR -> mReporter.appAction("removeFromCartSilently -> ${it.status}", logTag)
                else -> Unit
            }
        }
        addOnClearAction(localCartDeleteCompleteObserver)
    }

    fun onProductItemClicked(product: Product) {
        mReporter.userAction("onProductItemClicked(${product.id})", logTag)
        mCommands.enqueue(SharedWishListViewModelOnProductItemClickedInlinedEnqueueClosure(product))
    }

    fun onProductItemReachedStockLimit() {
        mReporter.appAction("onProductItemReachedStockLimit", logTag)
        mCommands.enqueue(SharedWishListViewModelOnProductItemReachedStockLimitInlinedEnqueueClosure())
    }

    /**
     * Chooses unsubscribe or subscribe from the item's current subscribedOnStock flag, and returns
     * early when the item has no wish list item. When subscribing, the command is enqueued before
     * the request completes. The flag is not changed here.
     */
    fun changeSubscriptionFlag(item: WishProductItem) {
        mReporter.userAction("changeSubscriptionFlag(${
            item.wishListItem()?.id
        })", logTag)
        if (item.wishListItem() == null)
            return

        val response = if (item.subscribedOnStock) {
            unsubscribeFromStock(item.wishListItem()!!)
        } else {
            mCommands.enqueue(SharedWishListViewModelChangeSubscriptionFlagInlinedEnqueueClosure(item))
            subscribeOnStock(item.wishListItem()!!)
        }

        val completeObserver = response.observeUntilComplete {
            when (it.status) {
                Status.SUCCESS -> {
                    mReporter.userAction("changeSubscriptionFlag(${
                        item.wishListItem()?.id
                    }) -> SUCCESS", logTag)
                }
                Status.ERROR -> {
                    mReporter.userAction("changeSubscriptionFlag(${
                        item.wishListItem()?.id
                    }) -> ERROR", logTag)
                }
                else -> Unit
            }
        }
        addOnClearAction(completeObserver)
    }

    fun onSaveWishListClicked() {
        mReporter.userAction("onSaveUserWishListClicked", logTag)
        saveWishListOrAskNewTitle()
    }

    fun onAddAllToCartClicked() {
        mReporter.userAction("onAddAllToCartClicked", logTag)
        addAllToCart()
    }

    /**
     * Shows loading, then runs the chain: list details, then all user lists, then the closure. If
     * loading the details fails, loading is cleared and the chain stops.
     */
    private fun initialLoad() {
        setLoading(true)
        loadWishList {
            loadAllWishLists(SharedWishListViewModelInitialLoadClosure1x1(this))
        }
    }

    private fun loadWishList(callback: (() -> Unit)?) {
        // Without a list id, the method returns without invoking the callback.
        val userListId = mState.value!!.userListId ?: return
        val wishListResponse = getWishListDetails(userListId)

        val wishListObserver = wishListResponse.observeUntilComplete {
            when (it.status) {
                Status.SUCCESS -> {
                    mReporter.appAction("loadWishList -> SUCCESS", logTag)
                    // The callback runs only after userWishList is stored, so later steps can read
                    // it from State.
                    mState.value = mState.value!!.copy(userWishList = it.data)
                    callback?.invoke()
                }
                Status.ERROR -> {
                    mReporter.appAction("loadWishList -> ERROR", logTag)
                    setLoading(false)
                    handleError(it.error.orRuntimeException())
                }
                else -> Unit
            }
        }

        addOnClearAction(wishListObserver)
    }

    private fun loadAllWishLists(callback: (() -> Unit)?) {
        val allWishListsResponse = getAllUserWishLists()

        val wishListsObserver = allWishListsResponse.observeUntilComplete {

            // A failed load leaves allUserLists as it was, which is null on the first load. The
            // callback runs anyway, so the save button then acts as if the user had no lists.
            if (it.status == Status.SUCCESS)
                mState.value = mState.value!!.copy(allUserLists = it.data)

            if ((it.status == Status.SUCCESS || it.status == Status.ERROR) && callback != null)
                callback()
        }

        addOnClearAction(wishListsObserver)
    }

    /**
     * The page is marked as loading before the next page number is computed and the request is
     * sent. On success, products are appended and the pagination totals are recomputed; the
     * optional callback runs after that.
     */
    internal fun loadNextPage(callback: (() -> Unit)? = null) {
        mReporter.appAction("loadNextPage", logTag)

        updatePagination(pagination().copy(pageIsLoading = true))

        val pageToBeLoaded = pagination().nextPageNumber()

        val wishListId = mState.value!!.userWishList?.id ?: "ERR"

        val wishListPageResponse = getProductsPage(wishListId, pageToBeLoaded, pagination().pageSize)

        val wishListPageObserver = wishListPageResponse.observeUntilComplete {

            when(it.status) {
                Status.SUCCESS -> {
                    mReporter.appAction("loadNextPage($pageToBeLoaded) -> SUCCESS", logTag)

                    // New products are appended after the existing ones. If wishes is null, the
                    // product list stays unchanged while pagination still advances.
                    it.data?.wishes?.apply(::applyProducts)

                    // The page count is rounded up: for example, totalCount 23 with pageSize 10
                    // gives ceil(2.3) = 3 pages. This line force-unwraps data, so a success with
                    // null data throws.
                    updatePagination(
                        pagination().copy(
                            firstPageLoaded = true,
                            pageIsLoading = false,
                            pageTotalCount = ceil(it.data!!.totalCount.toFloat() / pagination().pageSize).toInt(),
                            totalCount = it.data.totalCount,
                            lastLoadedPage = pageToBeLoaded)
                    )
                    callback?.invoke()
                }
                Status.ERROR -> {
                    mReporter.appAction("loadNextPage($pageToBeLoaded) -> ERROR", logTag)
                    // Only pageIsLoading is cleared; lastLoadedPage does not advance, so the next
                    // scroll asks for the same page again.
                    updatePagination(pagination().copy(pageIsLoading = false))
                    handleError(it.error.orRuntimeException("Error loading wishList page($pageToBeLoaded)"))
                }
                else -> Unit
            }
        }

        addOnClearAction(wishListPageObserver)
    }

    /**
     * Requires userWishList to be loaded, because of the force-unwrap. If any of the user's lists
     * already has this title, uniqueNameAmong derives a new title from the other non-null titles.
     * Otherwise a null title is passed to the clone request.
     */
    private fun saveWishListOrAskNewTitle() {
        mReporter.appAction("saveWishListOrAskNewTitle", logTag)
        val allUserWishLists = mState.value!!.allUserLists ?: emptyList()
        val userWishList = mState.value!!.userWishList!!

        val isTitleNotUnique = allUserWishLists.any { it.title == userWishList.title }
        if (isTitleNotUnique) {
            val newTitle = userWishList.title.uniqueNameAmong(allUserWishLists.mapNotNull { it.title })
            saveWishList(newTitle)
        } else {
            saveWishList()
        }
    }

    /**
     * On success, loading is not cleared here; the enqueued command receives the response. On
     * error, only the loading flag is reset, and no error command is sent.
     */
    private fun saveWishList(newTitle: String? = null) {
        mReporter.appAction("saveWishList", logTag)

        val wishListId = mState.value!!.userListId ?: return
        setLoading(true)

        val newWishResponse = cloneWishList(wishListId, newTitle)

        val newWishListObserver = newWishResponse.observeUntilComplete {
            when (it.status) {
                Status.SUCCESS -> {
                    mReporter.appAction("saveWishList($wishListId) -> SUCCESS", logTag)
                    mCommands.enqueue(SharedWishListViewModelSaveWishListLambdaInlinedEnqueueClosure16x1(it))
                }
                Status.ERROR -> {
                    mReporter.appAction("saveWishList($wishListId) -> ERROR", logTag)
                    setLoading(false)
                }
                else -> Unit
            }
        }

        addOnClearAction(newWishListObserver)
    }

    /**
     * Fetches page 0 with size 50, and the closure consumes that result to feed
     * productsToAddToCart. This fits the rule in isAddAllToCartButtonActive that the button is
     * active only when totalCount is at most 50.
     */
    private fun addAllToCart() {
        setLoading(true)
        val productsToAddToCart = MediatorLiveData<Resource<Boolean>>()

        val wishListId = mState.value!!.userWishList!!.id!!

        productsToAddToCart.addSourceAndConsumeRawResult(
            source = getProductsPage(wishListId, 0, 50),
            result = productsToAddToCart,
            consumerCallback = SharedWishListViewModelAddAllToCartClosure(productsToAddToCart, this))

        val addAllToCartObserver = productsToAddToCart.observeUntilComplete {
            when (it.status) {
                Status.SUCCESS -> {
                    setLoading(false)
                    // The confirmation message becomes visible, and postponeMessageHide hides it
                    // three seconds later.
                    mState.value = mState.value!!.copy(isAllProductAddedMessageVisible = true)
                    postponeMessageHide()
                }
                Status.ERROR -> {
                    mReporter.appAction(it.error.orRuntimeException().message ?: "Error occurred", logTag)
                    setLoading(false)
                    handleError(it.error.orRuntimeException())
                }
                else -> Unit
            }
        }

        addOnClearAction(addAllToCartObserver)
    }

    /**
     * Runs in viewModelScope, so the hide is cancelled if the ViewModel is cleared. Each call
     * starts its own timer, so the earliest one to finish hides the message.
     */
    private fun postponeMessageHide() {
        viewModelScope.launch {
            delay(3000)
            mState.value = mState.value!!.copy(isAllProductAddedMessageVisible = false)
        }
    }

    private fun updatePagination(paginationChanges: PaginationData) {
        mState.value = mState.value!!.copy(pagination = paginationChanges)
    }

    /**
     * mState is created with a value, and every write goes through copy, so the force-unwraps
     * across this class expect that value to be present.
     */
    private fun pagination() = mState.value!!.pagination

    private fun getWishListDetails(id: String) =
        mUser.getUserWishListData(id)

    private fun getAllUserWishLists() =
        mUser.getUserWishLists()

    private fun getProductsPage(id: String, page: Int, size: Int) =
        mUser.getUserWishListProducts(id, page, size)

    private fun subscribeOnStock(product: Product) =
        mPushes.subscribeOnProductInStock(product)

    private fun unsubscribeFromStock(product: Product) =
        mPushes.unsubscribeFromProductInStock(product)

    private fun cloneWishList(id: String, title: String?) =
        mUser.cloneUserWishList(id, title)

    fun observeCommands(owner: LifecycleOwner, view: SharedWishListDialog) {
        mCommands.observe(owner, view)
    }

    fun getCartItemByProductId(productId: String): LiveData<Resource<CartItemEntity>> =
        mBilling.getLocalCartItemByProductId(productId)

    /**
     * Returns early unless the product is already in State. Otherwise it reads the local cart item
     * and writes its count, its inCart flag (count above 0.0) and its subscribedOnStock into a
     * copy of that product. For example, count 2.0 gives inCart true, and 0.0 gives false.
     */
    private fun checkAndApplyProductChanges(productId: String) {

        mState.value!!.products?.firstOrNull { it.id == productId } ?: return

        //get product from local cart
        val localCartItemResponse = mBilling.getLocalCartItemByProductId(productId)

        val cartItemUpdateObserver = localCartItemResponse.observeUntilComplete {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { cartItem ->
                        val state = mState.value!!
                        val products = state.products?.toMutableList()
                        val index = products?.indexOfFirst { product -> product.id == cartItem.productId } ?: -1
                        val updatedProduct = if (index != -1) {
                            // Mutates a copy, so the Product instance held by the previous State
                            // stays unchanged.
                            products?.get(index)?.copy()?.apply {
                                this.cartCount = cartItem.count
                                this.inCart = cartItem.count > 0.0
                                this.subscribedOnStock = cartItem.subscribedOnStock
                            }
                        } else {
                            null
                        }
                        if (index != -1 && updatedProduct != null) {
                            products?.set(index, updatedProduct)
                        }
                        // Written only when data is non-null. If the product has disappeared from
                        // the list meanwhile, the same contents are re-emitted.
                        mState.value = state.copy(products = products)
                    }
                    mReporter.appAction("applyProductChanges -> SUCCESS", logTag)

                }
                Status.ERROR -> {
                    mReporter.appAction("applyProductChanges -> ERROR", logTag)

                }
                else -> Unit
            }
        }
        addOnClearAction(cartItemUpdateObserver)
    }

    /**
     * Uses observeForever because the ViewModel has no lifecycle owner, so the clear action has to
     * remove the observer. A clear action is added on every call, and the flag makes the extra
     * ones do nothing.
     */
    private fun observeCart() {
        if (!cartObserving) {
            mBilling.liveLocalCartItems.observeForever(cartObserver)
            cartObserving = true
            mReporter.appAction("Cart observing started", logTag)
        }

        addOnClearAction {
            if (cartObserving) {
                mBilling.liveLocalCartItems.removeObserver(cartObserver)
                cartObserving = false
                mReporter.appAction("Cart observing stopped", logTag)
            }
        }
    }

    /**
     * Resets only the cart count and the inCart flag; subscribedOnStock is kept. Returns when
     * there are no products or no matching row.
     */
    private fun clearProductCartFields(productId: String) {
        val state = mState.value!!
        val products = state.products?.toMutableList() ?: return
        val index = products.indexOfFirst { it.id == productId }
        if (index == -1) return
        products[index] = products[index].copy().apply {
            this.cartCount = 0.0
            this.inCart = false
        }
        mState.value = state.copy(products = products)
    }

    internal fun setLoading(loading: Boolean) {
        mState.value = mState.value!!.copy(isLoading = loading)
    }

    /**
     * Concatenates the new products onto the existing ones without removing duplicates, so
     * fetching the same page twice would duplicate its rows.
     */
    private fun applyProducts(products: List<Product>) {
        val mergedList = mutableListOf<Product>()
        mState.value!!.products?.apply(mergedList::addAll)
        mergedList.addAll(products)

        mState.value = mState.value!!.copy(products = mergedList)
    }

    private fun handleError(t: Throwable) {
        mCommands.enqueue(SharedWishListViewModelHandleErrorInlinedEnqueueClosure(t))
    }

    private val mode: Scopes.AppModeScope.AppMode
        get() = mState.value!!.appMode

    /**
     * Re-evaluated on every access. REGULAR and EXPRESS_PICKUP share the regular repository, and
     * ORDER_EDIT uses the disposable one. The when covers every mode listed there.
     */
    internal val mBilling: AbstractBillingRepository
        get() = when (mode) {
            Scopes.AppModeScope.AppMode.REGULAR,
            Scopes.AppModeScope.AppMode.EXPRESS_PICKUP -> mRegularBillingRepository
            Scopes.AppModeScope.AppMode.ORDER_EDIT -> mDisposableBillingRepository
        }

    /**
     * An immutable snapshot of the dialog. Every change replaces it through copy and is emitted to
     * the dialog through state().
     */
    data class State(
        val appMode: Scopes.AppModeScope.AppMode,
        val userListId: String? = null,
        val userWishList: UserWishList? = null,
        val allUserLists: List<UserWishList>? = null,
        val products: List<Product>? = null,

        val isAllProductAddedMessageVisible: Boolean = false,

        val pagination: PaginationData = PaginationData(),

        val isLoading: Boolean = false

    ) {
        /**
         * Builds one row per product. A trailing loading row appears only while a later page
         * loads, after the first page has arrived. System.nanoTime gives that row a new value each
         * time the list is built.
         */
        fun toUiList(): List<BaseWishRvItem> {
            val list = mutableListOf<BaseWishRvItem>()
            
            products?.map { it.asWishProductItem(it.isBlockedByBL()) }?.apply(list::addAll)

            if (pagination.pageIsLoading && pagination.firstPageLoaded)
                list += WishLoadingItem(System.nanoTime())

            return list
        }

        /**
         * The button is active only when totalCount is at most 50, some product has a positive
         * availableCount with allowToOrder true, and either no product is orderable for the user
         * or not all orderable ones are in the cart. For example, 5 orderable with 3 in the cart
         * gives active; 5 with 5 in the cart gives inactive.
         */
        fun isAddAllToCartButtonActive(): Boolean {
            val anyPreOrderProductInList = products?.any { (it.availableCount ?: 0.0) > 0 && it.allowToOrder == true } ?: false
            val authorityToAddAllButtonIsGranted = pagination.totalCount <= 50 && anyPreOrderProductInList
            val anyProductInCart = products?.count { it.isAvailableToOrderForUser() && it.inCart } ?: 0
            val anyProductInStorage = products?.count { it.isAvailableToOrderForUser() } ?: 0
            return authorityToAddAllButtonIsGranted && (anyProductInStorage == 0 || anyProductInStorage != anyProductInCart)
        }

        /**
         * HIDDEN until the list loads, and also when the user owns it. AGAIN when one of the
         * user's lists has this list's id as its parentId; otherwise REGULAR.
         */
        val saveWishListButtonState: SaveWishButtonState
            get() {
                val wishList = userWishList ?: return SaveWishButtonState.HIDDEN
                if (wishList.myOwnership == true) return SaveWishButtonState.HIDDEN

                return if (allUserLists.orEmpty().any { it.parentId == wishList.id })
                    SaveWishButtonState.AGAIN
                else
                    SaveWishButtonState.REGULAR
            }

        /**
         * Shows "..." until the list loads, and an empty title when the loaded title is null.
         */
        val dialogTitle: String
            get() = if (userWishList != null) userWishList.title ?: "" else "..."

        val dialogDescription: String
            get() = userWishList?.ownerName ?: ""

        /**
         * The same rule that makes the add-to-cart methods refuse pre-order products in ORDER_EDIT
         * mode; here it marks the row as blocked.
         */
        private fun Product.isBlockedByBL(): Boolean {
            return appMode == Scopes.AppModeScope.AppMode.ORDER_EDIT && preOrder == true
        }
    }

}
