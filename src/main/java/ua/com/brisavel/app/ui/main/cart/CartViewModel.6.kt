package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import ua.com.brisavel.app.model.Orders
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.cart.utils.getDiff
import ua.com.brisavel.app.ui.main.cart.utils.getShipmentType
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.common.Reporter

/**
 * Cart screen state holder: keeps the cart in sync with the local database and remote products,
 * tracks discounts and time slots, and sends one-off UI actions through mCommands.
 */
class CartViewModel : BaseMvvmViewModel() {

    companion object

    lateinit
    var mData: DataRepository

    lateinit
    var mReporter: Reporter

    lateinit
    var mScopes: Scopes

    lateinit
    var mPreferences: PreferenceSource

    val mState: MutableLiveData<State> = MutableLiveData(State())

    val mCommands = ViewCommandProcessor<CartFragment>(processorName)

    private var initialCheckoutDataBuffer: InitialCheckoutData = InitialCheckoutData()

    /**
     * Null until the first local emission, so the first diff treats the whole list as new.
     */
    var lastConsumedLocalCartItems: List<CartItemEntity>? = null

    /**
     * -1 means discounts have not been requested yet; afterwards it holds
     * System.currentTimeMillis() of the last reset.
     */
    var lastDiscountsTimestamp: Long = -1

