/*
 * Drives a cart screen that works in three modes: regular cart, express pickup and editing an
 * existing order. Everything the screen draws is published through one State LiveData, which is
 * only ever replaced by copies. Checkout details such as phone, address, callback, payment type
 * and time slot live in a Scopes entry picked by the current mode. Local cart data comes from one
 * of two billing sources, also picked by mode, so one of the init methods must set a mode before
 * either is read. A full load first syncs local cart items with remote products, then starts both
 * the checkout scope preparation, which is fed by values buffered in InitialCheckoutData, and the
 * stock and discounts sync. Every reaction the screen must perform is queued as a command for
 * CartFragment, and State.toUiList turns the state into the ordered row list.
 */
package ua.com.brisavel.app.ui.main.cart

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.analytics.logRemoveItemFirebaseEvent
import ua.com.brisavel.app.analytics.logViewCartFirebaseEvent
import ua.com.brisavel.app.api.NoInternetException
import ua.com.brisavel.app.model.CartItem
import ua.com.brisavel.app.model.CheckoutEditRequestModel
import ua.com.brisavel.app.model.CheckoutRequestModel
import ua.com.brisavel.app.model.CheckoutResponseModel
import ua.com.brisavel.app.model.DeliveryZone
import ua.com.brisavel.app.model.Discount
import ua.com.brisavel.app.model.MapAddress
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.model.Orders
import ua.com.brisavel.app.model.PaymentType
import ua.com.brisavel.app.model.PaymentTypes
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SavedAddresses
import ua.com.brisavel.app.model.TimeSlot
import ua.com.brisavel.app.model.TimeSlots
import ua.com.brisavel.app.model.UserAddress
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.persistance.ModifyOrderException
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.data.utils.asCartProductItem
import ua.com.brisavel.app.persistance.data.utils.asCartUnavailableProductItem
import ua.com.brisavel.app.persistance.special.StatefulField
import ua.com.brisavel.app.persistance.special.asStatefulUpdate
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.Scopes.CheckoutScope
import ua.com.brisavel.app.repository.Scopes.ScopeKey
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.commands.enqueue
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.isDelivery
import ua.com.brisavel.app.ui.main.cart.adapter.data.BaseCartRvItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutAddressItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutCallbackItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutPaymentItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutPhoneItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutRowSkeletonItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutSectionTitleItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutTimeSlotItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.EmptyCartItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ExpressCardItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ExpressCartHeader
import ua.com.brisavel.app.ui.main.cart.adapter.data.ExpressCartHeaderMinPrice
import ua.com.brisavel.app.ui.main.cart.adapter.data.ExpressCartHeaderSkeletonItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.NoItemsPlaceholder
import ua.com.brisavel.app.ui.main.cart.adapter.data.PreorderInfoItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductSkeletonItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductUnavailableItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.SectionDivider
import ua.com.brisavel.app.ui.main.cart.adapter.data.TotalItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.TotalSkeletonItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.utils.toActiveOrderItem
import ua.com.brisavel.app.ui.main.cart.adapter.vh.CheckoutRowViewHolder
import ua.com.brisavel.app.ui.main.cart.data.CallbackMethod
import ua.com.brisavel.app.ui.main.cart.data.DeliveryMethod
import ua.com.brisavel.app.ui.main.cart.data.OrderButtonState
import ua.com.brisavel.app.ui.main.cart.exception.CartTimeSlotsException
import ua.com.brisavel.app.ui.main.cart.source.BillingSource
import ua.com.brisavel.app.ui.main.cart.source.CartBillingSource
import ua.com.brisavel.app.ui.main.cart.source.OrderBillingSource
import ua.com.brisavel.app.ui.main.cart.utils.CartMath
import ua.com.brisavel.app.ui.main.cart.utils.OrderDataDump
import ua.com.brisavel.app.ui.main.cart.utils.asPoorProduct
import ua.com.brisavel.app.ui.main.cart.utils.asPreorderItemsList
import ua.com.brisavel.app.ui.main.cart.utils.asRegularItemsList
import ua.com.brisavel.app.ui.main.cart.utils.fulfilled
import ua.com.brisavel.app.ui.main.cart.utils.getDeliveryPrice
import ua.com.brisavel.app.ui.main.cart.utils.getDiff
import ua.com.brisavel.app.ui.main.cart.utils.getMissingFieldByPriority
import ua.com.brisavel.app.ui.main.cart.utils.getShipmentType
import ua.com.brisavel.app.ui.main.cart.utils.hasChangesInOrderFlags
import ua.com.brisavel.app.ui.main.cart.utils.isAbleToLoadDeliveryZone
import ua.com.brisavel.app.ui.main.cart.utils.isAddressFulfilled
import ua.com.brisavel.app.ui.main.cart.utils.mapAsCartUpdateModel
import ua.com.brisavel.app.ui.main.cart.utils.simplify
import ua.com.brisavel.app.ui.main.cart.utils.timeSlotIsUpToDate
import ua.com.brisavel.app.ui.main.cart.utils.toCheckoutRequestModel
import ua.com.brisavel.app.ui.main.cart.utils.toEditOrderRequestModel
import ua.com.brisavel.app.ui.main.cart.utils.updates.UpdStack
import ua.com.brisavel.app.ui.utils.toMoneyFormatSpannable
import ua.com.brisavel.app.usecases.resolveAddToWishList
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult
import ua.com.brisavel.app.utils.common.Reporter
import ua.com.brisavel.app.utils.observeUntilComplete

/**
 * The two billing sources are never used directly by the cart flows; they are reached through
 * mBilling, which returns mCartBillingSource for CART and EXPRESS_PICKUP and mOrderBillingSource
 * for ORDER.
 */
