/*
 * Shows the products of one past order, split into an out-of-stock group and an orderable group,
 * and keeps that list in step with the local cart. onArgumentsReceived must run first: it builds
 * the rows, and only a successful cart sync fills mCacheProducts, which the subscription and
 * single-row updates assert is non-null. The app mode is read once at construction. It decides
 * which billing repository mBilling returns, which products add-all may take and whether pre-order
 * rows are flagged. All UI output goes through mState as immutable State copies, and one-off
 * subscription results go through mEventSubscription.
 */
package ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SalesHistoryByDate
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.model.wrappers.UiResource
import ua.com.brisavel.app.model.wrappers.dataOrNull
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.special.asStatefulUpdate
import ua.com.brisavel.app.repository.AbstractBillingRepository
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.repository.DisposableBillingRepository
import ua.com.brisavel.app.repository.PushRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.ProductUiModel
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.ProductsGroupUiModel
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.listProducts.ProductsAdapter.Item
import ua.com.brisavel.app.ui.utils.toDateFormat
import ua.com.brisavel.app.ui.utils.withUpdatedItem
import ua.com.brisavel.app.utils.Event
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult
import ua.com.brisavel.app.utils.observeUntilComplete

/**
 * Two billing repositories are injected, but only the one mBilling picks for the current mode is
 * ever called.
 */
