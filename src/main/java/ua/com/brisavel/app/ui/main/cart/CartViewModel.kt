package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductItem
import ua.com.brisavel.app.ui.main.cart.source.CartBillingSource
import ua.com.brisavel.app.ui.main.cart.source.OrderBillingSource
import ua.com.brisavel.app.ui.main.cart.utils.updates.UpdStack
import ua.com.brisavel.app.utils.common.Reporter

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
            // Polls with no timeout: if mode stays UNDEFINED, the coroutine keeps waiting until
            // viewModelScope is cancelled, and the action never runs.
            while (true) {
                delay(5)
                if (model.mode != Mode.UNDEFINED) break
            }
            function()
        }

        // Waits in 5 ms steps until the order data is written, then runs the action
        internal suspend fun runAfterDataPrepared(model: CartViewModel, function: () -> Unit) {
            // Like runOnValidMode, this waits until orderDataWritten is true and has no time
            // limit; the first check comes only after the first 5 ms delay.
            while (true) {
                delay(5)
                if (model.orderDataWritten) break
            }
            function()
        }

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

    internal var lastConsumedCheckoutScope: Scopes.CheckoutScope? = null

    enum class Mode {
        UNDEFINED,
        CART,
        EXPRESS_PICKUP,
        ORDER
    }

    private var discountsUpToDate = false
    private var firstTimeResumeTriggerSkipped = false
    internal var initialStackObservingPerformed = false
    private var isClickedCheckoutClickListener = false
    private var itemToDelete: ProductItem? = null
    private var mOrder: Order? = null
    internal val timeLog = "TIME-REPORT"
    internal val mState: MutableLiveData<State> = MutableLiveData(State())
    /**
     * Seeded from the initial State so the first real update fires a scroll event only when the
     * flag flips to true.
     */
    private var lastExpressAvailabilityFlag = mState.value!!.isExpressAvailable
    private var lastPreorderAvailabilityFlag = mState.value!!.hasPreorderItems()

    val cartMode: Mode get() = mode

    fun state(): LiveData<State> {
        return mState
    }


    private val mUpdatesStack: MutableLiveData<UpdStack> = MutableLiveData(UpdStack())

    /**
     * Registered with observeForever in observeStackUpdates, so it is not tied to any lifecycle
     * and keeps receiving stack updates until it is removed.
     */
    private val stackUpdatesObserver: Observer<UpdStack> = Observer { it.checkStack(viewModelScope, mReporter, CartViewModelStackUpdatesObserverClosure1x1(this)) }

    internal val mCommands = ViewCommandProcessor<CartFragment>()

    init {
        // Start time is captured here and handed to the closure, so the timing it reports includes
        // the wait for a valid mode.
        val timeBegin = System.currentTimeMillis()
        viewModelScope.launch { runOnValidMode(this@CartViewModel, CartViewModelClosure1x1(this@CartViewModel, timeBegin)) }
    }

    internal fun observeStackUpdates() = mUpdatesStack.observeForever(stackUpdatesObserver)

    private val tmpCommentsMap = HashMap<String, String>()
    private var tmpCheckoutComment = ""
    internal var lastDiscountsTimestamp = System.currentTimeMillis()
    private var initialCheckoutDataBuffer = InitialCheckoutData()
    internal var lastConsumedLocalCartItems: List<CartItemEntity> = emptyList()

    /**
     * Every queued update marks discounts as stale. The entry is stamped with System.nanoTime, and
     * the same stamp goes into the copied UpdStack, so entries and the stack share one clock.
     */
    private fun addToStack(liveStack: MutableLiveData<UpdStack>, item: ProductItem, delayedAction: ()->Unit) {
        discountsUpToDate = false
        val now = System.nanoTime()
        // Requires the stack LiveData to hold a value; the stack here is created non-null and is
        // never cleared in this class.
        val v = liveStack.value!!
        val stack = v.stack
        stack.add(UpdStack.ItemUpdateAction(item, delayedAction, now))
        // The stack list is changed in place, but a new UpdStack is assigned so the LiveData emits
        // and the observer runs checkStack.
        liveStack.value = v.copy(now, stack)
    }

    fun observeCommands(owner: LifecycleOwner, view: CartFragment) {
        mCommands.observe(owner, view)
    }

    private fun setLastExpressAvailabilityFlag(value: Boolean) {
        val before = lastExpressAvailabilityFlag
        // Scrolling happens only on a false-to-true change; staying true or turning false just
        // stores the value.
        if (value && before != value) addConcurrentScrollEvent(ConcurrentScrollEvent.ScrollToExpressHeader)
        lastExpressAvailabilityFlag = value
    }

    private fun setLastPreorderAvailabilityFlag(value: Boolean) {
        val before = lastPreorderAvailabilityFlag
        if (value && before != value) addConcurrentScrollEvent(ConcurrentScrollEvent.ScrollToPreorderInfo)
        lastPreorderAvailabilityFlag = value
    }

    internal fun updateLastExpressAvailabilityFlag() {
        setLastExpressAvailabilityFlag(mState.value!!.isExpressAvailable)
    }

    internal fun updateLastPreorderAvailabilityFlag() {
        setLastPreorderAvailabilityFlag(mState.value!!.hasPreorderItems())
        // Requires the scope under CartCheckout to be a CheckoutScope; any other type makes the
        // cast throw.
        val cartScope = mScopes.getOrOpenScope(Scopes.ScopeKey.CartCheckout) as Scopes.CheckoutScope
        // Writes the fresh preorder flag and current product ids into the scope; a null item list
        // becomes null cartItems rather than an empty list.
        val updatedCartScope = cartScope.copy(isPreorderAllowed = lastPreorderAvailabilityFlag, cartItems = mState.value!!.items?.map { it.productId })
        mScopes.updateScope(Scopes.ScopeKey.CartCheckout, updatedCartScope)
    }

    /******************************Customization*****************************/

    private fun updateAppMode() {
        // UNDEFINED maps to REGULAR like CART, so the app mode is always set even before a cart
        // mode is chosen.
        val modeState: Scopes.AppModeScope.AppMode = when(mode) {
            Mode.CART -> Scopes.AppModeScope.AppMode.REGULAR
            Mode.UNDEFINED -> Scopes.AppModeScope.AppMode.REGULAR
            Mode.EXPRESS_PICKUP -> Scopes.AppModeScope.AppMode.EXPRESS_PICKUP
            Mode.ORDER -> Scopes.AppModeScope.AppMode.ORDER_EDIT
        }
        val scope = mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope
        mScopes.updateScope(Scopes.ScopeKey.AppMode, scope.copy(modeState))
    }

    fun initWithDefaults() {
        // Setting mode before updateAppMode matters: updateAppMode reads mode, and a non-UNDEFINED
        // mode also releases the runOnValidMode wait started in init.
        mode = Mode.CART
        updateAppMode()
        mState.value = mState.value!!.copy(isSdfModeAvailable = true, sdfVisible = false)
    }

    fun initWithExpressPickup() {
        mode = Mode.EXPRESS_PICKUP
        updateAppMode()
        mState.value = mState.value!!.copy(isSdfModeAvailable = true, sdfVisible = true)
    }

    /**
     * Priority orders competing scroll requests; a higher number means a higher priority, so
     * preorder info (5) ranks above the time slot (1).
     */
    private enum class ConcurrentScrollEvent(val priority: Int) {
        ScrollToTimeSlot(1),
        ScrollToFirstUnavailable(2),
        ScrollToActiveOrders(3),
        ScrollToExpressHeader(4),
        ScrollToPreorderInfo(5)
    }

    private val concurrentScrollEvents: MutableList<ConcurrentScrollEvent> = mutableListOf()
}