class CartViewModel @Inject constructor(
    private var mCartBillingSource: CartBillingSource,
    private var mOrderBillingSource: OrderBillingSource,
    internal var mUser: UserRepository,
    internal var mData: DataRepository,
    internal var mReporter: Reporter,
    internal var mScopes: Scopes,
    internal var mPreferences: PreferenceSource
) : BaseMvvmViewModel() {

    companion object {
        // Waits in 5 ms steps until the cart mode is set, then runs the action
        private suspend fun runOnValidMode(model: CartViewModel, function: () -> Unit) {
            // The loop has no time limit and checks again every 5 ms. Because it runs in
            // viewModelScope and delay is cancellable, clearing the view model ends a wait that
            // never saw a mode. The action runs on the same coroutine right after the first check
            // that finds a mode other than UNDEFINED.
            while (true) {
                delay(5)
                if (model.mode != Mode.UNDEFINED) break
            }
            function()
        }

        // Waits in 5 ms steps until the order data is written, then runs the action
        internal suspend fun runAfterDataPrepared(model: CartViewModel, function: () -> Unit) {
            // orderDataWritten reads from mState, so this wait ends only after initWithOrder's
            // product load reports SUCCESS and sets the flag. If that load fails, the flag stays
            // false and the loop keeps polling until the scope is cancelled.
            while (true) {
                delay(5)
                if (model.orderDataWritten) break
            }
            function()
        }

        /**
         * These values match the literal map keys read in loadPreferredDataForCheckout, for
         * example "last_order_address_lat" and "user_phone".
         */
        private const val P_LAST_USERNAME = "last_username"
        private const val P_LAST_ORDER_ADDRESS_STRING = "last_order_address"
        private const val P_LAST_ORDER_ADDRESS_LAT = "last_order_address_lat"
        private const val P_LAST_ORDER_ADDRESS_LNG = "last_order_address_lng"
        private const val P_LAST_ORDER_ADDRESS_COMMENT = "last_order_address_comment"
        private const val P_LAST_ORDER_ADDRESS_ID = "last_order_address_id"
        private const val P_LAST_ORDER_PAYMENT_TYPE = "last_order_payment_type"
        private const val P_LAST_ORDER_CALLBACK = "last_order_callback"
        private const val P_LAST_ORDER_PHONE = "last_order_phone"
        private const val P_USER_PHONE = "user_phone"
    }

    /**
     * Holds the checkout scope instance last pushed into State. updateCheckoutScopeInState
     * compares it by reference, and checkFlags compares it with hasChangesInOrderFlags to decide
     * whether the scope must be rebuilt.
     */
    internal var lastConsumedCheckoutScope: Scopes.CheckoutScope? = null

    /**
     * UNDEFINED is the initial value from State. While it holds, reading mBilling or modeScopeKey
     * throws, so most loading paths must wait for initWithDefaults, initWithExpressPickup or
     * initWithOrder.
     */
    enum class Mode {
        UNDEFINED,
        CART,
        EXPRESS_PICKUP,
        ORDER
    }

    /**
     * The first call to notifyFragmentResumed sets this and returns early, so only later resumes
     * resync the cart or restart the demo.
     */
    private var firstTimeResumeTriggerSkipped = false
    internal var initialStackObservingPerformed = false
    /**
     * Set by the first checkout row tap so that further taps are ignored. Only
     * notifyFragmentResumed resets it.
     */
    private var isClickedCheckoutClickListener = false
    /**
     * Remembers the item between the remove request and the dialog answer. It is cleared after any
     * answer.
     */
    private var itemToDelete: ProductItem? = null
    private var mOrder: Order? = null
    internal val timeLog = "TIME-REPORT"
    /**
     * Starts as a default State whose mode is UNDEFINED. Every writer assigns a non-null copy,
     * which is why the rest of the class reads it with !!.
     */
    internal val mState: MutableLiveData<State> = MutableLiveData(State())
    /**
     * Both flags start from the default State, which has null items, so both start as false. The
     * setters below queue a scroll only on a false-to-true change.
     */
    private var lastExpressAvailabilityFlag = mState.value!!.isExpressAvailable()
    private var lastPreorderAvailabilityFlag = mState.value!!.hasPreorderItems()

    val cartMode: Mode get() = mode

    fun state(): LiveData<State> {
        return mState
    }


    /**
     * Each addToStack assigns a new UpdStack copy stamped with System.nanoTime(), so every queued
     * update makes the LiveData emit and reach stackUpdatesObserver.
     */
    private val mUpdatesStack: MutableLiveData<UpdStack> = MutableLiveData(UpdStack())

    /**
     * The observer hands each emitted stack to checkStack together with viewModelScope and the
     * reporter. It is registered by observeStackUpdates and removed in onCleared.
     */
    private val stackUpdatesObserver: Observer<UpdStack> = Observer { it.checkStack(viewModelScope, mReporter, CartViewModelStackUpdatesObserverClosure1x1(this)) }

    internal val mCommands = ViewCommandProcessor<CartFragment>()

    /**
     * The start time is taken at construction and passed along with the view model, so the
     * deferred start-up action runs once a mode exists and still knows when creation happened.
     */
    init {
        val timeBegin = System.currentTimeMillis()
        viewModelScope.launch { runOnValidMode(this@CartViewModel, CartViewModelClosure1x1(this@CartViewModel, timeBegin)) }
    }

    /**
     * observeForever has no lifecycle owner, so this registration stays active until onCleared
     * removes the same observer instance.
     */
    internal fun observeStackUpdates() = mUpdatesStack.observeForever(stackUpdatesObserver)

    /**
     * Pending per-product comments keyed by productId. A later call for the same product replaces
     * the earlier value. Entries are flushed by saveAndReleaseTmpComments, dropped one by one when
     * a comment is committed, and all cleared by clearCart.
     */
    private val tmpCommentsMap = hashMapOf<String, String?>()
    private var tmpCheckoutComment: String? = null
    /**
     * This timestamp is sent with every remote cart request through mapAsCartUpdateModel. It is
     * renewed whenever the local item list changes or the cart becomes empty.
     */
    internal var lastDiscountsTimestamp = System.currentTimeMillis()
    /**
     * Each loader replaces this buffer with a copy carrying its own result: payment types,
     * last-order values, delivery zone and time slots. completeLoadingInitialData later copies the
     * buffered values into the checkout scope.
     */
    private var initialCheckoutDataBuffer = InitialCheckoutData()
    /**
     * Baseline for getDiff in syncCartItemsWithDb. Every sync that reads local items overwrites
     * it, so a diff always compares against the most recent read.
     */
    internal var lastConsumedLocalCartItems: List<CartItemEntity> = emptyList()

    /**
     * Marks discounts stale before queueing. The same stack list is mutated in place and handed to
     * the copy. Assigning the copy, with its new timestamp, is what makes the LiveData emit, so
     * the delayed action runs only when the observer processes the stack, not here.
     */
    private fun addToStack(liveStack: MutableLiveData<UpdStack>, item: ProductItem, delayedAction: ()->Unit) {
        discountsUpToDate = false
        val now = System.nanoTime()
        val v = liveStack.value!!
        val stack = v.stack
        stack.add(UpdStack.ItemUpdateAction(item, delayedAction, now))
        liveStack.value = v.copy(now, stack)
    }

    fun observeCommands(owner: LifecycleOwner, view: CartFragment) {
        mCommands.observe(owner, view)
    }

    /**
     * A scroll event is queued only on a change from false to true. For example, previous false
     * and new true queues ScrollToExpressHeader, while true followed by true queues nothing.
     */
    private fun setLastExpressAvailabilityFlag(value: Boolean) {
        val before = lastExpressAvailabilityFlag
        if (value && before != value) addConcurrentScrollEvent(ConcurrentScrollEvent.ScrollToExpressHeader)
        lastExpressAvailabilityFlag = value
    }

    private fun setLastPreorderAvailabilityFlag(value: Boolean) {
        val before = lastPreorderAvailabilityFlag
        if (value && before != value) addConcurrentScrollEvent(ConcurrentScrollEvent.ScrollToPreorderInfo)
        lastPreorderAvailabilityFlag = value
    }

    internal fun updateLastExpressAvailabilityFlag() {
        setLastExpressAvailabilityFlag(mState.value!!.isExpressAvailable())
    }

    /**
     * Besides the flag, this always writes the preorder flag and every item's productId into the
     * CartCheckout scope, whatever the current mode. preorderFastIds becomes null when State has
     * no items.
     */
    internal fun updateLastPreorderAvailabilityFlag() {
        setLastPreorderAvailabilityFlag(mState.value!!.hasPreorderItems())
        val cartScope = mScopes.getOrOpenScope(Scopes.ScopeKey.CartCheckout) as Scopes.CheckoutScope
        val updatedCartScope = cartScope.copy(preorderFlag = lastPreorderAvailabilityFlag, preorderFastIds = mState.value!!.items?.map { it.productId })
        mScopes.updateScope(Scopes.ScopeKey.CartCheckout, updatedCartScope)
    }

    /******************************Customization*****************************/

    private fun updateAppMode() {
        // UNDEFINED maps to REGULAR just like CART, so calling this before a mode is set is
        // allowed.
        val modeState: Scopes.AppModeScope.AppMode = when(mode) {
            Mode.CART -> Scopes.AppModeScope.AppMode.REGULAR
            Mode.UNDEFINED -> Scopes.AppModeScope.AppMode.REGULAR
            Mode.EXPRESS_PICKUP -> Scopes.AppModeScope.AppMode.EXPRESS_PICKUP
            Mode.ORDER -> Scopes.AppModeScope.AppMode.ORDER_EDIT
        }
        val scope = mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope
        mScopes.updateScope(Scopes.ScopeKey.AppMode, scope.copy(modeState))
    }

    /**
     * The mode is set first because updateAppMode, mBilling and modeScopeKey all depend on it.
     * Setting it also releases the start-up wait in runOnValidMode.
     */
    fun initWithDefaults() {
        mode = Mode.CART
        updateAppMode()
        mState.value = mState.value!!.copy(isDotsMenuVisible = true, isBackButtonVisible = false)
    }

    /**
     * Same order as initWithDefaults, but the back button is shown for express pickup.
     */
    fun initWithExpressPickup() {
        mode = Mode.EXPRESS_PICKUP
        updateAppMode()
        mState.value = mState.value!!.copy(isDotsMenuVisible = true, isBackButtonVisible = true)
    }

    /**
     * A higher priority wins. addConcurrentScrollEvent only accepts an event that beats every
     * queued one, and the highest one is the one sent to the view.
     */
    private enum class ConcurrentScrollEvent(val priority: Int) {
        ScrollToTimeSlot(1),
        ScrollToFirstUnavailable(2),
        ScrollToActiveOrders(3),
        ScrollToExpressHeader(4),
        ScrollToPreorderInfo(5)
    }

    /**
     * Each check launches a coroutine that clears this list 3000 ms later, so competing scroll
     * requests are only merged within that window.
     */
    private val concurrentScrollEvents: MutableList<ConcurrentScrollEvent> = mutableListOf()

    /**
     * Calling this again while already in ORDER mode only refreshes mOrder and the state flags.
     * The checkout scope is not rewritten and the products are not added again. Checkout is marked
     * as blocked by a preorder when relatedPreOrder is neither null nor blank.
     */
    fun initWithOrder(order: Order) {
        val alreadyInOrderMode = mode == Mode.ORDER

        // Going to ORDER mode
        mode = Mode.ORDER
        updateAppMode()
        val relatedPreOrder = order.relatedPreOrder
        mState.value = mState.value!!.copy(
            orderDataWritten = false,
            isBackButtonVisible = true,
            isCheckoutBlockedByPreorder = !relatedPreOrder.isNullOrBlank()
        )

        mOrder = order
        if (!alreadyInOrderMode) {
            // modeScopeKey already resolves to OrderCheckout here because the mode was switched
            // above.
            val primaryState = mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope
            val primaryDelivery =
                TimeSlot(order.deliveryFrom, order.deliveryTo, isAvailable = true)
            // Coordinates that are missing or cannot be parsed become 0.0, which loadDeliveryZone
            // treats as unknown. The callback method falls back to TELEGRAM when no backendValue
            // matches. order.paymentType!! throws if the order has none. timeSlot and orderSlot
            // get the same value, so completeLoadingInitialData keeps the order's own slot while
            // the two still match.
            val primaryCheckoutScope = primaryState.copy(
                phoneNumber = order.phone,
                phoneNumberReceiver = order.receiverPhone,
                callbackMethod = CallbackMethod.values().firstOrNull { method ->
                    method.backendValue == order.communicationType
                } ?: CallbackMethod.TELEGRAM,
                callbackMethodSelectedByUser = true,
                deliveryMethod = if (order.isDelivery()) DeliveryMethod.DELIVERY else DeliveryMethod.PICKUP,
                flowAddress = Scopes.CheckoutScope.FlowPreferredAddress.FROM_ORDER,
                checkoutUserInputAddress = order.deliveryDestination?.address,
                checkoutAddress = order.deliveryDestination?.address,
                checkoutLat = order.deliveryDestination?.lat?.toDoubleOrNull() ?: 0.0,
                checkoutLng = order.deliveryDestination?.lng?.toDoubleOrNull() ?: 0.0,
                checkoutAddressComment = order.deliveryDestination?.orientation,
                paymentType = PaymentType("", null, order.paymentType!!, true),
                timeSlot = primaryDelivery,
                orderSlot = primaryDelivery,
                checkoutComment = order.commentToOrder
            )
            // Updating scope
            mScopes.updateScope(modeScopeKey, primaryCheckoutScope)

            // Adding all order items to the billing source
            val orderAddAction = (mBilling as OrderBillingSource)
                .addOrderProducts(order.items!!)
            // The cast only holds in ORDER mode, where mBilling is mOrderBillingSource.
            // order.items!! throws for an order without items. LOADING results are ignored.
            orderAddAction.observeUntilComplete {
                when (it.status) {
                    Status.LOADING -> {
                    }
                    Status.ERROR -> {
                        handleError(it.error)
                    }
                    // Setting orderDataWritten releases any runAfterDataPrepared waiter before the
                    // dump is taken.
                    Status.SUCCESS -> {
                        // Marking order data has been prepared and written to Billing
                        orderDataWritten = true
                        imprintOrderDump()
                    }
                }
            }
        }
    }

    /**
     * The checkout scope is read before the local items load, so the dump pairs the scope as it
     * was at call time with whatever items arrive. An empty list is used when the data is null,
     * and a missing order or order number throws.
     */
    private fun imprintOrderDump() {
        val primaryScope = mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope
        getLocalCartItems().observeUntilComplete {
            val dump = OrderDataDump(
                primaryScope,
                it.data ?: emptyList(),
                mOrder!!.number!!
            )
            mScopes.updateScope(
                Scopes.ScopeKey.OrderDump,
                Scopes.OrderDumpScope(dump)
            )
        }
    }

    /**
     * The demo is enabled only when cartDemoShown is exactly false, so a null preference keeps it
     * off. prepareScope starts only after the cart items synced with remote products successfully.
     * The address history refresh starts at once and runs alongside.
     */
    internal fun loadCartFromScratch(finishCallback: (() -> Unit)? = null) {
        setDemoModeEnabled(mPreferences.cartDemoShown == false)
        loadData {
            prepareScope(false, CartViewModelLoadCartFromScratchClosure1x1(this, finishCallback))
        }
        loadRemoteAddressesHistoryAndUpdateLocally()
    }

    /**
     * Active orders are reloaded on lifecycle resumes in CART mode, even on the first call. After
     * that first call, a demo that is active but not yet recorded as shown triggers a full reload,
     * and every other case resyncs local items.
     */
    fun notifyFragmentResumed(lifecycleResume: Boolean = false) {
        fun doOnResume() {
            checkPostponedCartActions(CartViewModelNotifyFragmentResumedDoOnResumeClosure(this, lifecycleResume))
        }

        isClickedCheckoutClickListener = false
        mReporter.appAction("notifyFragmentResumed", logTag)
        if (lifecycleResume && mode == Mode.CART) {
            loadActiveOrders()
        }
        updateAppMode()
        if (!firstTimeResumeTriggerSkipped) {
            firstTimeResumeTriggerSkipped = true
            return
        }
        mReporter.appAction("notifyFragmentResumed 2", logTag)
        if (mState.value!!.demoMode && mPreferences.cartDemoShown == false) {
            loadCartFromScratch()
        } else {
            doOnResume()
        }
    }

    fun onCartItemClicked(item: ProductItem) {
        mReporter.userAction("onCartItemClicked (cartItem: ${item.id})", logTag)
        mCommands.enqueue(CartViewModelOnCartItemClickedInlinedEnqueueClosure(item))
    }

    /**
     * Three things happen here. The count is written to the local store straight away, and the
     * discounts are marked not ready. The state update and the coroutine are only queued on the
     * update stack and run later. If the item is gone from State by then, the state update is
     * skipped but the coroutine still launches.
     */
    fun onCartItemCountChanged(item: ProductItem, newCount: Double) {
        mReporter.userAction(
            "onCartItemCountChanged (item: ${item.id}, newCount: $newCount)",
            logTag
        )
        processOnCartItemCountChanged(item, newCount)
        // Stripping the discounts
        setDiscountsReady(false)
        addToStack(mUpdatesStack, item) {
            setLoadingStateForItemEnabled(productId = item.cartItem.productId, enabled = true)
            val stateUpdItem = mState.value!!.items?.find {
                it.productId == item.cartItem.productId
            }
            stateUpdItem?.let { updateItemInState(it, CartViewModelOnCartItemCountChangedClosure1x1(newCount)) }
            viewModelScope.launch(block = CartViewModelOnCartItemCountChangedClosure1x2(this, item))
        }
    }

    fun onCartItemValueClicked(
        item: ProductItem,
        currentValue: Double,
        navigationSource: String,
        position: Int
    ) {
        mReporter.userAction(
            "onCartItemValueClicked (item: ${item.cartItem.productId}, currentValue: $currentValue)",
            logTag
        )
        processOnCartItemValueClicked(item, currentValue, navigationSource, position)
    }

    fun onAddToWishListClicked(item: ProductItem) {
        mReporter.userAction(
            "onAddToWishListClicked (item: ${item.cartItem.productId})",
            logTag
        )
        processOnCartItemChangeWishListFlag(item)
    }

    fun notifyWithItemChanges(product: Product) {
        mReporter.userAction(
            "notifyWithItemChanges (product: ${product.id})",
            logTag
        )
        processOnCartItemChanged(product)
    }

    fun onQuizClicked(item: ProductItem, navigationSource: String, position: Int) {
        mReporter.userAction(
            "onQuizClicked (item: ${item.cartItem.productId})",
            logTag
        )
        processOnCartItemQuizClicked(item, navigationSource, position)
    }

    fun onCartItemCommentTextChanged(item: ProductItem, comment: String?) {
        mReporter.userAction(
            "onCartItemCommentTextChanged (item: ${item.cartItem.productId})",
            logTag
        )
        processOnCartItemCommentChanged(item, comment)
    }

    /**
     * Only buffers the text. Nothing is saved until saveAndReleaseTmpComments or a committed
     * comment change.
     */
    fun addToTmpCommentsMap(item: ProductItem, comment: String?) {
        mReporter.appAction("addToTmpCommentsMap for item: ${item.cartItem.productId}", logTag)
        tmpCommentsMap[item.cartItem.productId] = comment
    }

    fun updateTmpCheckoutCommentField(comment: String?) {
        mReporter.appAction("updateTmpCheckoutCommentField", logTag)
        tmpCheckoutComment = comment
    }

    /**
     * Only products still in the cart are saved, and a null comment is saved as an empty string.
     * The updates run silently, so a product removed in the meantime raises no error. A pending
     * checkout comment is written through updateCheckoutComment and then dropped.
     */
    fun saveAndReleaseTmpComments() {
        val items = mState.value!!.items
        tmpCommentsMap.keys.forEach { id ->
            if (items?.firstOrNull { it.productId == id } != null) {
                val comment = tmpCommentsMap[id] ?: ""
                updateItemComment(id, comment, true)
            }
        }
        tmpCommentsMap.clear()
        tmpCheckoutComment?.let {
            updateCheckoutComment(it)
            tmpCheckoutComment = null
        }
    }

    /**
     * A null comment is normalised to an empty string before it reaches the scope.
     */
    fun onCheckoutCheckoutCommentChanged(comment: String?) {
        mReporter.userAction("updateCheckoutComment", logTag)
        processOnCheckoutCommentChanged(comment.orEmpty())
    }

    fun onItemReachedStockLimit(item: ProductItem) {
        mReporter.userAction(
            "onItemReachedStockLimit (item: ${item.cartItem.productId})",
            logTag
        )
        mCommands.enqueue(CartViewModelOnItemReachedStockLimitInlinedEnqueueClosure())
    }

    fun onItemRemoveActionPerformed(item: ProductItem) {
        mReporter.userAction(
            "onItemRemoveActionPerformed (item: ${item.cartItem.productId})",
            logTag
        )
        itemToDelete = item
        mCommands.enqueue(CartViewModelOnItemRemoveActionPerformedInlinedEnqueueClosure())
    }

    /**
     * A confirmed delete removes the item quietly. A cancelled delete hands a step of 1.0 for
     * pieced items and 0.1 for other items to the state update. Either way the remembered item is
     * cleared, and a null item makes both branches do nothing.
     */
    fun onItemDeleteDialogResultReceived(delete: Boolean) {
        if (delete) {
            itemToDelete?.let {
                processOnItemRemoveSilently(it)
            }
        } else {
            itemToDelete?.let {
                val delta = if (it.cartItem.piecedItem) {
                    1.0
                } else {
                    0.1
                }
                updateItemInState(
                    it.cartItem,
                    CartViewModelOnItemDeleteDialogResultReceivedClosure2x1(delta)
                )
            }
        }
        itemToDelete = null
    }

    /**
     * Only pieced items with availableCount at or below 0.0 count as unavailable, so weighted
     * items with no stock stay. After a successful delete the local items are resynced before
     * continuing. An error only clears loading. With nothing to delete, order placing starts at
     * once.
     */
    fun deleteUnavailableItems() {
        setLoading(true)
        val unavailableItems = mState.value!!.items?.filter {
            it.availableCount <= 0.0 && it.piecedItem
        }
        if (!unavailableItems.isNullOrEmpty()) {
            unavailableItems.deleteFromCart().observeUntilComplete {
                when (it.status) {
                    Status.LOADING -> {
                    }
                    Status.ERROR -> {
                        setLoading(false)
                    }
                    Status.SUCCESS -> {
                        checkPostponedCartActions(CartViewModelDeleteUnavailableItemsClosure1x1(this))
                    }
                }
            }
        } else {
            // Proceeding to order placing page
            processOrderPlacing()
        }
    }

    fun onItemRemoveSilentlyActionPerformed(item: ProductItem) {
        mReporter.userAction(
            "onItemRemoveSilentlyActionPerformed (item: ${item.cartItem.productId})",
            logTag
        )
        processOnItemRemoveSilently(item)
    }

    /**
     * The receiver phone is stored as an empty string rather than null.
     */
    fun removePhoneReceiving() {
        val primaryCheckoutScope = mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope
        mScopes.updateScope(
            mScopes.getCheckoutModeScopeKey(),
            primaryCheckoutScope.copy(phoneNumberReceiver = "")
        )
    }

    fun onCheckoutPhoneClicked(receivingAnother: Boolean) {
        mCommands.enqueue(CartViewModelOnCheckoutPhoneClickedInlinedEnqueueClosure(receivingAnother))
    }

    /**
     * The guard flag is set before the type is examined, so a tap on an unhandled row type still
     * blocks every later tap until notifyFragmentResumed resets the flag.
     */
    fun onCheckoutItemClicked(checkoutItemType: CheckoutRowViewHolder.Type) {
        if (isClickedCheckoutClickListener) return
        isClickedCheckoutClickListener = true
        mReporter.userAction("onCheckoutItemClicked ($checkoutItemType)", logTag)
        when (checkoutItemType) {
            CheckoutRowViewHolder.Type.CALLBACK -> mCommands.enqueue(CartViewModelOnCheckoutItemClickedInlinedEnqueueClosure())
            CheckoutRowViewHolder.Type.ADDRESS -> mCommands.enqueue(CartViewModelOnCheckoutItemClickedInlinedEnqueueClosure2())
            CheckoutRowViewHolder.Type.PAYMENT -> mCommands.enqueue(CartViewModelOnCheckoutItemClickedInlinedEnqueueClosure3())
            CheckoutRowViewHolder.Type.TIME -> mCommands.enqueue(CartViewModelOnCheckoutItemClickedInlinedEnqueueClosure4())
            else -> { /* do nothing */ }
        }
    }

    fun onContextMenuClicked() {
        mReporter.userAction("onContextMenuClicked", logTag)
        mCommands.enqueue(object : Command<Any?> {
            override fun execute(view: Any?) {
                (view as CartFragment).showCartContextMenu(CartViewModelOnContextMenuClickedClosure1x1(this@CartViewModel))
            }
        })
    }

    fun onExpressButtonClicked() {
        mReporter.userAction("onExpressButtonClicked", logTag)
        mCommands.enqueue(CartViewModelOnExpressButtonClickedInlinedEnqueueClosure())
    }

    /**
     * A cached infoblock id is used directly. Otherwise it is loaded first, and a load failure is
     * reported as a generic error. showExpressInfoblock substitutes "err" for a missing id and
     * "..." for a missing title.
     */
    fun onExpressAddProductsClicked() {
        mReporter.userAction("onExpressAddProductsClicked", logTag)
        val state = mState.value!!
        if (state.expressInfoblockId != null) {
            showExpressInfoblock(this, state.expressInfoblockId, state.expressInfoblockTitle)
        } else {
            loadExpressInfoblockId(
                doOnSuccess = { showExpressInfoblock(this, mState.value!!.expressInfoblockId, mState.value!!.expressInfoblockTitle) },
                doOnError = { handleError(RuntimeException("Can not load infoblock id")) }
            )
        }
    }

    private fun showExpressInfoblock(model: CartViewModel, infoblockId: String?, infoblockTitle: String?) {
        model.mCommands.enqueue(object : Command<Any?> {
            override fun execute(view: Any?) {
                (view as CartFragment).showCatalogInfoblock(infoblockId ?: "err", infoblockTitle ?: "...")
            }
        })
    }

    fun onActiveOrderClicked(orderNumber: String) {
        mReporter.userAction("onExpressAddProductsClicked($orderNumber)", logTag)
        mCommands.enqueue(CartViewModelOnActiveOrderClickedInlinedEnqueueClosure(orderNumber))
    }

    fun onOrderBtnClicked() {
        mReporter.userAction("onOrderBtnClicked", logTag)
        processOnOrderBtnClicked()
    }

    fun onOrderConfirmed(context: Context) {
        mReporter.userAction("onOrderConfirmed", logTag)
        processOrderConfirmation(context)
    }

    fun onDemoFinished() {
        mReporter.appAction("onDemoFinished", logTag)
        setDemoModeEnabled(false)
        mPreferences.setCartDemoShown(true)
    }

    fun onRetryButtonClicked() {
        mReporter.userAction("onRetryButtonClicked", logTag)
        onRetryRequested()
    }

    /**
     * isLoading is set here directly. It is cleared again by prepareScope, or by setLoading(false)
     * when the item sync fails.
     */
    fun onSwipeRefresh() {
        mReporter.userAction("onSwipeRefresh", logTag)
        mState.value = mState.value!!.copy(isLoading = true)
        loadCartFromScratch()
    }

    private fun onRetryRequested() {
        loadCartFromScratch()
    }

    /**
     * Loading is switched on before clearCart, and clearCart switches it off whatever the delete
     * result.
     */
    fun onClearCartRequested() {
        mReporter.appAction("onClearCartRequested", logTag)
        setLoading(true)
        clearCart()
    }

    fun onSaveCartToWishListRequested() {
        mReporter.appAction("onSaveCartToWishListRequested", logTag)
        setLoading(true)
        addCartToWishList()
    }

    fun getDebugAppMode(): Scopes.AppModeScope.AppMode = (mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope).appMode

    /**
     * Any exception while reading the scope, such as modeScopeKey throwing in UNDEFINED mode or a
     * failed cast, yields false.
     */
    fun getDebugPreorderFlag(): Boolean {
        var flag = false
        try {
            flag = (mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope).preorderFlag
        } catch (e: Exception) {
        }
        return flag
    }

    /**
     * The returned value is a position in toUiList rather than in items. It is -1 for a null
     * state, no items, or a list with no product row. For example, when toUiList yields a divider,
     * three checkout rows and a product, the result is 4.
     */
    fun getFirstProductIndex(mLastConsumedState: State?): Int {
        if (mLastConsumedState == null) return -1
        val items = mLastConsumedState.items
        if (items != null && !items.isEmpty()) {
            var counter = 0
            for (item in mLastConsumedState.toUiList()) {
                if (item is ProductItem || item is ProductUnavailableItem) {
                    return counter
                }
                counter++
            }
        }
        return -1
    }

    /**
     * Same scan as getFirstProductIndex, but it matches only ProductUnavailableItem rows.
     */
    fun getFirstUnavailableIndex(mLastConsumedState: State?): Int {
        if (mLastConsumedState == null) return -1
        val items = mLastConsumedState.items
        if (items != null && !items.isEmpty()) {
            var counter = 0
            for (item in mLastConsumedState.toUiList()) {
                if (item is ProductUnavailableItem) {
                    return counter
                }
                counter++
            }
        }
        return -1
    }

    /**
     * No items check is needed here. A state with a null checkout renders the skeleton list, which
     * has no CheckoutTimeSlotItem, so the result is -1.
     */
    fun getTimeSlotItemIndex(mLastConsumedState: State?): Int {
        if (mLastConsumedState == null) return -1
        var index = -1
        var counter = 0
        for (item in mLastConsumedState.toUiList()) {
            if (item is CheckoutTimeSlotItem) {
                index = counter
                break
            }
            counter++
        }
        return index
    }

    /**
     * A missing express card gives 0 instead of -1. Only a null state returns -1.
     */
    fun getExpressHeaderItemIndex(mLastConsumedState: State?): Int {
        if (mLastConsumedState == null) return -1
        var index = -1
        var counter = 0
        for (item in mLastConsumedState.toUiList()) {
            if (item is ExpressCardItem) {
                index = counter
                break
            }
            counter++
        }
        if (index < 0) index = 0
        return index
    }

    /**
     * Like the express header lookup, a missing PreorderInfoItem gives 0 and only a null state
     * gives -1.
     */
    fun getPreorderInfoItemIndex(mLastConsumedState: State?): Int {
        if (mLastConsumedState == null) return -1
        var index = -1
        var counter = 0
        for (item in mLastConsumedState.toUiList()) {
            if (item is PreorderInfoItem) {
                index = counter
                break
            }
            counter++
        }
        if (index < 0) index = 0
        return index
    }

    /**
     * The preorder flag is written into the CartCheckout scope before onFinish, so the scope
     * preparation started by onFinish sees preorderFastIds. The discounts sync is started right
     * after onFinish returns, without waiting for it. If the item sync fails, neither runs.
     */
    private fun loadData(onFinish: () -> Unit) {
        syncCartItemsOrGetError(onSuccess = {
            updateLastPreorderAvailabilityFlag()
            onFinish.invoke()
            syncRemnantsAndDiscountsOrGetError(
                onSuccess = CartViewModelLoadDataClosure1x1(this@CartViewModel))
        })
    }

    /**
     * Only SUCCESS continues. ERROR just switches loading off, and other statuses are ignored.
     */
    private fun syncCartItemsOrGetError(onSuccess: () -> Unit) {
        val model = this
        model.syncCartItemsWithRemoteProducts().observeUntilComplete { resource ->
            when (resource.status) {
                Status.SUCCESS -> onSuccess.invoke()
                Status.ERROR -> setLoading(false)
                else -> { /* do nothing */ }
            }
        }
    }

    /**
     * Reset to false by addToStack and by every sync that finds changed or no local items.
     */
    var discountsUpToDate = false

    /**
     * data true means the remote discounts are up to date. false, or an error, queues a command
     * unless State already shows discountsError. onSuccess is invoked after both SUCCESS and
     * ERROR, so callers continue either way.
     */
    fun syncRemnantsAndDiscountsOrGetError(
        updateItemsAfterSuccess: Boolean = true,
        onSuccess: () -> Unit
    ) {
        val model = this
        model.syncCartItemsWithRemoteRemnantsAndDiscounts(updateItemsAfterSuccess).observeUntilComplete { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    val resultData = resource.data
                    if (resultData == true) {
                        mReporter.appAction("discounts response is up to date", logTag)
                    } else {
                        if (mState.value != null && !mState.value!!.discountsError) {
                            mCommands.enqueue(CartViewModelSyncRemnantsAndDiscountsOrGetErrorLambdaInlinedEnqueueClosure37x1())
                        }
                        mReporter.appAction("discounts response is NOT up to date yet", logTag)
                    }
                    onSuccess.invoke()
                }
                Status.ERROR -> {
                    if (mState.value != null && !mState.value!!.discountsError) {
                        mCommands.enqueue(CartViewModelSyncRemnantsAndDiscountsOrGetErrorLambdaInlinedEnqueueClosure37x2())
                    }
                    onSuccess.invoke()
                }
                else -> { /* do nothing */ }
            }
        }
    }

    /**
     * Loading stays on until the local resync reports SUCCESS or ERROR. onSuccess runs only on
     * SUCCESS.
     */
    fun checkPostponedCartActions(onSuccess: (() -> Unit)? = null) {
        mReporter.appAction("checkPostponedCartActions", logTag)
        setLoading(true)
        val model = this
        model.syncCartItemsWithDb().observeUntilComplete { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    setLoading(false)
                    onSuccess?.invoke()
                }
                Status.ERROR -> {
                    handleError(resource.error)
                    setLoading(false)
                }
                else -> { /* do nothing */ }
            }
        }
    }

    /**
     * Rebuilds the scope with the loading indicator only when the current scope's order flags
     * differ from the scope last pushed into State.
     */
    fun checkFlags() {
        if ((mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope).hasChangesInOrderFlags(lastConsumedCheckoutScope)) {
            prepareScope(true)
        }
    }

    /**
     * The count is written silently. Only an error is handled here, by reporting it.
     */
    private fun processOnCartItemCountChanged(item: ProductItem, count: Double) {

        setTotalLoading(true)
        val model = this
        model.updateCartItemCount(item, count, true).observeUntilComplete { resource ->
            when (resource.status) {
                Status.ERROR -> {
                    mReporter.appAction("processOnCartItemCountChanged.ERROR", logTag)
                    handleError(resource.error)
                }
                else -> { /* do nothing */ }
            }
        }
    }

    /**
     * resolveAddToWishList picks the branch. In the default branch the flag is toggled from
     * productItem.inWishList, with null treated as false, so an unknown state adds the product.
     * After a successful change, a command is queued when the captured cartItem's inWishList is
     * false.
     */
    private fun processOnCartItemChangeWishListFlag(productItem: ProductItem) {
        productItem.cartItem.resolveAddToWishList(
            onSelectLists = {
                mCommands.enqueue(CartViewModelProcessOnCartItemChangeWishListFlagInvokeInlinedEnqueueClosure1x1(productItem))
            },
            onAddToDefaultWishList = {
                setLoadingStateForItemEnabled(productItem.cartItem.productId, true)
                val model = this
                model.updateWishListFlag(productItem, !(productItem.inWishList ?: false)).observeUntilComplete { resource ->
                    when (resource.status) {
                        Status.SUCCESS -> if (!productItem.cartItem.inWishList) {
                            mCommands.enqueue(CartViewModelProcessOnCartItemChangeWishListFlagInvokeLambdaInlinedEnqueueClosure2x1x1(productItem))
                        }
                        Status.ERROR -> mReporter.appAction("processOnCartItemChangeWishListFlag.ERROR", logTag)
                        else -> { /* do nothing */ }
                    }
                }
            }
        )
    }

    /**
     * Nothing happens when State has no items, when the product is not in the cart, or when the
     * product carries no userWishLists.
     */
    private fun processOnCartItemChanged(product: Product) {
        val items = mState.value!!.items
        items?.let {
            val itemEntity: CartItemEntity = items.firstOrNull { it.productId == product.id } ?: return
            product.userWishLists?.let { updateItemInState(itemEntity, CartViewModelProcessOnCartItemChangedClosure1x1(it)) }
        }
    }

    /**
     * Only weighted items, that is items whose piecedItem is false, lead to a command. Taps on the
     * value of pieced items are only logged.
     */
    private fun processOnCartItemValueClicked(productItem: ProductItem, currentValue: Double, navigationSource: String, position: Int) {
        mReporter.appAction("processOnCartItemValueClicked (product: " + productItem.cartItem.productId + ")", logTag)
        if (!productItem.cartItem.piecedItem) {
            mReporter.appAction("processOnCartItemValueClicked -> weightedItem", logTag)
            mCommands.enqueue(CartViewModelProcessOnCartItemValueClickedInlinedEnqueueClosure(productItem, navigationSource, position))
        }
    }

    private fun processOnCartItemQuizClicked(productItem: ProductItem, navigationSource: String, position: Int) {
        mReporter.appAction("processOnCartItemQuizClicked (product: " + productItem.cartItem.productId + ")", logTag)
        mCommands.enqueue(CartViewModelProcessOnCartItemQuizClickedInlinedEnqueueClosure(productItem, navigationSource, position))
    }

    /**
     * The pending buffered comment for this product is dropped first, so a later
     * saveAndReleaseTmpComments cannot overwrite the committed one. A null comment is saved as an
     * empty string.
     */
    private fun processOnCartItemCommentChanged(productItem: ProductItem, comment: String?) {
        mReporter.appAction("processOnCartItemCommentChanged (product: " + productItem.cartItem.productId + ")", logTag)
        setLoadingStateForItemEnabled(productItem.cartItem.productId, true)
        tmpCommentsMap.remove(productItem.cartItem.productId)

        val model = this
        model.updateItemComment(productItem.cartItem.productId, comment ?: "").observeUntilComplete { resource ->
            when (resource.status) {
                Status.ERROR -> mReporter.appAction("processOnCartItemCommentChanged.ERROR", logTag)
                else -> { /* do nothing */ }
            }
        }
    }

    /**
     * The scope is written here and again inside updateCheckoutComment, which also pushes it into
     * State. The buffered checkout comment is discarded because this value supersedes it.
     */
    private fun processOnCheckoutCommentChanged(comment: String) {
        mReporter.appAction("processOnCheckoutCommentChanged", logTag)
        val scope = mScopes.getOrOpenScope(modeScopeKey) as CheckoutScope
        mScopes.updateScope(
            key = modeScopeKey,
            newScope = scope.copy(checkoutComment = comment)
        )
        updateCheckoutComment(comment)
        tmpCheckoutComment = null
    }

    private fun processOnItemRemoveSilently(productItem: ProductItem) {
        val loadLiveData = removeItem(productItem)
        loadLiveData.observeUntilComplete {
            when (it.status) {
                Status.SUCCESS -> {
                    // do nothing
                }
                Status.ERROR -> {
                    mReporter.appAction("processOnCartItemChangeWishListFlag.ERROR", logTag)
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * The time slot check applies only to the CartCheckout scope, that is CART mode. When the slot
     * is no longer free, checkTimeSlotFree has already reset it and started a refresh, so placing
     * stops. Otherwise the stock check runs before placing.
     */
    private fun processOnOrderBtnClicked() {
        if (modeScopeKey == ScopeKey.CartCheckout && !checkTimeSlotFree()) return
        checkStock {
            processOrderPlacing()
        }
    }

    /**
     * Express pickup places a new order like the regular cart, and ORDER mode sends an edit
     * instead.
     */
    private fun processOrderConfirmation(context: Context) {
        when (mode) {
            Mode.CART -> placeOrder(context)
            Mode.EXPRESS_PICKUP -> placeOrder(context)
            Mode.ORDER -> placeEditOrder(context)
            Mode.UNDEFINED -> {
                // do nothing
            }
        }
    }

    /**
     * The stored telegram warning flag is copied into the scope before the check. When a field is
     * missing, getMissingFieldByPriority names the one to ask for first. For CALLBACK the warning
     * is recorded as shown, so the next check sees it as true. A missing time slot is reported as
     * an error.
     */
    internal fun processOrderPlacing() {
        updateScopeTelegramWarningShown(mPreferences.getTelegramWarningShown() == true)
        val scope = mScopes.getOrOpenScope(modeScopeKey) as CheckoutScope

        if (scope.fulfilled()) {
            mCommands.enqueue(CartViewModelProcessOrderPlacingInlinedEnqueueClosure())
        } else {
            when (scope.getMissingFieldByPriority()) {
                CheckoutScope.CheckoutField.PHONE -> {
                    mCommands.enqueue(CartViewModelProcessOrderPlacingInlinedEnqueueClosure2())
                }
                CheckoutScope.CheckoutField.ADDRESS -> {
                    mCommands.enqueue(CartViewModelProcessOrderPlacingInlinedEnqueueClosure3())
                }
                CheckoutScope.CheckoutField.CALLBACK -> {
                    mCommands.enqueue(CartViewModelProcessOrderPlacingInlinedEnqueueClosure4())
                    mPreferences.setTelegramWarningShown(true)
                }
                CheckoutScope.CheckoutField.TIME_SLOT -> {
                    handleError(RuntimeException("Time slot not selected (null in scope)"))
                }
                else -> {
                    mReporter.appAction(
                        "Critical logic error. Checkout fields fulfilled, but " +
                                "user can not perform order placing", logTag
                    )
                }
            }
        }
    }

    /**
     * The comparison is by reference. A scope instance that was already pushed is skipped, while
     * any other instance is pushed even if equal in content.
     */
    internal fun updateCheckoutScopeInState() {
        val scope = mScopes.getOrOpenScope(modeScopeKey) as CheckoutScope
        if (lastConsumedCheckoutScope == null || lastConsumedCheckoutScope !== scope) {
            lastConsumedCheckoutScope = scope
            mState.value = mState.value!!.copy(checkout = scope)
        }
    }

    /**
     * The outcome is only logged. A false result on SUCCESS is logged as EMPTY.
     */
    private fun loadRemoteAddressesHistoryAndUpdateLocally() {
        mReporter.appAction("loadRemoteAddressesHistoryAndUpdateLocally", logTag)
        val loadLiveData = updateSavedAddressesHistory()

        loadLiveData.observeUntilComplete { resultResource ->
            when (resultResource.status) {
                Status.SUCCESS -> {
                    if (resultResource.data == true) {
                        mReporter.appAction("loadRemoteAddressesHistoryAndUpdateLocally -> " +
                                "SUCCESS", logTag)
                    } else {
                        mReporter.appAction("loadRemoteAddressesHistoryAndUpdateLocally -> " +
                                "EMPTY", logTag)
                    }
                }
                Status.ERROR -> {
                    mReporter.appAction("loadRemoteAddressesHistoryAndUpdateLocally -> " +
                            "ERROR", logTag)
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    //region InitialData
    internal fun completeLoadingInitialData(finishCallback: () -> Unit) {
        // The scope is read once here, and every check below uses this snapshot while the update
        // helpers re-read the live scope. For example, after the payment type refresh below, the
        // default payment check still sees the original paymentType, so at most one of the two
        // payment blocks applies.
        val scope = mScopes.getOrOpenScope(modeScopeKey) as CheckoutScope

        // The buffer fields are typed Any?, so the is String test checks for both presence and
        // type before the cast.
        if (initialCheckoutDataBuffer.lPreferredPhone is String &&
            (scope.phoneNumber.isNullOrEmpty())
        ) {
            updateScopePhone(initialCheckoutDataBuffer.lPreferredPhone as String)
        }

        if (initialCheckoutDataBuffer.lPreferredPhoneReceiver is String &&
            (scope.phoneNumberReceiver.isNullOrEmpty())
        ) {
            updateScopePhone(initialCheckoutDataBuffer.lPreferredPhoneReceiver as String)
        }

        // A last-order address is applied only with both coordinates present and only when the
        // scope address is not yet filled. The scope is then marked as using the last address.
        if (initialCheckoutDataBuffer.lAddressString is String &&
            initialCheckoutDataBuffer.lAddressLat != null &&
            initialCheckoutDataBuffer.lAddressLng != null &&
            !scope.isAddressFulfilled()
        ) {
            updateScopeAddress(
                initialCheckoutDataBuffer.lAddressString as String,
                addressLat = initialCheckoutDataBuffer.lAddressLat as Double,
                addressLng = initialCheckoutDataBuffer.lAddressLng as Double,
                addressComment = initialCheckoutDataBuffer.lAddressComment,
                addressId = initialCheckoutDataBuffer.lAddressId
            )
        }

        // A method chosen by the user is never overridden, and a backend value with no matching
        // CallbackMethod is ignored.
        if (initialCheckoutDataBuffer.lCommunicationTypeString != null
            && !scope.callbackMethodSelectedByUser
        ) {
            // the backend sends the callback method as its own string value
            val callbackMethod = CallbackMethod.values().find { value ->
                value.backendValue == initialCheckoutDataBuffer.lCommunicationTypeString
            }

            if (callbackMethod != null) {
                updateScopeCallbackMethod(callbackMethod)
            }
        }

        if (initialCheckoutDataBuffer.lUsername != null
            && !scope.telegramUsernameSelectedByUser
            && initialCheckoutDataBuffer.lUsername is String
        ) {
            updateScopeUsername(initialCheckoutDataBuffer.lUsername as String)
        }

        // A known delivery zone always replaces the scope's zone, whether or not the user picked
        // one.
        if (initialCheckoutDataBuffer.deliveryZone != null) {
            updateScopeDeliveryZone(
                deliveryZone = initialCheckoutDataBuffer.deliveryZone!!
            )
        }

        // A payment type already in the scope is swapped for the entry of the same type from the
        // latest list, so its other fields follow the backend.
        if (scope.paymentType != null && initialCheckoutDataBuffer.paymentTypes != null) {
            initialCheckoutDataBuffer.paymentTypes?.paymentTypes
                ?.find { it.type == scope.paymentType?.type }
                ?.let { updateScopePaymentType(it) }
        }

        if (initialCheckoutDataBuffer.lPaymentType != null && scope.paymentType == null) {
            updateScopePaymentType(
                paymentType = initialCheckoutDataBuffer.lPaymentType!!
            )
        }

        val paymentTypesList = initialCheckoutDataBuffer.paymentTypes?.paymentTypes
        // The payment field is blocked when the list is missing or has fewer than two entries,
        // counting unavailable ones. For example, one entry blocks it and two entries unblock it.
        val paymentTypeFieldBlocked = paymentTypesList == null || paymentTypesList.size < 2

        setPaymentTypeFieldBlocked(paymentTypeFieldBlocked)

        // In CART mode a missing or outdated slot is replaced, and the slot matching the user's
        // earlier choice is preferred over the nearest one.
        if (mode == Mode.CART) {
            if (initialCheckoutDataBuffer.nearestTimeSlot != null) {
                val timeSlot = scope.timeSlot
                if (timeSlot == null || !scope.timeSlotIsUpToDate()) {
                    val nextTimeSlot = initialCheckoutDataBuffer.sameAsScopeTimeSlot
                        ?: initialCheckoutDataBuffer.nearestTimeSlot!!
                    updateScopeTimeSlot(nextTimeSlot)
                }
            }
        } else {
            // In the other modes a slot equal to the order's original orderSlot is always kept. A
            // different slot is replaced only when it is missing or outdated, again preferring the
            // user's earlier choice.
            if (initialCheckoutDataBuffer.nearestTimeSlot != null) {
                val timeSlot = scope.timeSlot
                val nullOrMismatchTimeSlot = timeSlot == null ||
                        !timeSlot.sameAs(scope.orderSlot)

                if (nullOrMismatchTimeSlot) {

                    val obsoleteTimeSlot = scope.timeSlot == null ||
                            !scope.timeSlotIsUpToDate()

                    if (obsoleteTimeSlot) {
                        val nextTimeSlot = initialCheckoutDataBuffer.sameAsScopeTimeSlot
                            ?: initialCheckoutDataBuffer.nearestTimeSlot!!
                        updateScopeTimeSlot(nextTimeSlot)
                    }
                }
            }
        }

        // Called whatever was applied, so the caller's chain always continues.
        finishCallback()
    }
    //endregion

    internal fun loadTimeSlot(): MediatorLiveData<Resource<Boolean>> {
        // Delivery without a known zone skips the request and reports success, so the checkout
        // chain goes on and the time slot row asks for an address.
        mReporter.appAction("loadTimeSlot", logTag)
        val timeSlotLd = MediatorLiveData<Resource<Boolean>>()

        // safely bail out if no delivery zone is known for a delivery
        val resolvedDeliveryMethod =
            (mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope).deliveryMethod
        if (resolvedDeliveryMethod == DeliveryMethod.DELIVERY
            && initialCheckoutDataBuffer.deliveryZone == null
        ) {
            mReporter.appAction("loadTimeSlot -> delivery zone is null, no address specified, skipping stage; SUCCESS", logTag)
            timeSlotLd.value = Resource.success(true)
            return timeSlotLd
        }

        val slotsLd = when (resolvedDeliveryMethod) {
            // Express pickup with an order number makes getTimeSlotPickUp throw. mOrder is null
            // outside ORDER mode, so no order number is sent there.
            DeliveryMethod.PICKUP -> getTimeSlotPickUp(mOrder?.number)
            DeliveryMethod.DELIVERY -> getTimeSlotDelivery(initialCheckoutDataBuffer.deliveryZone?.id ?: "ERROR", mOrder?.number)
        }
        timeSlotLd.addSourceAndConsumeRawResult(slotsLd, timeSlotLd) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    mReporter.appAction("loadTimeSlot -> SUCCESS", logTag)
                    val slots = result.data
                    val scopeUserSelectedTimeSlot = (mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope).timeSlot
                    // The first value is the first available slot in the first group that has one.
                    // The second is the available slot equal to the scope's slot. For example,
                    // with one group holding s1, unavailable, and s2, available, and the scope on
                    // s1, the nearest slot is s2 and the matching slot is null.
                    val firstAvailableTimeSlot = slots?.find { it.slots?.any { it.isAvailable == true } == true }?.slots?.firstOrNull { it.isAvailable == true }
                    val firstAvailableAndScopeSetUserTimeSlot = slots?.find { it.slots?.any { it.sameAs(scopeUserSelectedTimeSlot) } == true }?.slots?.firstOrNull { it.sameAs(scopeUserSelectedTimeSlot) && it.isAvailable == true }
                    // With no available slot at all, the buffer and the scope slot are both
                    // cleared and a CartTimeSlotsException is reported.
                    if (firstAvailableTimeSlot == null && firstAvailableAndScopeSetUserTimeSlot == null) {
                        mReporter.appAction("loadTimeSlot -> SUCCESS(but with critical logic error)", logTag)
                        initialCheckoutDataBuffer = initialCheckoutDataBuffer.copy(nearestTimeSlot = null)
                        updateScopeTimeSlot(null)
                        timeSlotLd.value = Resource.error(CartTimeSlotsException("Error loading first available time slot"))
                    } else {
                        initialCheckoutDataBuffer = initialCheckoutDataBuffer.copy(
                                nearestTimeSlot = firstAvailableTimeSlot,
                                sameAsScopeTimeSlot = firstAvailableAndScopeSetUserTimeSlot)
                        timeSlotLd.value = Resource.success(true)
                    }
                }
                // A failed request also clears the nearest slot and the scope slot, then passes
                // the original error on.
                Status.ERROR -> {
                    mReporter.appAction("loadTimeSlot -> ERROR", logTag)
                    initialCheckoutDataBuffer = initialCheckoutDataBuffer.copy(nearestTimeSlot = null)
                    updateScopeTimeSlot(null)
                    timeSlotLd.value = Resource.from(result)
                }
                else -> {}
            }
        }

        return timeSlotLd
    }

    /**
     * Because && binds tighter than ||, buffered last-order coordinates alone allow the request
     * whatever the delivery method.
     */
    private fun canLoadDeliveryZone(): Boolean {
        val checkoutScope = mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope
        return (checkoutScope.deliveryMethod == DeliveryMethod.DELIVERY
                && checkoutScope.isAbleToLoadDeliveryZone())
                || initialCheckoutDataBuffer.lAddressLat != null && initialCheckoutDataBuffer.lAddressLng != null
    }

    internal fun loadDeliveryZone(): MediatorLiveData<Resource<Boolean>> {
        mReporter.appAction("loadDeliveryZone", logTag)
        val deliveryZoneLd = MediatorLiveData<Resource<Boolean>>()
        if (canLoadDeliveryZone()) {
            // Scope coordinates of 0.0 count as unknown. The request uses the scope value, then
            // the buffered last-order value, then 0.0. For example, scope latitude 0.0 and
            // buffered 50.4 give 50.4.
            val scopeLat = (mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope).checkoutLat.takeIf { it != 0.0 }
            val scopeLng = (mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope).checkoutLng.takeIf { it != 0.0 }
            val deliveryZoneRequestLat = scopeLat ?: initialCheckoutDataBuffer.lAddressLat ?: 0.0
            val deliveryZoneRequestLng = scopeLng ?: initialCheckoutDataBuffer.lAddressLng ?: 0.0
            deliveryZoneLd.addSourceAndConsumeRawResult(getDeliveryZone(deliveryZoneRequestLat, deliveryZoneRequestLng), deliveryZoneLd) { res ->
                when (res.status) {
                    Status.SUCCESS -> {
                        mReporter.appAction("loadDeliveryZone -> SUCCESS", logTag)
                        initialCheckoutDataBuffer = initialCheckoutDataBuffer.copy(deliveryZone = res.data)
                        deliveryZoneLd.value = Resource.success(true)
                    }
                    Status.ERROR -> {
                        mReporter.appAction("loadDeliveryZone -> ERROR", logTag)
                        deliveryZoneLd.value = Resource.from(res)
                    }
                    else -> {}
                }
            }
        } else {
            // When no zone can be looked up, success is reported and the buffered zone is left as
            // it was.
            deliveryZoneLd.value = Resource.success(true)
        }
        return deliveryZoneLd
    }

    fun updateLastSavedDeliveryPhone(phone: String) {
        mPreferences.lastSavedDeliveryPhone = phone
    }

    /**
     * The raw map values are copied into the buffer one field at a time. Coordinates must arrive
     * as strings, and anything else, or text that does not parse, becomes null. The payment type
     * value is accepted only as an Int.
     */
    internal fun loadPreferredDataForCheckout(): MediatorLiveData<Resource<Boolean>> {
        mReporter.appAction("loadPreferredDataForCheckout", logTag)
        val preferredDataLd = MediatorLiveData<Resource<Boolean>>()
        preferredDataLd.addSourceAndConsumeRawResult(getInitialCheckoutData(), preferredDataLd) { res ->
            when (res.status) {
                Status.SUCCESS -> {
                    mReporter.appAction("loadPreferredDataForCheckout -> SUCCESS", logTag)

                    // a saved delivery phone takes priority over the user and last order phones
                    initialCheckoutDataBuffer =
                            initialCheckoutDataBuffer.copy(lPreferredPhone = if (mPreferences.lastSavedDeliveryPhone.isNullOrEmpty()) {
                                // The user's profile phone wins over the phone from the last
                                // order. Both may be absent, which leaves lPreferredPhone null.
                                res.data?.get("user_phone") ?: res.data?.get("last_order_phone")
                            } else {
                                // A non-empty saved delivery phone is used as it is and ignores
                                // the response.
                                mPreferences.lastSavedDeliveryPhone
                            })

                    initialCheckoutDataBuffer = initialCheckoutDataBuffer.copy(lAddressString = res.data?.get("last_order_address"))
                    initialCheckoutDataBuffer = initialCheckoutDataBuffer.copy(lCommunicationTypeString = res.data?.get("last_order_callback"))
                    initialCheckoutDataBuffer = initialCheckoutDataBuffer.copy(lUsername = res.data?.get("last_username"))

                    initialCheckoutDataBuffer =
                            initialCheckoutDataBuffer.copy(lAddressLat = try {
                                (res.data?.get("last_order_address_lat") as? String)?.toDouble()
                            } catch (e: Exception) {
                                null
                            })
                    initialCheckoutDataBuffer =
                            initialCheckoutDataBuffer.copy(lAddressLng = try {
                                (res.data?.get("last_order_address_lng") as? String)?.toDouble()
                            } catch (e: Exception) {
                                null
                            })

                    initialCheckoutDataBuffer = initialCheckoutDataBuffer.copy(lAddressComment = res.data?.get("last_order_address_comment") as? String)
                    initialCheckoutDataBuffer = initialCheckoutDataBuffer.copy(lAddressId = res.data?.get("last_order_address_id") as? String)
                    initialCheckoutDataBuffer = initialCheckoutDataBuffer.copy(lPaymentTypeValue = res.data?.get("last_order_payment_type") as? Int)

                    // The preferred payment type is resolved against payment types already held in
                    // the buffer: first by the last order's type, else the first available one.
                    // With no buffered payment types it stays null.
                    initialCheckoutDataBuffer =
                            initialCheckoutDataBuffer.copy(lPaymentType =
                                                           initialCheckoutDataBuffer.paymentTypes?.paymentTypes
                                                                   ?.find { it.type == initialCheckoutDataBuffer.lPaymentTypeValue }
                                                                   ?: initialCheckoutDataBuffer.paymentTypes?.paymentTypes?.find { it.available == true })

                    preferredDataLd.value = Resource.success(true)
                }
                Status.ERROR -> {
                    mReporter.appAction("loadPreferredDataForCheckout -> ERROR", logTag)
                    preferredDataLd.value = Resource.from(res)
                }
                else -> {}
            }
        }
        return preferredDataLd
    }

    /**
     * The shipment type comes from the current scope, so the list matches the chosen delivery
     * method. A successful response with no entries, or with none available, is reported as an
     * error.
     */
    private fun loadPaymentTypes(): MediatorLiveData<Resource<Boolean>> {
        mReporter.appAction("loadPaymentTypes", logTag)
        val checkoutScope =
            mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope
        val shipmentType = checkoutScope.getShipmentType()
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

    /**
     * Payment types load first. The closure receives their result and the mediator to complete the
     * rest of the checkout data.
     */
    private fun loadInitialCheckoutData(): LiveData<Resource<Boolean>> {
        return MediatorLiveData<Resource<Boolean>>().also { data ->
            data.addSourceAndConsumeRawResult(
                loadPaymentTypes(),
                data,
                CartViewModelLoadInitialCheckoutDataClosure(data, this)
            )
        }
    }

    /**
     * An empty cart turns the demo off and continues at once. The demo is postponed only when
     * cartDemoShown is exactly false, and the queued command checks again for items when it runs,
     * because the cart may have emptied meanwhile.
     */
    fun checkDemo(endCallback: (() -> Unit)? = null) {
        if (mState.value!!.emptyCart) {
            setDemoModeEnabled(false)
            endCallback?.invoke()
        } else {
            mPreferences.cartDemoShown.also { isDemoShown ->
                if (isDemoShown == false) {
                    mCommands.enqueue {
                        if (mState.value!!.items?.isNotEmpty() == true) postponeDemo(CartViewModelCheckDemoClosure1x1(endCallback))
                    }
                } else {
                    endCallback?.invoke()
                }
            }
        }
    }

    /**
     * Uses the same rule as deleteUnavailableItems: only pieced items with no stock block placing,
     * and such an item makes the view show its command instead of continuing.
     */
    private fun checkStock(doOnStockAvailable: (() -> Unit)? = null) {
        if (mState.value!!.items?.find { it.availableCount <= 0 && it.piecedItem } == null) {
            mReporter.appAction("No unavailable items found", logTag)
            doOnStockAvailable?.invoke()
        } else {
            mReporter.appAction("Unavailable item found", logTag)
            mCommands.enqueue(CartViewModelCheckStockInlinedEnqueueClosure())
        }
    }

    /**
     * The slot counts as free when it equals either the nearest available slot or the available
     * slot matching the user's choice. Otherwise the scope is reset to the nearest slot, possibly
     * null, and a full refresh starts before false is returned.
     */
    private fun checkTimeSlotFree(): Boolean {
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

        if (!free) {
            updateScopeTimeSlot(initialCheckoutDataBuffer.nearestTimeSlot)
            onSwipeRefresh()
        }

        return free
    }

    /**
     * The out-of-date flag is one-shot: it is reset after every check, so the notice shows at most
     * once per change.
     */
    fun checkTimeSlotChanges() {
        val checkoutScope =
            mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope
        if (checkoutScope.timeSlotUpdatedDueToOutOfDate) {
            mCommands.enqueue(CartViewModelCheckTimeSlotChangesInlinedEnqueueClosure())
        }
        mScopes.updateScope(
            modeScopeKey,
            checkoutScope.copy(timeSlotUpdatedDueToOutOfDate = false)
        )
    }

    /**
     * The observation handle is passed to addOnClearAction. A scroll is requested only when orders
     * appear after State held none.
     */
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

    internal fun loadExpressInfoblockId(
        doOnSuccess: (() -> Unit)? = null,
        doOnError: (() -> Unit)? = null
    ) {
        // The id and title are written to State before doOnSuccess runs, so the callback can read
        // them from mState.
        addOnClearAction(mData.getExpressInfoblock().observeUntilComplete { expressInfoblockResource ->
            when (expressInfoblockResource.status) {
                Status.SUCCESS -> {
                    mReporter.appAction("loadExpressInfoblockId -> SUCCESS", logTag)
                    mState.value = mState.value!!.copy(
                        expressInfoblockId = expressInfoblockResource.data?.infoblockId,
                        expressInfoblockTitle = expressInfoblockResource.data?.infoblockTitle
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

    /**
     * A failed read leaves data null and is then treated as an empty cart. An empty cart resets
     * items, discounts and the checkout scope and reports false. A changed list replaces items and
     * starts a discounts sync, while an unchanged list keeps items. The baseline is updated last
     * in every case.
     */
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
                        discountProducts = emptyList(),
                        discountsError = false,
                        emptyCart = true
                    )

                    discountsUpToDate = false
                    lastDiscountsTimestamp = System.currentTimeMillis()

                    // reset time slot
                    mScopes.updateScope(
                        modeScopeKey,
                        Scopes.CheckoutScope()
                    )
                } else {
                    val localCartItemsDiff =
                        localCartItems.getDiff(lastConsumedLocalCartItems)
                    val state = mState.value!!

                    if (localCartItemsDiff.hasChanges()) {
                        mState.value = state.copy(
                            items = localCartItemsDiff.freshList,
                            discountProducts = emptyList(),
                            emptyCart = false,
                        )
                        setTotalLoading(true)
                        setDiscountsReady(false)
                        discountsUpToDate = false
                        lastDiscountsTimestamp = System.currentTimeMillis()
                        syncRemnantsAndDiscountsOrGetError(
                            onSuccess = CartViewModelSyncCartItemsWithDbClosure1x1x1(this)
                        )
                    } else {
                        // Unchanged items keep the current list, but discountProducts is still
                        // cleared.
                        mState.value = state.copy(
                            discountProducts = emptyList(),
                            emptyCart = false
                        )
                    }

                    data.value = Resource.success(true)
                }

                lastConsumedLocalCartItems = localCartItems
            }
        }
    }

    /**
     * The baseline is updated as soon as items are read, and the items are shown before the remote
     * products arrive. The remote products request is added as a second source to the same
     * mediator, and its closure sets the final result.
     */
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
                lastConsumedLocalCartItems = localCartItems

                if (localCartItems.isEmpty()) {
                    mReporter.appAction(
                        "syncCartItemsWithRemoteProducts -> empty local cart",
                        logTag
                    )
                    data.value = Resource.success(false)
                    mState.value = mState.value!!.copy(
                        emptyCart = true
                    )
                    // reset time slot
                    mScopes.updateScope(
                        modeScopeKey,
                        Scopes.CheckoutScope()
                    )
                    return@addSourceAndConsumeRawResult
                }

                mState.value = mState.value!!.copy(
                    items = localCartItems,
                    emptyCart = false
                )

                data.addSourceAndConsumeRawResult(
                    localCartItems.getRemoteProducts(), data,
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
     * An empty cart reports success without a remote request. The request carries
     * lastDiscountsTimestamp and the order number, which is null outside ORDER mode.
     */
    private fun syncCartItemsWithRemoteRemnantsAndDiscounts(
        updateItemsAfterSuccess: Boolean
    ): LiveData<Resource<Boolean>> {
        mReporter.appAction("syncCartItemsWithRemoteRemnantsAndDiscounts -> start", logTag)
        val result = MediatorLiveData<Resource<Boolean>>()
        result.addSourceAndConsumeRawResult(getLocalCartItems(), result) { localCartItemsResource ->
            if (localCartItemsResource.status != Status.SUCCESS)
                mReporter.appAction("syncCartItemsWithRemoteRemnantsAndDiscounts -> error loading local cart items",
                                    logTag)
            lastConsumedLocalCartItems = localCartItemsResource.data.orEmpty()
            val localCartItems: List<CartItemEntity> = localCartItemsResource.data
                ?: listOf<CartItemEntity>().apply { lastConsumedLocalCartItems = this }
            if (localCartItems.isEmpty()) {
                mReporter.appAction("syncCartItemsWithRemoteRemnantsAndDiscounts -> empty local cart", logTag)
                result.value = Resource.success(true)
            } else {
                mReporter.appAction("getRemoteCart.request[timestamp: $lastDiscountsTimestamp]", logTag)
                val cartUpdateModel = localCartItems.mapAsCartUpdateModel(lastDiscountsTimestamp,
                                                                          mOrder?.number)
                result.addSourceAndConsumeRawResult(mBilling.getRemoteCart(cartUpdateModel),
                                                    result,
                                                    CartViewModelSyncCartItemsWithRemoteRemnantsAndDiscountsClosure1x1(this,
                                                                                                                        result,
                                                                                                                        cartUpdateModel,
                                                                                                                        localCartItems,
                                                                                                                        updateItemsAfterSuccess))
            }
        }
        return result
    }

    /**
     * The item must already be in State, otherwise an error resource is returned without touching
     * the store.
     */
    private fun updateCartItemCount(item: ProductItem,
                                    count: Double,
                                    silentUpdate: Boolean = false): LiveData<Resource<Boolean>> {
        mReporter.appAction("updateCartItemCount (${item.cartItem.productId}, count: $count)", logTag)
        val result = MediatorLiveData<Resource<Boolean>>()
        val itemForUpdate = mState.value!!.items?.find { it.productId == item.cartItem.productId }
        if (itemForUpdate != null) {
            result.addSourceAndConsumeRawResult(updateCartItemCountInDb(item.cartItem.productId,
                                                                        count),
                                                result,
                                                CartViewModelUpdateCartItemCountClosure(silentUpdate,
                                                                                        this,
                                                                                        itemForUpdate,
                                                                                        result,
                                                                                        count))
        } else {
            mReporter.appAction("updateCartItemCount -> error. Can not find such item in list", logTag)
            result.value = Resource.error("Can not find such item in list")
        }
        return result
    }

    private fun updateWishListFlag(item: ProductItem, wish: Boolean): LiveData<Resource<Boolean>> {
        mReporter.appAction("updateWishListFlag (${item.cartItem.productId}, wish: $wish)", logTag)
        val result = MediatorLiveData<Resource<Boolean>>()
        result.addSourceAndConsumeRawResult(if (wish) item.cartItem.addToWishList() else item.cartItem.deleteFromWishList(
                                            ),
                                            result,
                                            CartViewModelUpdateWishListFlagClosure(result,
                                                                                   this,
                                                                                   item,
                                                                                   wish))
        return result
    }

    /**
     * A product missing from State gives an error, unless silently is set, in which case the
     * returned LiveData never receives a value.
     */
    private fun updateItemComment(productId: String,
                                  comment: String,
                                  silently: Boolean = false): LiveData<Resource<Boolean>> {
        mReporter.appAction("updateItemComment ($productId", logTag)
        val result = MediatorLiveData<Resource<Boolean>>()
        val itemForUpdate = mState.value!!.items?.firstOrNull { it.productId == productId }
        itemForUpdate?.let { entity: CartItemEntity ->
            result.addSourceAndConsumeRawResult(entity.changeComment(comment.asStatefulUpdate()),
                                                result,
                                                CartViewModelUpdateItemCommentClosure(result,
                                                                                      silently,
                                                                                      this,
                                                                                      entity,
                                                                                      comment))
        } ?: run {
            if (!silently) {
                val ex = RuntimeException("Can not find item to change comment")
                result.value = Resource.error(ex, false)
            }
        }
        return result
    }

    /**
     * The scope is read again after the update so that State gets the instance just stored.
     */
    @Suppress("unused")
    fun updateCheckoutComment(comment: String) {
        val checkoutScope = mScopes.getOrOpenScope<Scopes.CheckoutScope>(modeScopeKey)
        mScopes.updateScope(modeScopeKey, checkoutScope.copy(checkoutComment = comment))
        updateCheckoutInState(mScopes.getOrOpenScope(modeScopeKey))
    }

    /**
     * Loading and the removal analytics event both happen before the delete starts, so the event
     * is logged even when the delete fails.
     */
    private fun removeItem(productItem: ProductItem): LiveData<Resource<Boolean>> {
        mReporter.appAction("removeItem (productItem: ${productItem.cartItem.productId})", logTag)
        setLoading(true)
        logRemoveItemFirebaseEvent(productItem)
        val result = MediatorLiveData<Resource<Boolean>>()
        result.addSourceAndConsumeRawResult(productItem.cartItem.deleteFromCart(),
                                            result,
                                            CartViewModelRemoveItemClosure(result,
                                                                           this,
                                                                           productItem))
        return result
    }

    /**
     * In express pickup only the express items are deleted. Every other mode asks the billing
     * source to delete everything. Pending item comments are dropped first.
     */
    private fun clearCart() {
        mReporter.appAction("clearCart", logTag)
        tmpCommentsMap.clear()
        val action = when (mode) {
            Mode.EXPRESS_PICKUP -> (mState.value!!.items?.filter { it.express } ?: emptyList()).deleteFromCart()
            else -> mBilling.deleteAll()
        }
        // The state and checkout scope are reset whatever the outcome of the delete, so
        // emptyCart is set even if the deletion failed.
        action.observeUntilComplete { _ ->
            setLoading(false)
            mState.value = mState.value!!.copy(remoteProducts = null, emptyCart = true)
            mScopes.updateScope(modeScopeKey, Scopes.CheckoutScope())
        }
    }

    private fun addCartToWishList() {
        // With no items in State the method returns before any request is made.
        val action = mState.value!!.items?.let { it.addToWishes() } ?: return
        action.observeUntilComplete { resource: Resource<Boolean> ->
            when (resource.status) {
                Status.SUCCESS -> {
                    mState.value!!.items?.forEach {
                        updateItemInState(it, CartViewModelAddCartToWishListClosure1x1x1)
                    }
                    setLoading(false)
                }
                Status.ERROR -> {
                    handleError(resource.error)
                    setLoading(false)
                }
                else -> {}
            }
        }
    }

    private fun updateSavedAddressesHistory(): LiveData<Resource<Boolean>> {
        val result = MediatorLiveData<Resource<Boolean>>()
        result.addSourceAndConsumeRawResult(getRemoteAddressesHistory(),
                                            result,
                                            CartViewModelUpdateSavedAddressesHistoryClosure(result, this))
        return result
    }

    private fun getPaymentTypes(shipmentType: ShipmentType): LiveData<Resource<PaymentTypes>> {
        val result = MediatorLiveData<Resource<PaymentTypes>>()
        result.addSourceAndConsumeRawResult(getRemotePaymentTypes(shipmentType),
                                            result,
                                            CartViewModelGetPaymentTypesClosure(result))
        return result
    }

    internal fun getInitialCheckoutData(): LiveData<Resource<Map<String, Any?>>> {
        mReporter.appAction("getPreferredPhone", logTag)
        val result = MediatorLiveData<Resource<Map<String, Any?>>>()
        // The same scope is read several times. Coordinates of 0.0 are passed as empty strings,
        // and itemsCount is the size of preorderFastIds, or 0 when that is null.
        val gets = mScopes.getOrOpenScope<Scopes.CheckoutScope>(modeScopeKey).getShipmentType().simplify()
        val ddHasAddress = mScopes.getOrOpenScope<Scopes.CheckoutScope>(modeScopeKey).deliveryMethod
        val itemsCount = mScopes.getOrOpenScope<Scopes.CheckoutScope>(modeScopeKey).preorderFastIds?.size ?: 0
        val dPickupLat = AtomicReference<String?>(
            if (mScopes.getOrOpenScope<Scopes.CheckoutScope>(modeScopeKey).checkoutLat == 0.0) "" else mScopes.getOrOpenScope<Scopes.CheckoutScope>(
                modeScopeKey).checkoutLat.toString())
        val dPickupLng = AtomicReference<String?>(
            if (mScopes.getOrOpenScope<Scopes.CheckoutScope>(modeScopeKey).checkoutLng == 0.0) "" else mScopes.getOrOpenScope<Scopes.CheckoutScope>(
                modeScopeKey).checkoutLng.toString())
        result.addSourceAndConsumeRawResult(mBilling.getLastOrder(gets),
                                            result,
                                            CartViewModelGetInitialCheckoutDataClosure(ddHasAddress,
                                                                                       this,
                                                                                       dPickupLat,
                                                                                       dPickupLng,
                                                                                       result,
                                                                                       itemsCount))
        return result
    }

    /**
     * The scope is captured before the request, so the preorder branch uses the flag as it was at
     * submission. items!! throws for a null item list. Items are split into regular and preorder
     * lists for the request.
     */
    private fun placeOrder(context: Context) {
        mReporter.appAction("placeOrder", logTag)
        mState.value = mState.value!!.copy(isLoading = true)
        val items = mState.value?.items
        val checkoutScope = mScopes.getOrOpenScope<Scopes.CheckoutScope>(modeScopeKey)
        val checkoutRequestModel = checkoutScope
            .toCheckoutRequestModel(mState.value!!.items!!.asRegularItemsList(),
                                    mState.value!!.items!!.asPreorderItemsList())
        val action = checkout(checkoutRequestModel, context)
        action.observeUntilComplete { checkoutResponseResource ->
            when (checkoutResponseResource.status) {
                Status.SUCCESS -> {
                    val remoteProducts = mState.value?.remoteProducts
                    // The purchase event is logged only when remote products are known, with the
                    // regular and preorder totals added together. Both totals are computed before
                    // clearCart empties the state.
                    if (remoteProducts != null) {
                        val totalOrderPrice = mState.value?.calculateTotalOrderPrice() ?: 0.0
                        val totalPreorderPrice = mState.value?.calculateTotalPreorderPrice() ?: 0.0
                        logFirebaseEvent("purchase",
                                         CartViewModelPlaceOrderClosure1x1x1(remoteProducts,
                                                                             totalPreorderPrice + totalOrderPrice,
                                                                             checkoutResponseResource,
                                                                             items))
                    }
                    mReporter.appAction("placeOrder -> SUCCESS", logTag)
                    // In preorder mode a missing preOrder in the response is reported as an error
                    // instead of being shown. After success the scope is closed and the cart
                    // cleared.
                    if (checkoutScope.preorderFlag) {
                        val order = checkoutResponseResource.data?.order
                        val preorder = checkoutResponseResource.data?.preOrder
                        if (preorder == null)
                            handleError(RuntimeException("Preorder object is null"))
                        else
                            mCommands.enqueue(CartViewModelPlaceOrderLambdaInlinedEnqueueClosure76x1(order, preorder))
                    } else {
                        mCommands.enqueue(CartViewModelPlaceOrderLambdaInlinedEnqueueClosure76x2(checkoutResponseResource))
                    }
                    mState.value = mState.value!!.copy(isLoading = false)
                    mScopes.closeScope(modeScopeKey)
                    clearCart()
                }
                Status.ERROR -> {
                    mReporter.appAction("placeOrder -> ERROR", logTag)
                    mState.value = mState.value!!.copy(isLoading = false)
                    handleError(checkoutResponseResource.error)
                }
                else -> {}
            }
        }
    }

  /**
   * The block runs on a copy of the given entity. Only quiz, comment, count, usersLists,
   * subscribedOnStock and inWishList are copied into every State item with the same productId. All
   * other fields of the State item are kept, and State is reassigned even when nothing matched.
   */
  internal fun updateItemInState(mItem: CartItemEntity, block: CartItemEntity.() -> Unit) {
    val state = mState.value!!
    val item = mItem.copy().apply(block)

    val items = state.items?.map { i ->
      if (i.productId == mItem.productId) {
        i.copy(
          quiz = item.quiz, comment = item.comment, count = item.count,
          usersLists = item.usersLists,
          subscribedOnStock = item.subscribedOnStock,
          inWishList = item.inWishList
        )
      } else i
    }
    mState.value = state.copy(items = items)
  }

  /**
   * The request uses only regular items and the order number, and mOrder!!.number!! throws outside
   * a loaded order.
   */
  private fun placeEditOrder(context: Context) {
    mReporter.appAction("editOrder", logTag)
    mState.value = mState.value!!.copy(isEditRequestInProgress = true)
    val scope = mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope
    editOrder(
      scope.toEditOrderRequestModel(
        mState.value!!.items!!.asRegularItemsList(), mOrder!!.number!!
      ),
      context
    ).observeUntilComplete { responseResource ->
      when (responseResource.status) {
        Status.SUCCESS -> {
          mReporter.appAction("placeEditOrder -> SUCCESS", logTag)
          mScopes.closeScope(modeScopeKey)
          mState.value = mState.value!!.copy(isEditRequestInProgress = false)
          clearCart()
          mCommands.enqueue(CartViewModelPlaceEditOrderLambdaInlinedEnqueueClosure78x1())
        }
        Status.ERROR -> {
          mReporter.appAction("placeEditOrder -> ERROR", logTag)
          var state = mState.value!!.copy(isEditRequestInProgress = false)
          // A ModifyOrderException also switches off the edit action, which makes orderButtonState
          // return DEACTIVATED, and turns off the cancellation confirmation in the order dump.
          if (responseResource.error is ModifyOrderException) {
            disableOrderEditCancellation()
            state = state.copy(isEditActionEnabled = false)
            handleError(responseResource.error)
          } else {
            handleError(responseResource.error)
          }
          mState.value = state
        }
        else -> Unit
      }
    }
  }

  /**
   * Each request entry is a map with the product id and its price category, with a null category
   * sent as an empty string.
   */
  private fun List<CartItemEntity>.getRemoteProducts():
    LiveData<Resource<List<Product>>> {
    val itemsData = map {
      hashMapOf(
        "id" to it.productId,
        "priceCategory" to it.priceCategory.orEmpty()
      )
    }
    return loadRemoteProducts(itemsData)
  }

  private fun getLocalCartItems():
    LiveData<Resource<List<CartItemEntity>>> {
    // The mode is passed along, so the same billing source can return different items per mode.
    return mBilling.getLocalCartItems(mode)
  }

  private fun loadRemoteProducts(
    forLocalItems: List<HashMap<String, String>>
  ): LiveData<Resource<List<Product>>> {
    return mData.getProducts(forLocalItems)
  }

  private fun List<CartItemEntity>.addToWishes(): LiveData<Resource<Boolean>> {
    return addProductsToWishList(map { item -> item.productId })
  }

  private fun addProductsToWishList(ids: List<String>): LiveData<Resource<Boolean>> {
    return mUser.addWishes(ids)
  }

  // Calls doOnFinish once every item update has completed.
  internal fun updateCartItemsInDb(
    items: List<CartItemEntity>,
    doOnFinish: (() -> Unit)? = null
  ) {
    // Each finished update raises the counter, and doOnFinish runs when it reaches items.size. For
    // example, three items trigger it on the third callback.
    var completedItems = 0
    items.forEach {
      mBilling.updateLocalCartItem(it).observeUntilComplete {
        completedItems++
        if (completedItems == items.size) {
          doOnFinish?.invoke()
        }
      }
    }
  }

  internal fun rewriteDiscountsInDb(discounts: List<Discount>) {
    mBilling.rewriteLocalDiscounts(discounts)
  }

  private fun updateCheckoutInState(scope: Scopes.CheckoutScope) {
    mState.value = mState.value!!.copy(checkout = scope)
  }

  private fun updateCartItemCountInDb(
    productId: String,
    newCount: Double
  ): LiveData<Resource<Boolean>> {
    // The store result goes through two closures before it reaches the returned mediator, which is
    // passed in as this.
    return MediatorLiveData<Resource<Boolean>>().apply {
      val data = mBilling.updateLocalCartItemCount(productId, newCount)

      addSource(
        data,
        CartViewModelSamAndroidxLifecycleObserverClosure0(CartViewModelUpdateCartItemCountInDbClosure(this))
      )
    }
  }

  private fun CartItemEntity.changeComment(
    comment: StatefulField<String>

  ): LiveData<Resource<Boolean>> {
    return mBilling.updateLocalCartComment(asPoorProduct(), comment)
  }

  private fun CartItemEntity.addToWishList(): LiveData<Resource<Boolean>> {
    return mUser.addToWishList(asPoorProduct())
  }

  private fun CartItemEntity.deleteFromWishList(): LiveData<Resource<Boolean>> {
    return mUser.deleteFromWishList(asPoorProduct())
  }

  private fun CartItemEntity.deleteFromCart(): LiveData<Resource<Boolean>> {
    return mBilling.deleteItemFromCart(productId)
  }

  private fun List<CartItemEntity>.deleteFromCart(): LiveData<Resource<Boolean>> {
    return mBilling.deleteItemsFromCart(map { item -> item.productId })
  }

  private fun getRemoteAddressesHistory(): LiveData<Resource<SavedAddresses>> {
    return mUser.getRemoteAddressesHistory()
  }

  internal fun List<UserAddress>.saveAddressesHistoryToDb(): LiveData<Resource<Boolean>> {
    return mUser.saveUserAddressesToDb(this)
  }

  private fun getRemotePaymentTypes(
    shipmentType: ShipmentType
  ): LiveData<Resource<PaymentTypes>> {
    return mData.getPaymentTypesV2(shipmentType)
  }

  /**
   * Express pickup with an order number throws, because express orders are not edited. Express
   * ignores preorder items. Any other mode with preorder items requests preorder slots for all
   * product ids in the cart, not only the preorder ones.
   */
  private fun getTimeSlotPickUp(orderNumber: String? = null): LiveData<Resource<List<TimeSlots>>> {
    if (mode == Mode.EXPRESS_PICKUP && orderNumber != null) {
      throw RuntimeException("Express orders can not be modified")
    }
    return when (mode) {
      Mode.EXPRESS_PICKUP -> mData.getPickUpTimeSlotsExpress()
      else -> {
        if (mState.value!!.hasPreorderItems()) {
          return mData.getPickUpTimeSlotsPreOrder(
            mState.value!!.items?.map { it.productId }.orEmpty()
          )
        }
        return mData.getPickUpTimeSlots(orderNumber = orderNumber)
      }
    }
  }

  private fun getTimeSlotDelivery(
    deliveryZone: String,
    orderNumber: String? = null
  ): LiveData<Resource<List<TimeSlots>>> {
    // With preorder items the order number is not sent, and slots are requested for every product
    // id with the zone.
    if (mState.value!!.hasPreorderItems()) {
      return mData.getDeliveryTimeSlotsPreOrder(
        mState.value!!.items?.map { it.productId }.orEmpty(), deliveryZone
      )
    }
    return mData.getDeliveryTimeSlots(deliveryZone, orderNumber = orderNumber)
  }

  private fun getDeliveryZone(
    lat: Double,
    lng: Double
  ): LiveData<Resource<DeliveryZone>> {
    // Coordinates are sent as the default Double text form, so 50.45 becomes "50.45".
    return mData.getDeliveryZone("$lat", "$lng")
  }

  private fun checkout(
    checkoutRequestModel: CheckoutRequestModel, context: Context
  ): LiveData<Resource<CheckoutResponseModel>> {
    return mBilling.checkout(checkoutRequestModel, context)
  }

  private fun editOrder(
    editOrderRequestModel: CheckoutEditRequestModel, context: Context
  ): LiveData<Resource<CheckoutResponseModel>> {
    return mBilling.editOrder(editOrderRequestModel, context)
  }

  private fun getActiveExpressPickupOrders(): LiveData<Resource<Orders>> {
    return mBilling.getActiveOrders(ShipmentType.EXP_PICKUP)
  }

  private fun loadScope(): LiveData<Resource<Boolean>> {
    return loadInitialCheckoutData()
  }

  /**
   * blocking only decides whether loading is switched on first. Both outcomes push the scope into
   * State, switch loading off and call onFinish, and an error is also reported.
   */
  internal fun prepareScope(
    blocking: Boolean = false,
    onFinish: (() -> Unit)? = null
  ) {
    if (blocking) {
      setLoading(true)
    }
    loadScope().observeUntilComplete { scopeUpdateResource ->
      when (scopeUpdateResource.status) {
        Status.SUCCESS -> {
          updateCheckoutScopeInState()
          setLoading(false)
          onFinish?.invoke()
        }
        Status.ERROR -> {
          updateCheckoutScopeInState()
          handleError(scopeUpdateResource.error)
          setLoading(false)
          onFinish?.invoke()
        }
        else -> Unit
      }
    }
  }

  internal fun updateScopePhone(phone: String?) {
    // A null phone leaves the scope unchanged.
    if (phone == null) return

    val scope = mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope
    mScopes.updateScope(modeScopeKey, scope.copy(phoneNumber = phone))
  }

  private fun updateScopeAddress(
    addressString: String,
    addressLat: Double,
    addressLng: Double,
    addressComment: String?,
    addressId: String?,
  ) {
    val scope = mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope
    mScopes.updateScope(
      modeScopeKey,
      scope.copy(
        flowAddress = Scopes.CheckoutScope.FlowPreferredAddress.LAST_ADDRESS,
        lastAddress = MapAddress(addressString, addressLat, addressLng),
        checkoutAddress = addressString,
        checkoutLat = addressLat,
        checkoutLng = addressLng,
        checkoutAddressComment = addressComment,
        checkoutAddressId = addressId
      )
    )
  }

  private fun updateScopeDeliveryZone(deliveryZone: DeliveryZone) {
    val scope = mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope
    mScopes.updateScope(modeScopeKey, scope.copy(deliveryZone = deliveryZone))
  }

  private fun updateScopePaymentType(paymentType: PaymentType) {
    val scope = mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope
    mScopes.updateScope(modeScopeKey, scope.copy(paymentType = paymentType))
  }

  private fun updateScopeCallbackMethod(callbackMethod: CallbackMethod) {
    val scope = mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope
    mScopes.updateScope(modeScopeKey, scope.copy(callbackMethod = callbackMethod))
  }

    private fun updateScopeUsername(telegramUsername: String) {
        (mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope)
            .let { mScopes.updateScope(modeScopeKey, it.copy(telegramUsername = telegramUsername)) }
    }

    private fun updateScopeTelegramWarningShown(shown: Boolean) {
        (mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope)
            .let { mScopes.updateScope(modeScopeKey, it.copy(telegramWarningShown = shown)) }
    }

    /**
     * The timestamp is refreshed on every call. The out-of-date flag is true only when an existing
     * slot is replaced by a different one. For example, an old slot of null gives null == false,
     * which is false, so setting a first slot raises no notice.
     */
    internal fun updateScopeTimeSlot(timeSlot: TimeSlot?) {
        (mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope)
            .let {
                mScopes.updateScope(
                    modeScopeKey,
                    it.copy(
                        timeSlotTimestamp = System.currentTimeMillis(),
                        timeSlotUpdatedDueToOutOfDate = it.timeSlot?.sameAs(timeSlot) == false,
                        timeSlot = timeSlot
                    )
                )
            }
    }


    /**
     * Clears both because time slots for delivery depend on the zone, and a new address needs both
     * looked up again.
     */
    internal fun dropDeliveryRelatedScopeData() {
        (mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope).let { scope ->
            mScopes.updateScope(
                modeScopeKey,
                scope.copy(deliveryZone = null, timeSlot = null)
            )
        }
    }


    /**
     * Stored inside State, so every mode change also emits a new State.
     */
    internal var mode: Mode get() = mState.value!!.mode
        private set(mode) {
        mState.value = mState.value!!.copy(mode = mode)
    }

    private var orderDataWritten: Boolean get() = mState.value!!.orderDataWritten
        set(orderDataWritten) {
        mState.value = mState.value!!.copy(orderDataWritten = orderDataWritten)
    }

    //Выставит или уберет стейт лоадинга - по признаку enabled. Параметр - id товара
    internal fun setLoadingStateForItemEnabled(productId: String, enabled: Boolean) {
        // The list is rebuilt and emitted even when nothing changed, and a product id is never
        // added twice.
        val oldLoading = mState.value!!.loadingItems
        val itemsWith = oldLoading.toMutableList()
        if (enabled) {
            if (!oldLoading.contains(productId)) {
                itemsWith.add(productId)
            }
        } else {
            if (oldLoading.contains(productId)) {
                itemsWith.remove(productId)
            }
        }
        mState.value = mState.value!!.copy(loadingItems = itemsWith)
    }

    private fun setLoading(isLoading: Boolean) {
        // Unchanged values skip the emission, which keeps observers from redrawing for nothing.
        // setTotalLoading, setDemoModeEnabled and setPaymentTypeFieldBlocked follow the same rule.
        if (mState.value!!.isLoading == isLoading) return
        mState.value = mState.value!!.copy(isLoading = isLoading)
    }

    internal fun setTotalLoading(isLoading: Boolean) {
        if (mState.value!!.isTotalLoading == isLoading) return
        mState.value = mState.value!!.copy(isTotalLoading = isLoading)
    }

    private fun setDemoModeEnabled(enabled: Boolean) {
        if (mState.value!!.demoMode == enabled) return
        mState.value = mState.value!!.copy(demoMode = enabled)
    }

    internal fun setDiscountsReady(ready: Boolean) {
        // Unlike the setters around it, this emits even when the value is unchanged.
        mState.value = mState.value!!.copy(
            discountsReady = ready
        )
    }

    internal fun flagDiscountsLoadedAtLeastOnce() {
        if (mState.value!!.discountsLoadedAtLeastOnce) return
        mState.value = mState.value!!.copy(
            discountsLoadedAtLeastOnce = true
        )
    }

    private fun setPaymentTypeFieldBlocked(blocked: Boolean) {
        if (mState.value!!.isPaymentTypesBlocked == blocked) return
        mState.value = mState.value!!.copy(isPaymentTypesBlocked = blocked)
    }

    private fun addConcurrentScrollEvent(event: ConcurrentScrollEvent) {
        // An event is kept only when its priority beats every queued one, yet the highest queued
        // event is pushed again either way. For example, with ScrollToActiveOrders(3) queued,
        // adding ScrollToTimeSlot(1) is dropped and ScrollToActiveOrders is sent again.
        val mp = concurrentScrollEvents.maxByOrNull { it.priority }?.priority ?: 0
        if (event.priority > mp) concurrentScrollEvents.add(event)
        checkScrollEvents()
    }

    private fun checkScrollEvents() {
        pushConcurrentScrollEventWithHighestPriority()
        // Every check starts its own 3000 ms timer, so the list empties 3000 ms after the most
        // recent check at the latest.
        viewModelScope.launch {
            delay(3000)
            concurrentScrollEvents.clear()
        }
    }

    private fun pushConcurrentScrollEventWithHighestPriority() {
        val event = concurrentScrollEvents.maxByOrNull { it.priority }
        event?.let {
            when (event) {
                ConcurrentScrollEvent.ScrollToTimeSlot -> mCommands.enqueue(CartViewModelPushConcurrentScrollEventWithHighestPriorityLambdaInlinedEnqueueClosure96x4())
                ConcurrentScrollEvent.ScrollToFirstUnavailable -> mCommands.enqueue(CartViewModelPushConcurrentScrollEventWithHighestPriorityLambdaInlinedEnqueueClosure96x3())
                ConcurrentScrollEvent.ScrollToActiveOrders -> mCommands.enqueue(CartViewModelPushConcurrentScrollEventWithHighestPriorityLambdaInlinedEnqueueClosure96x1())
                ConcurrentScrollEvent.ScrollToExpressHeader -> mCommands.enqueue(CartViewModelPushConcurrentScrollEventWithHighestPriorityLambdaInlinedEnqueueClosure96x2())
                ConcurrentScrollEvent.ScrollToPreorderInfo -> mCommands.enqueue(CartViewModelPushConcurrentScrollEventWithHighestPriorityLambdaInlinedEnqueueClosure96x5())
                else -> {}
            }
        }
    }

    private fun disableOrderEditCancellation() {
        (mScopes.getOrOpenScope(Scopes.ScopeKey.OrderDump) as Scopes.OrderDumpScope).let {
            // This writes false to shouldConfirmEditCancellation in the OrderDump scope.
            mScopes.updateScope(Scopes.ScopeKey.OrderDump, it.copy(shouldConfirmEditCancellation = false))
        }
    }

    fun logViewCartFirebaseEvent() {
        // The price without delivery counts only when above zero, so a negative value becomes 0.0.
        // The preorder total, which includes delivery, is then added. For example, 0.0 and 350.0
        // give 350.0.
        val additional =
            ((mState.value?.calculateTotalOrderPriceWithoutDelivery() ?: 0.0).let { start -> if (start > 0) start else null }
                ?: 0.0) + (mState.value?.calculateTotalPreorderPrice() ?: 0.0)


        logViewCartFirebaseEvent(additional, "UAH")
    }

    private fun logRemoveItemFirebaseEvent(productItem: ProductItem) {
        // The category list comes from the matching remote product and is null when remote
        // products are unknown or none matches.
        val productCat =
            mState.value?.remoteProducts?.firstOrNull { productItem.id == it.id }?.catalogsWithTitles
        logRemoveItemFirebaseEvent(productItem.cartItem.sku, productItem.id, productItem.title, productCat, productItem.count)
    }

    private fun handleError(t: Throwable?) {
        // A null throwable falls through to the generic branch.
        when (t) {
            is NoInternetException -> notifyWithNetworkError()
            is ModifyOrderException -> mCommands.enqueue(CartViewModelHandleErrorInlinedEnqueueClosure())
            else -> mCommands.enqueue(CartViewModelHandleErrorInlinedEnqueueClosure2(t))
        }
    }

    private fun notifyWithNetworkError() {
        mCommands.enqueue(CartViewModelNotifyWithNetworkErrorInlinedEnqueueClosure())
    }

    /**
     * Express pickup shares the regular cart source. UNDEFINED throws, so any cart call made
     * before a mode is set fails here.
     */
    private val mBilling: BillingSource get() = when (mode) {
        Mode.CART -> mCartBillingSource
        Mode.UNDEFINED -> throw RuntimeException("Can not return BillingSourceContract for CartViewModel.Mode.UNDEFINED")
        Mode.EXPRESS_PICKUP -> mCartBillingSource
        Mode.ORDER -> mOrderBillingSource
    }

    /**
     * Each mode keeps its own checkout scope, so cart, express and order edit details do not
     * overwrite each other.
     */
    internal val modeScopeKey: Scopes.ScopeKey get() = when (mode) {
        Mode.CART -> Scopes.ScopeKey.CartCheckout
        Mode.UNDEFINED -> throw RuntimeException("Can not return modeScopeKey for CartViewModel.Mode.UNDEFINED")
        Mode.EXPRESS_PICKUP -> Scopes.ScopeKey.ExpressPickupCheckout
        Mode.ORDER -> Scopes.ScopeKey.OrderCheckout
    }

    /**
     * Required because the stack observer was added with observeForever.
     */
    override fun onCleared() {
        mUpdatesStack.removeObserver(stackUpdatesObserver)
        mReporter.appAction("onCleared, all observer removed", logTag)
        super.onCleared()
    }

    /**
     * The l-prefixed fields hold values taken from the last-order response or preferences. Several
     * are typed Any?, so completeLoadingInitialData tests them with is String before use.
     */
    data class InitialCheckoutData(
        val paymentTypes: PaymentTypes? = null,
        val nearestTimeSlot: TimeSlot? = null,
        val sameAsScopeTimeSlot: TimeSlot? = null,
        val deliveryZone: DeliveryZone? = null,
        val lPreferredPhone: Any? = null,
        val lPreferredPhoneReceiver: Any? = null,
        val lAddressString: Any? = null,
        val lCommunicationTypeString: Any? = null,
        var lUsername: Any? = null,
        val lAddressLat: Double? = null,
        val lAddressLng: Double? = null,
        val lAddressComment: String? = null,
        val lAddressId: String? = null,
        val lPaymentTypeValue: Int? = null,
        val lPaymentType: PaymentType? = null
    )

    /**
     * Defaults describe a screen before any load: mode UNDEFINED, a minimum order price of 1000.0,
     * and payment types blocked until a list with two or more entries arrives.
     */
    data class State(
        val mode: Mode = Mode.UNDEFINED,
        val orderDataWritten: Boolean = false,
        val items: List<CartItemEntity>? = null,
        val remoteProducts: List<Product>? = null,
        val loadingItems: List<String> = emptyList(),
        val minPrice: Double = 1000.0,
        val discountProducts: List<CartItem>? = null,
        val discounts: List<Discount>? = null,
        val discountsError: Boolean = false,
        val checkout: Scopes.CheckoutScope? = null,
        val isPaymentTypesBlocked: Boolean = true,
        val isDotsMenuVisible: Boolean = false,
        val isBackButtonVisible: Boolean = false,
        val isEditActionEnabled: Boolean = true,
        val isCheckoutBlockedByPreorder: Boolean = false,
        val isTotalLoading: Boolean = false,
        val isLoading: Boolean = false,
        val isEditRequestInProgress: Boolean = false,
        val emptyCart: Boolean = false,
        val discountsReady: Boolean = false,
        val discountsLoadedAtLeastOnce: Boolean = false,
        val activeOrders: List<Order>? = null,
        val expressInfoblockId: String? = null,
        val expressInfoblockTitle: String? = null,
        val demoMode: Boolean = false,
    ) {
        // Returns 0.0 without calling CartMath when no item is a preorder item.
        private fun calculatePreorderItemsPrice(): Double {
            if (!hasPreorderItems()) return 0.0
            return CartMath.calculateOrderPriceForPreorderItems(items)
        }

        // Кнопка «Оформить заказ»
        val orderButtonState: OrderButtonState
            get() {
                val hasAtLeastOneAvailable = items?.any { it.availableCount > 0.0 } == true
                val orderDataFilled = checkout != null
                val minPriceReached = isMinPriceReached()
                // The checks run in order. A disabled edit action always wins, and ORDER mode with
                // no items deactivates. Otherwise, with items present, a null checkout shows
                // LOADING. For example, with a checkout, one available item and an order price of
                // 950 against a minimum of 1000.0, the result is DEACTIVATED_MIN_PRICE. GONE is
                // returned when there are no items outside ORDER mode.
                return when {
                    !isEditActionEnabled -> OrderButtonState.DEACTIVATED
                    mode == Mode.ORDER && (items.isNullOrEmpty() || emptyCart) -> OrderButtonState.DEACTIVATED
                    !items.isNullOrEmpty() -> when {
                        !orderDataFilled -> OrderButtonState.LOADING
                        orderDataFilled && hasAtLeastOneAvailable && !minPriceReached -> OrderButtonState.DEACTIVATED_MIN_PRICE
                        orderDataFilled && hasAtLeastOneAvailable && minPriceReached -> OrderButtonState.ACTIVATED
                        orderDataFilled && !hasAtLeastOneAvailable -> OrderButtonState.DEACTIVATED
                        else -> OrderButtonState.DEACTIVATED
                    }
                    else -> OrderButtonState.GONE
                }
            }

        // Uses calculateOrderPrice without the third argument, unlike the totals below, and
        // compares it inclusively, so a price equal to minPrice counts as reached.
        private fun isMinPriceReached(): Boolean =
            CartMath.calculateOrderPrice(items, discounts) >= minPrice

        /* ---------- Скидки и группировка ---------- */

        private fun findDiscount(entity: CartItemEntity): CartItem? =
            discountProducts?.firstOrNull { it.id == entity.productId }

        // Товары группируются по верхнему классу, затем по коду каталога; повторы отбрасываются
        private fun toGroupedSortedCartProductItems(
            cartItems: List<CartItemEntity>?
        ): List<BaseCartRvItem> {
            if (cartItems.isNullOrEmpty()) return emptyList()

            // A null or empty top-level class sorts after every named class, and catalogCode -1
            // sorts after every other code. Within a code, items sort by catalogs, then productId.
            // toSet drops entities that are equal while keeping this order.
            val ordered = cartItems
                .groupBy { it.topLevelClass }
                .toSortedMap(
                    compareBy(
                        { it.isNullOrEmpty() },
                        { it }
                    )
                )
                .flatMap { (_, topGroup) ->
                    topGroup
                        .groupBy { it.catalogCode }
                        .toSortedMap(
                            compareBy(
                                { it == -1 },
                                { it }
                            )
                        )
                        .flatMap { (_, codeGroup) ->
                            codeGroup.sortedWith(compareBy<CartItemEntity> { it.catalogs }
                                .thenBy { it.productId })
                        }
                }
                .toSet()

            // Items with availableCount at or below 0.0 become unavailable rows. Every row but the
            // last shows a divider.
            return ordered.mapIndexed { i, entity ->
                when {
                    entity.availableCount <= 0.0 -> {
                        entity.asCartUnavailableProductItem(
                            isLoading = loadingItems.contains(entity.productId),
                            showDivider = i != ordered.indices.last
                        )
                    }
                    else -> {
                        entity.asCartProductItem(
                            good = findDiscount(entity),
                            isLoading = loadingItems.contains(entity.productId),
                            showDivider = i != ordered.indices.last
                        )
                    }
                }
            }
        }

        /* ---------- Скелет ---------- */
        private fun skeletonList(): List<BaseCartRvItem> = buildList {
            // The product placeholder count follows the real item count, or 2 when items are null.
            // Only express pickup adds a header placeholder.
            add(SectionDivider(System.nanoTime(), true))
            if (mode == Mode.EXPRESS_PICKUP) {
                add(ExpressCartHeaderSkeletonItem())
                add(SectionDivider(System.nanoTime(), true))
            }
            add(CheckoutRowSkeletonItem(title = DeliveryMethod.DELIVERY.stringRes, icon = R.drawable.ic_location_cart))
            add(CheckoutRowSkeletonItem(title = R.string.checkout_row_phone_title, icon = R.drawable.ic_phone))
            add(CheckoutRowSkeletonItem(title = R.string.checkout_row_callback_title, icon = R.drawable.ic_messenger))
            add(CheckoutRowSkeletonItem(title = R.string.checkout_row_payment_title, icon = R.drawable.ic_credit_card))
            add(SectionDivider(System.nanoTime(), true))
            add(CheckoutRowSkeletonItem(title = R.string.checkout_row_time_title, icon = R.drawable.ic_clock))
            add(SectionDivider(System.nanoTime(), true))
            val count = items?.size ?: 2
            repeat(count) { add(ProductSkeletonItem()) }
            add(SectionDivider(System.nanoTime(), true))
            add(TotalSkeletonItem())
        }

        private fun checkoutRelatedSkeleton(): Boolean =
            checkout == null

        // Swipe-refresh доступен только когда корзина «спокойная»
        fun isSwipeRefreshAvailable(): Boolean =
            !demoMode &&
            !isLoading &&
            !isTotalLoading &&
            loadingItems.isEmpty() &&
            checkout != null

        // Есть ли хотя бы один экспресс-товар в режиме корзины
        fun isExpressAvailable(): Boolean {
            // Express items count only in CART mode, so express pickup never shows the express
            // card.
            val hasExpressItems = (items?.count { it.express ?: false } ?: 0) > 0
            val isCartMode = mode == Mode.CART
            
            return hasExpressItems && isCartMode
        }

        // У корзины есть хотя бы один товар «под заказ»
        fun hasPreorderItems(): Boolean =
            (items?.count { it.preOrder ?: false } ?: 0) > 0

        // У корзины есть хотя бы один обычный товар
        fun hasRegularItems(): Boolean =
            (items?.count { !(it.preOrder ?: false) } ?: 0) > 0

        // The delivery method cannot be changed in express pickup or before a mode is set.
        private fun isDeliveryItemBlocked(): Boolean =
            mode == Mode.EXPRESS_PICKUP || mode == Mode.UNDEFINED

        private fun isTimeSlotsInteractionAvailableForUser(): Boolean {
            // Pickup always allows choosing a slot, and delivery needs a known zone. A null
            // checkout gives a null method, which counts as not delivery, so the row is active.
            val deliveryMethod = checkout?.deliveryMethod
            val hasDeliveryZone = checkout?.deliveryZone != null
            val isDeliveryMethod = deliveryMethod == DeliveryMethod.DELIVERY

            return !isDeliveryMethod || hasDeliveryZone
        }

        // && binds tighter than ||. In CART mode an empty cart with active orders is not shown as
        // the default empty state, because toUiList lists those orders instead.
        fun showDefaultEmptyState(): Boolean =
            emptyCart && mode != Mode.CART ||
                    emptyCart && mode == Mode.CART && activeOrders.isNullOrEmpty()


        fun calculateTotalOrderPriceWithoutDelivery(): Double =
            CartMath.calculateOrderPrice(items, discounts, true)

        private fun calculateRegularItemsPrice(): Double {
            return CartMath.calculateOrderPriceForRegularItems(items)
        }

        fun calculateTotalPreorderPrice(): Double {
            // Delivery is added here whenever preorder items exist, which is why
            // calculateTotalOrderPrice leaves delivery out in that case.
            if (!hasPreorderItems()) return .0
            val priceForPreorderItems = CartMath.calculateOrderPriceForPreorderItems(items)
            val delivery = checkout?.getDeliveryPrice() ?: .0
            return priceForPreorderItems + delivery
        }

        fun calculateTotalOrderPrice(): Double {
            // Delivery is dropped when checkout is blocked by a preorder or when preorder items
            // exist. For example, with preorder items and a delivery price of 50.0, the 50.0
            // appears only in the preorder total.
            val delivery = if (isCheckoutBlockedByPreorder) .0 else checkout?.getDeliveryPrice() ?: .0
            return CartMath.calculateOrderPrice(items, discounts, true) +
                    if (hasPreorderItems()) .0 else delivery
        }

        fun toUiList(): List<BaseCartRvItem> {
            // Empty cart: only the active orders followed by the empty-cart item
            if ((items.isNullOrEmpty() && mode == Mode.CART)) {
                // Only CART mode takes this path. Other modes with no items build the full list
                // and end with NoItemsPlaceholder.
                return if (activeOrders.isNullOrEmpty()) emptyList()
                else mutableListOf<BaseCartRvItem>().apply {
                    activeOrders?.map { order -> order.toActiveOrderItem() }?.forEach {
                        add(it)
                        add(SectionDivider(System.nanoTime()))
                    }
                    add(EmptyCartItem())
                }
            }

            // Until a checkout scope reaches State, only placeholder rows are returned.
            if (checkoutRelatedSkeleton()) return skeletonList()

            val result = mutableListOf<BaseCartRvItem>()

            // Each divider gets a fresh System.nanoTime() value.
            result += SectionDivider(System.nanoTime())

            if (mode == Mode.CART) {
                val items = activeOrders?.map { order -> order.toActiveOrderItem() }
                items?.forEach {
                    result += it
                    result += SectionDivider(System.nanoTime())
                }
            }

            if (isExpressAvailable()) {
                // The card shows images only from express items.
                val imageUrls = items?.mapNotNull { if (it.express) it.imageUrl else null }.orEmpty()
                result += ExpressCardItem(images = imageUrls)
                result += SectionDivider(System.nanoTime())
            }

            if (mode == Mode.EXPRESS_PICKUP) {
                // Until discounts have loaded once the header stays a placeholder, because the
                // minimum price check depends on discounted prices.
                if (discountsLoadedAtLeastOnce) {
                    result += if (isMinPriceReached()) ExpressCartHeader() else ExpressCartHeaderMinPrice()
                } else {
                    result += ExpressCartHeaderSkeletonItem()
                }
                result += SectionDivider(System.nanoTime())
            }

            if (mode == Mode.CART && hasPreorderItems()) {
                result += PreorderInfoItem(combinedMode = hasPreorderItems() && hasRegularItems())
                result += SectionDivider(System.nanoTime())
            }

            if (isExpressAvailable() && !hasPreorderItems()) {
                result += CheckoutSectionTitleItem(R.string.cart_checkout_section_title_regular)
            }

            if (mode == Mode.EXPRESS_PICKUP) {
                result += CheckoutSectionTitleItem(R.string.express_pickup_checkout_section_title)
            }

            // The description holds either a string resource id or the address text itself,
            // depending on whether an address is set. The address row is blocked in express
            // pickup, before a mode is set, or when checkout is blocked by a preorder.
            result += CheckoutAddressItem(
                title = checkout?.deliveryMethod?.stringRes ?: DeliveryMethod.DELIVERY.stringRes,
                description = when (checkout?.deliveryMethod) {
                    DeliveryMethod.DELIVERY -> if (checkout?.checkoutAddress.isNullOrEmpty()) R.string.cart_checkout_address_not_specified else checkout?.checkoutAddress.orEmpty()
                    DeliveryMethod.PICKUP -> R.string.checkout_dialog_delivery_method_pickup_details
                    else -> "..."
                },
                descriptionColor = R.color.dark,
                details = when (checkout?.deliveryMethod) {
                    DeliveryMethod.DELIVERY -> if (checkout?.checkoutAddress.isNullOrEmpty()) null else if (checkout?.checkoutAddressComment.isNullOrEmpty()) R.string.checkout_row_address_input_description else checkout?.checkoutAddressComment
                    else -> null
                },
                detailsColor = when (checkout?.deliveryMethod) {
                    DeliveryMethod.DELIVERY -> if (checkout?.checkoutAddressComment.isNullOrEmpty()) R.color.bright_sun else R.color.dark
                    else -> R.color.grayish_blue
                },
                isBlocked = isDeliveryItemBlocked() || isCheckoutBlockedByPreorder
            )

            result += CheckoutPhoneItem(
                phoneOrdering = (if (checkout?.phoneNumber.isNullOrEmpty()) R.string.checkout_phone_not_specified else checkout!!.phoneNumber)!!,
                phoneReceiving = checkout?.phoneNumberReceiver
            )

            result += CheckoutCallbackItem(
                description = checkout?.callbackMethod?.stringRes ?: CallbackMethod.TELEGRAM.stringRes,
                descriptionColor = R.color.dark
            )

            result += CheckoutPaymentItem(
                description = checkout?.paymentType?.title ?: "...",
                descriptionColor = R.color.dark,
                isBlocked = isPaymentTypesBlocked || isCheckoutBlockedByPreorder
            )

            result += SectionDivider(System.nanoTime())

            // The description placeholder is "..." for pickup or when a zone is known. Otherwise
            // the row asks for an address.
            result += CheckoutTimeSlotItem(
                title = if (checkout?.deliveryMethod == DeliveryMethod.PICKUP) R.string.checkout_row_time_pickup_title else R.string.checkout_row_time_title,
                isDelivery = checkout?.deliveryMethod == DeliveryMethod.DELIVERY,
                _rawTimeSlot = checkout?.timeSlot,
                descriptionColor = R.color.dark,
                description = if (checkout?.deliveryMethod == DeliveryMethod.PICKUP || !(checkout?.deliveryZone == null)) "..." else R.string.cart_checkout_address_not_specified,
                activeForUserInteraction = isTimeSlotsInteractionAvailableForUser(),
                isBlocked = isCheckoutBlockedByPreorder
            )

            result += SectionDivider(System.nanoTime())

            result += toGroupedSortedCartProductItems(items)

            if (items.isNullOrEmpty()) result += NoItemsPlaceholder()

            result += SectionDivider(System.nanoTime())

            // Discount rows appear only with regular items, and each amount is negated, so 25.0 is
            // shown as -25.0. Only index 0 is marked as the first row. The delivery price is null
            // while checkout is blocked by a preorder, and the delivery error shows whenever no
            // zone is known.
            result += TotalItem(
                showPreorderBlockTitle = hasPreorderItems() && hasRegularItems(),
                showPreorderBlock = hasPreorderItems(),
                showPreorderDeliveryPrice = hasPreorderItems() && checkout?.deliveryMethod == DeliveryMethod.DELIVERY,
                showRegularBlockTitle = hasPreorderItems() && hasRegularItems(),
                preorderGoodsPrice = calculatePreorderItemsPrice().toMoneyFormatSpannable(),
                preorderTotalPrice = calculateTotalPreorderPrice().toMoneyFormatSpannable(),
                showPreorderBlockDivider = hasPreorderItems() && hasRegularItems(),
                showRegularBlock = hasRegularItems(),
                showRegularDeliveryPrice = isCheckoutBlockedByPreorder.not() && hasPreorderItems().not() && checkout?.deliveryMethod == DeliveryMethod.DELIVERY,
                showDiscounts = hasRegularItems() && discounts.isNullOrEmpty().not(),
                regularGoodsPrice = calculateRegularItemsPrice().toMoneyFormatSpannable(),
                regularTotalTitle = if (hasPreorderItems()) R.string.regular_in_total_title else R.string.cart_main_total_price,
                regularTotalPrice = calculateTotalOrderPrice().toMoneyFormatSpannable(),
                discounts = if (items.isNullOrEmpty().not()) discounts?.mapIndexed { index, it ->
                    TotalItem.DiscountUiModel(
                        key = it.title,
                        value = (-it.amount).toMoneyFormatSpannable(),
                        firstItem = index == 0
                    )
                }.orEmpty() else emptyList(),
                showDiscountsErrorMessage = discountsError,
                showDeliveryErrorMessage = checkout?.deliveryZone == null,
                showPackagingInfo = hasRegularItems(),
                deliveryPrice = if (isCheckoutBlockedByPreorder.not()) checkout?.getDeliveryPrice()?.toMoneyFormatSpannable() else null,
                comment = checkout?.checkoutComment ?: "",
                loading = isTotalLoading
            )

            return result
        }
    }
}