class DetailedHistoryOrderViewModel @Inject constructor(
    private var mRegularBillingRepository: BillingRepository,
    private var mDisposableBillingRepository: DisposableBillingRepository,
    private val mPushRepository: PushRepository,
    private val mCognitoSource: CognitoSource,
    private val mScopes: Scopes,
) : BaseMvvmViewModel() {

    /**
     * A single snapshot of the screen; every update replaces it with copy(), so the fields not
     * named keep their values.
     */
    data class State(
        val products: UiResource<List<Item>>,
        val title: String = "",
        val subTitle: String = "",
        val cartBtnState: CartBtnState = CartBtnState.HIDDEN,
        val isAllProductAddedMessageVisible: Boolean = false,
        val appMode: Scopes.AppModeScope.AppMode,
    ) {

        /**
         * LOADING and DONE also count as active, so the button stays shown while an add-all is
         * running and right after it succeeds.
         */
        val isAddAllToCartButtonActive: Boolean
            get() = cartBtnState != CartBtnState.HIDDEN
    }

    /**
     * Posted inside an Event after a subscription toggle succeeds; the shown code always sets
     * showDialog to true.
     */
    class EventSubscription(val showDialog: Boolean, val item: ProductUiModel)

    /**
     * AVAILABLE moves to LOADING on add-all, then to DONE on success or back to AVAILABLE on
     * error; a later sync turns DONE into HIDDEN.
     */
    enum class CartBtnState {
        AVAILABLE,
        HIDDEN,
        LOADING,
        DONE
    }

    /**
     * The non-null assertion holds because mState is created with an initial State and is only
     * ever set to copies of it.
     */
    private val mMode: Scopes.AppModeScope.AppMode
        get() = mState.value!!.appMode

    val currentAppMode: Scopes.AppModeScope.AppMode
        get() = mMode

    /**
     * No copy in this class changes appMode, so the mode taken from the AppMode scope here stays
     * fixed for the ViewModel's lifetime.
     */
    private val mState =
        MutableLiveData(
            State(
                products = UiResource.Initial,
                appMode = (mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope).appMode
            )
        )

    private val mEventSubscription = MutableLiveData<Event<EventSubscription>>()

    /**
     * Set only by onArgumentsReceived; hasArguments checks it so the caller can skip delivering
     * the same order twice.
     */
    private var mSalesHistory: SalesHistoryByDate? = null
    /**
     * Holds the rows from the last successful sync or row update, headers included; it stays null
     * until the first sync succeeds.
     */
    private var mCacheProducts: List<Item>? = null

    fun state(): LiveData<State> = mState

    fun eventSubscription(): LiveData<Event<EventSubscription>> {
        return mEventSubscription
    }

    fun hasArguments(): Boolean {
        return mSalesHistory != null
    }

    /**
     * Unavailable products come first under a text header, then orderable ones under a header that
     * shows their count. For example, 2 unavailable and 3 available products give 7 rows: header,
     * 2 products with a divider on the first only, header with amount 3, then 3 products with
     * dividers on the first two.
     */
    fun onArgumentsReceived(item: SalesHistoryByDate) {
        mSalesHistory = item

        val availableProducts = mutableListOf<Product>()
        val unavailableProducts = mutableListOf<Product>()
        for (product in item.products) {
            val productForAdapter = product

            if (productForAdapter.isAvailableToOrderForUser()) {
                availableProducts += productForAdapter
            } else {
                unavailableProducts += productForAdapter
            }
        }

        val items = mutableListOf<Item>()
        if (unavailableProducts.isNotEmpty()) {
            items += ProductsGroupUiModel(nameResId = R.string.orders_history_out_of_stock)
            // Every item except the last one of the group gets a divider
            unavailableProducts.forEachIndexed { index, product ->
                items += ProductUiModel(
                    entity = product,
                    hasPreorderRestrictions = hasPreorderRestrictions(product),
                    isSubscribeInProgress = false,
                    hasDivider = index + 1 < unavailableProducts.size
                )
            }
        }
        // An empty group gets no header, so an order with only orderable products starts directly
        // with this count header.
        if (availableProducts.isNotEmpty()) {
            items += ProductsGroupUiModel(amount = availableProducts.size)
            availableProducts.forEachIndexed { index, product ->
                items += ProductUiModel(
                    entity = product,
                    hasPreorderRestrictions = hasPreorderRestrictions(product),
                    isSubscribeInProgress = false,
                    hasDivider = index + 1 < availableProducts.size
                )
            }
        }

        // Title and subtitle are both formatted from the same order timestamp, one as day, month
        // and year and the other as hour and minute.
        mState.value = mState.value?.copy(
            title = item.date.toDateFormat("yyyy-MM-dd'T'HH:mm:ss", "d MMMM yyyy"),
            subTitle = item.date.toDateFormat("yyyy-MM-dd'T'HH:mm:ss", "HH:mm")
        )
        // The rows are not published here; they reach the UI only after the cart sync merges in
        // the cart contents.
        syncAndUpdateUi(items)
    }

    fun onSubscribeClick(item: ProductUiModel) {
        subscribe(item)
    }

    fun addAllToCart() {
        mState.value = mState.value!!.copy(cartBtnState = CartBtnState.LOADING)
        // Headers are dropped by filterIsInstance. In ORDER_EDIT only products with preOrder
        // exactly false are kept, so a null preOrder is left out, while the other modes take every
        // product row.
        val productsToAdd = mCacheProducts?.filterIsInstance<ProductUiModel>()
            ?.mapNotNull { productUiModel ->
                productUiModel.entity.let { product ->
                    when (mMode) {
                        Scopes.AppModeScope.AppMode.ORDER_EDIT -> product.takeIf { product.preOrder == false }
                        Scopes.AppModeScope.AppMode.REGULAR -> product
                        Scopes.AppModeScope.AppMode.EXPRESS_PICKUP -> product
                    }
                }
            }

        // When nothing is addable the button stays in LOADING, since only a successful add moves
        // it to DONE; a failed add returns it to AVAILABLE.
        if (!productsToAdd.isNullOrEmpty()) {
            // The analytics event is logged only when at least one product will be sent to the
            // cart.
            logFirebaseEvent("add_to_cart", DetailedHistoryOrderViewModelAddAllToCartClosure(productsToAdd))

            productsToAdd.let {
                // On success the cached rows are synced again so the in-cart flags are refreshed,
                // and the completion message is scheduled to disappear.
                mBilling.addToCart(it).observeUntilComplete { resource ->
                    if (resource.status == Status.SUCCESS) {
                        mState.value = mState.value!!.copy(
                            cartBtnState = CartBtnState.DONE,
                            isAllProductAddedMessageVisible = true
                        )
                        mCacheProducts?.let { syncAndUpdateUi(it) }
                        postponeMessageHide()
                    } else if (resource.status == Status.ERROR) {
                        mState.value = mState.value!!.copy(cartBtnState = CartBtnState.AVAILABLE)
                    }
                }
            }
        }
    }

    /**
     * Only edit-order mode can block items; both other modes return false.
     */
    fun canItemBeBlockedByBL(): Boolean {
        return when (mMode) {
            Scopes.AppModeScope.AppMode.ORDER_EDIT -> true
            Scopes.AppModeScope.AppMode.REGULAR,
            Scopes.AppModeScope.AppMode.EXPRESS_PICKUP -> false
        }
    }

    /**
     * The coroutine runs in viewModelScope, so it is cancelled if the ViewModel is cleared before
     * the 3000 ms pass. Each successful add starts its own timer.
     */
    private fun postponeMessageHide() {
        viewModelScope.launch {
            delay(3000L)
            mState.value = mState.value!!.copy(isAllProductAddedMessageVisible = false)
        }
    }

    private fun syncAndUpdateUi(items: List<Item>) {
        sync(items).observeUntilComplete { resource ->
            if (resource.status == Status.SUCCESS) {
                // A success without data is treated as an empty list, which also hides the add-all
                // button.
                val updatedItems = resource.data ?: emptyList()
                mCacheProducts = updatedItems

                // The button is shown if any product is orderable, has stock above zero (a null
                // count counts as 0.0) and is not in the cart. ORDER_EDIT also requires preOrder
                // to be false. For example, allowToOrder true, availableCount 2.0, preOrder null
                // and inCart false qualify in REGULAR but not in ORDER_EDIT.
                val shouldShowActiveAddToCartButton = when (mMode) {
                    Scopes.AppModeScope.AppMode.ORDER_EDIT -> {
                        updatedItems.any { item ->
                            item is ProductUiModel
                                    && item.entity.allowToOrder == true
                                    && (item.entity.availableCount ?: 0.0) > 0.0
                                    && item.entity.preOrder == false
                                    && !item.entity.inCart
                        }
                    }

                    Scopes.AppModeScope.AppMode.REGULAR,
                    Scopes.AppModeScope.AppMode.EXPRESS_PICKUP -> {
                        updatedItems.any { item ->
                            item is ProductUiModel
                                    && item.entity.allowToOrder == true
                                    && (item.entity.availableCount ?: 0.0) > 0.0
                                    && !item.entity.inCart
                        }
                    }
                }

                // The previous state is read first so that a DONE button becomes HIDDEN rather
                // than AVAILABLE, and does not come back after a successful add-all.
                val cartBtnState = mState.value!!.cartBtnState
                mState.value = mState.value?.copy(
                    products = UiResource.Success(applyRestrictions(updatedItems)),
                    cartBtnState = if (shouldShowActiveAddToCartButton
                        && cartBtnState != CartBtnState.DONE
                    )  CartBtnState.AVAILABLE else CartBtnState.HIDDEN
                )
            }
        }
    }

    /**
     * Only edit-order mode restricts pre-order products; a null preOrder is not treated as
     * restricted.
     */
    private fun hasPreorderRestrictions(product: Product): Boolean {
        return when (mMode) {
            Scopes.AppModeScope.AppMode.ORDER_EDIT -> {
                product.preOrder == true
            }

            Scopes.AppModeScope.AppMode.REGULAR,
            Scopes.AppModeScope.AppMode.EXPRESS_PICKUP -> false
        }
    }

    /**
     * Restrictions are recomputed on every sync so that hasPreorderRestrictions matches the current mode.
     * Outside edit-order mode the list is returned unchanged.
     */
    private fun applyRestrictions(items: List<Item>): List<Item> {
        return when (mMode) {
            Scopes.AppModeScope.AppMode.ORDER_EDIT -> {
                buildList {
                    for (item in items) {
                        // Only product rows are copied with the recomputed flag; group headers are
                        // added back unchanged.
                        if (item is ProductUiModel) {
                            add(
                                item.copy(
                                    hasPreorderRestrictions = hasPreorderRestrictions(item.entity)
                                )
                            )
                        } else {
                            add(item)
                        }
                    }
                }
            }

            Scopes.AppModeScope.AppMode.REGULAR,
            Scopes.AppModeScope.AppMode.EXPRESS_PICKUP -> {
                items
            }
        }
    }

    /**
     * The cart rows from mBilling become a source of a new MediatorLiveData, and the closure gets
     * the result and the original rows to combine them.
     */
    private fun sync(items: List<Item>): LiveData<Resource<List<Item>>> {
        val result = MediatorLiveData<Resource<List<Item>>>()
        result.addSourceAndConsumeRawResult(
            mBilling.rawLocalCartItems,
            result,
            DetailedHistoryOrderViewModelSyncClosure(result, items)
        )
        return result
    }

    /**
     * The row is marked in progress before the request is sent. A subscribedOnStock of null counts
     * as not subscribed, so it leads to a subscribe call.
     */
    private fun subscribe(item: ProductUiModel) {
        applyProduct(
            item.copy(
                isSubscribeInProgress = true
            )
        )

        val isSubscribedOnItem = item.entity.subscribedOnStock == true

        val request = if (isSubscribedOnItem) {
            mPushRepository.unsubscribeFromProductInStock(item.entity)
        } else {
            mPushRepository.subscribeOnProductInStock(item.entity)
        }

        // The observation returned by observeUntilComplete is registered as a clear action of the
        // base view model.
        addOnClearAction(
            request.observeUntilComplete(null) { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        applyProduct(
                            item.copy(
                                entity = item.entity.copy(
                                    subscribedOnStock = !isSubscribedOnItem
                                ),
                                isSubscribeInProgress = false
                            )
                        )
                        // The event carries the item as it was before the toggle, not the updated
                        // copy.
                        mEventSubscription.value = Event(EventSubscription(true, item))
                    }

                    Status.ERROR -> {
                        // On error the entity is left unchanged and only the progress flag is
                        // cleared. handleBaseErrors reports whether the error was already dealt
                        // with, and that result is passed along in the error resource.
                        val errorResult = resource.error!!
                        val isHandled = handleBaseErrors(errorResult, mCognitoSource)
                        applyProducts(
                            UiResource.Error(
                                resource.error,
                                mCacheProducts!!.withUpdatedItem(
                                    item.copy(
                                        entity = item.entity,
                                        isSubscribeInProgress = false
                                    )
                                ),
                                isHandled
                            )
                        )
                    }

                    else -> {}
                }
            }
        )
    }

    /**
     * The empty observer only keeps the returned LiveData active through observeForever, because
     * there is no lifecycle owner here. The result is ignored.
     */
    fun addToCartSilently(product: Product, count: Double) {
        // Observe result
        val observer = Observer<Resource<Boolean>> { }
        // The comment is always set to an empty string, and both values are wrapped as stateful
        // updates.
        val source = mBilling.addToCart(
            product = product,
            comment = "".asStatefulUpdate(),
            count = count.asStatefulUpdate()
        )
        source.observeForever(observer)

        // Remove on clear
        addOnClearAction(DetailedHistoryOrderViewModelAddToCartSilentlyClosure(source, observer))
    }

    fun removeFromCartSilently(product: Product) {
        // Observe result
        val observer = Observer<Resource<Boolean>> { }
        // The product must have an id; a null id throws here.
        val source = mBilling.deleteItemFromCart(product.id!!)
        source.observeForever(observer)

        // Remove on clear
        addOnClearAction(DetailedHistoryOrderViewModelRemoveFromCartSilentlyClosure(source, observer))
    }

    /**
     * The lookup goes to the repository for the current mode, so in edit-order mode it reads the
     * disposable cart.
     */
    fun getCartItemByProductId(productId: String): LiveData<Resource<CartItemEntity>> {
        return mBilling.getLocalCartItemByProductId(productId)
    }

    /**
     * Replaces the matching row in the cached list and publishes it as a success; this needs a
     * completed first sync, or the non-null assertion throws.
     */
    private fun applyProduct(product: ProductUiModel) {
        applyProducts(
            newValue = UiResource.Success(
                mCacheProducts!!.withUpdatedItem(product)
            )
        )
    }

    /**
     * Cache and state are updated together, so later row updates start from the list the UI shows.
     */
    private fun applyProducts(newValue: UiResource<List<Item>>) {
        mCacheProducts = newValue.dataOrNull()
        mState.value = mState.value?.copy(products = newValue)
    }

    /**
     * Because the mode is fixed at construction, this always returns the same repository for a
     * given ViewModel.
     */
    private val mBilling: AbstractBillingRepository
        get() = when (mMode) {
            Scopes.AppModeScope.AppMode.REGULAR,
            Scopes.AppModeScope.AppMode.EXPRESS_PICKUP -> mRegularBillingRepository

            Scopes.AppModeScope.AppMode.ORDER_EDIT -> mDisposableBillingRepository
        }
}