    private fun loadPaymentTypes(): MediatorLiveData<Resource<Boolean>> {
        mReporter.appAction("loadPaymentTypes", logTag)
        val checkoutScope =
            mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope
        val shipmentType = getShipmentType(checkoutScope)
        return MediatorLiveData<Resource<Boolean>>().also { data ->
            data.addSourceAndConsumeRawResult(getPaymentTypes(shipmentType), data) { listResource ->
                when (listResource.status) {
                    Status.SUCCESS -> {
                        // update preloaded states
                        initialCheckoutDataBuffer =
                            initialCheckoutDataBuffer.copy(paymentTypes = listResource.data)

                        // check payment types availability
                        if (
                            initialCheckoutDataBuffer.paymentTypes == null ||
                            initialCheckoutDataBuffer.paymentTypes?.paymentTypes.isNullOrEmpty() ||
                            initialCheckoutDataBuffer.paymentTypes?.paymentTypes?.filter { it.available == true }?.size == 0
                        ) {
                            mReporter.appAction(
                                "loadPaymentTypes -> SUCCESS(but with critical logic error!)",
                                logTag
                            )
                            // A successful response with no usable payment type is turned into an
                            // error, so callers cannot go on with an empty choice.
                            data.value = Resource.error(
                                RuntimeException(
                                    "Can not get available payment types!"
                                )
                            )
                        } else {
                            mReporter.appAction("loadPaymentTypes -> SUCCESS", logTag)
                            data.value = Resource.success(true)
                        }
                    }
                    Status.ERROR -> {
                        mReporter.appAction("loadPaymentTypes -> ERROR", logTag)
                        data.value = Resource.from(listResource)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private fun loadInitialCheckoutData(): LiveData<Resource<Boolean>> {
        return MediatorLiveData<Resource<Boolean>>().also { data ->
            data.addSourceAndConsumeRawResult(
                loadPaymentTypes(),
                data,
                CartViewModelLoadInitialCheckoutDataClosure(data, this)
            )
        }
    }

    fun checkDemo(endCallback: (() -> Unit)? = null) {
        // An empty cart turns demo mode off and returns at once, whether or not the demo was shown
        // before.
        if (mState.value!!.emptyCart) {
            setDemoModeEnabled(false)
            endCallback?.invoke()
        } else {
            mPreferences.cartDemoShown.also { isDemoShown ->
                if (isDemoShown == false) {
                    mCommands.enqueue { view ->
                        if (mState.value!!.items?.isNotEmpty() == true) view.postponeDemo(CartViewModelCheckDemoClosure1x1(endCallback))
                    }
                } else {
                    endCallback?.invoke()
                }
            }
        }
    }

    private fun checkStock(doOnStockAvailable: (() -> Unit)? = null) {
        // Blocks only pieced items with a count of zero or less; non-pieced items with no stock do
        // not stop the action.
        if (mState.value!!.items?.find { it.availableCount <= 0 && it.piecedItem } == null) {
            mReporter.appAction("No unavailable items found", logTag)
            doOnStockAvailable?.invoke()
        } else {
            mReporter.appAction("Unavailable item found", logTag)
            mCommands.enqueue(CartViewModelCheckStockInlinedEnqueueClosure())
        }
    }

    private fun checkTimeSlotFree(): Boolean {
        // The slot counts as free only if the scope slot matches the nearest slot or the
        // sameAsScopeTimeSlot. Both are checked in that order.
        var free = false

        val checkoutScope =
            mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope
        val timeSlotInScope = checkoutScope.timeSlot

        initialCheckoutDataBuffer.nearestTimeSlot?.let {
            if (it.sameAs(timeSlotInScope)) free = true
        }

        if (!free) {
            initialCheckoutDataBuffer.sameAsScopeTimeSlot?.let {
                if (it.sameAs(timeSlotInScope)) free = true
            }
        }

        // If the slot is not free, the scope is moved to the nearest slot (which may be null) and
        // the screen is refreshed, so the caller should not go on with checkout when this returns
        // false.
        if (!free) {
            updateScopeTimeSlot(initialCheckoutDataBuffer.nearestTimeSlot)
            onSwipeRefresh()
        }

        return free
    }

    fun checkTimeSlotChanges() {
        val checkoutScope =
            mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope
        // The flag is read and then cleared in every case, so the notice is queued at most once
        // for each out-of-date update.
        if (checkoutScope.timeSlotUpdatedDueToOutOfDate) {
            mCommands.enqueue(CartViewModelCheckTimeSlotChangesInlinedEnqueueClosure())
        }
        mScopes.updateScope(
            modeScopeKey,
            checkoutScope.copy(timeSlotUpdatedDueToOutOfDate = false)
        )
    }

    private fun loadActiveOrders() {
        mReporter.appAction("loadActiveOrders", logTag)
        addOnClearAction(
            getActiveExpressPickupOrders().observeUntilComplete(null) { resource: Resource<Orders> ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        mReporter.appAction("loadActiveOrders -> SUCCESS", logTag)
                        resource.data?.let { orders ->
                            val state = mState.value!!
                            mState.value = state.copy(
                                activeOrders = orders.orders
                            )
                            // scroll only when active orders appear for the first time
                            if (state.activeOrders.isNullOrEmpty() && orders.orders.isNotEmpty())
                                addConcurrentScrollEvent(ConcurrentScrollEvent.ScrollToActiveOrders)
                        }
                    }
                    Status.ERROR -> {
                        mReporter.appAction("loadActiveOrders -> ERROR", logTag)
                    }
                    else -> {
                    }
                }
            }
        )
    }

    private fun loadExpressInfoblockId(
        doOnSuccess: (() -> Unit)? = null,
        doOnError: (() -> Unit)? = null
    ) {
        addOnClearAction(mData.expressInfoblock.observeUntilComplete { expressInfoblockResource ->
            when (expressInfoblockResource.status) {
                Status.SUCCESS -> {
                    mReporter.appAction("loadExpressInfoblockId -> SUCCESS", logTag)
                    mState.value = mState.value!!.copy(
                        expressInfoblockId = expressInfoblockResource.data?.infoblockId,
                        expressInfoblockHtml = expressInfoblockResource.data?.infoblockTitle
                    )
                    doOnSuccess?.invoke()
                }
                Status.ERROR -> {
                    mReporter.appAction("loadExpressInfoblockId -> ERROR", logTag)
                    doOnError?.invoke()
                }
                else -> {
                }
            }
        })
    }

    private fun syncCartItemsWithDb(): LiveData<Resource<Boolean>> {
        mReporter.appAction("syncCartItemsWithDb", logTag)
        return MediatorLiveData<Resource<Boolean>>().also { data ->
            data.addSourceAndConsumeRawResult(getLocalCartItems(), data) { resource ->

                if (resource.status != Status.SUCCESS) {
                    mReporter.appAction(
                        "syncCartItemsWithDb -> error loading local cart items",
                        logTag
                    )
                }

                val localCartItems: List<CartItemEntity> = resource.data ?: emptyList()
                if (localCartItems.isEmpty()) {
                    mReporter.appAction("syncCartItemsWithDb -> empty local cart", logTag)
                    data.value = Resource.success(false)
                    mState.value = mState.value!!.copy(
                        items = emptyList(),
                        availableItems = emptyList(),
                        freeDeliveryThresholdExceeded = false,
                        unavailable = true
                    )

                    // An empty cart leaves no discounts to compute; the timestamp still advances
                    // so stale discount results can be told apart.
                    setDiscountsUpToDate(false)
                    lastDiscountsTimestamp = System.currentTimeMillis()

                    // reset time slot
                    mScopes.updateScope(
                        modeScopeKey,
                        Scopes.CheckoutScope()
                    )
                } else {
                    // Compared against the list consumed last time, so an unchanged database
                    // emission does not restart the discount and remnant sync.
                    val localCartItemsDiff =
                        localCartItems.getDiff(lastConsumedLocalCartItems)
                    val state = mState.value!!

                    if (localCartItemsDiff.hasChanges()) {
                        mState.value = state.copy(
                            items = localCartItemsDiff.freshList,
                            availableItems = emptyList(),
                            unavailable = false,
                        )
                        // Totals and discounts are marked stale before the sync starts, so the UI
                        // does not show old values for the new item list.
                        setTotalLoading(true)
                        setDiscountsReady(false)
                        setDiscountsUpToDate(false)
                        lastDiscountsTimestamp = System.currentTimeMillis()
                        syncRemnantsAndDiscountsOrGetError(
                            doOnSuccess = CartViewModelSyncCartItemsWithDbClosure1x1x1(this)
                        )
                    } else {
                        // Unchanged items keep the current list, but availableItems is still
                        // cleared.
                        mState.value = state.copy(
                            availableItems = emptyList(),
                            unavailable = false
                        )
                    }

                    data.value = Resource.success(true)
                }

                // Recorded on every emission, including the empty case, so the next diff is taken
                // against what was actually seen last.
                lastConsumedLocalCartItems = localCartItems
            }
        }
    }

    private fun syncCartItemsWithRemoteProducts(): LiveData<Resource<Boolean>> {
        mReporter.appAction("syncCartItemsWithRemoteProducts -> start", logTag)
        return MediatorLiveData<Resource<Boolean>>().also { data ->
            data.addSourceAndConsumeRawResult(getLocalCartItems(), data) { resource ->

                if (resource.status != Status.SUCCESS) {
                    mReporter.appAction(
                        "syncCartItemsWithRemoteProducts -> error loading local cart items",
                        logTag
                    )
                }

                val localCartItems: List<CartItemEntity> = resource.data ?: emptyList()
                // Set before the empty check so the diff in syncCartItemsWithDb starts from this
                // list even when this path returns early.
                lastConsumedLocalCartItems = localCartItems

                if (localCartItems.isEmpty()) {
                    mReporter.appAction(
                        "syncCartItemsWithRemoteProducts -> empty local cart",
                        logTag
                    )
                    data.value = Resource.success(false)
                    mState.value = mState.value!!.copy(
                        unavailable = true
                    )
                    // reset time slot
                    mScopes.updateScope(
                        modeScopeKey,
                        Scopes.CheckoutScope()
                    )
                    // Exits the callback only; the outer source stays attached, and data has
                    // already been set to success(false).
                    return@addSourceAndConsumeRawResult
                }

                mState.value = mState.value!!.copy(
                    items = localCartItems,
                    unavailable = false
                )

                // The remote-products source is added inside the local-items callback, so it is
                // only requested once a non-empty local list exists and uses exactly that list.
                data.addSourceAndConsumeRawResult(
                    getRemoteProducts(localCartItems), data,
                    CartViewModelSyncCartItemsWithRemoteProductsClosure1x1(
                        this,
                        data,
                        localCartItems
                    )
                )
            }
        }
    }

    /**
     * When several scroll requests compete, priority decides which one wins. Higher numbers are
     * assumed to rank higher, though the comparison itself is not shown here.
     */
    private enum class ConcurrentScrollEvent(val priority: Int) {
        ScrollToTimeSlot(1),
        ScrollToFirstUnavailable(2),
        ScrollToActiveOrders(3),
        ScrollToExpressHeader(4),
        ScrollToPreorderInfo(5)
    }

}
