package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ua.com.brisavel.app.analytics.logRemoveItemFirebaseEvent
import ua.com.brisavel.app.analytics.logViewCartFirebaseEvent
import ua.com.brisavel.app.api.NoInternetException
import ua.com.brisavel.app.model.TimeSlot
import ua.com.brisavel.app.persistance.ModifyOrderException
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductItem
import ua.com.brisavel.app.ui.main.cart.source.BillingSource
import ua.com.brisavel.app.ui.main.cart.source.CartBillingSource
import ua.com.brisavel.app.ui.main.cart.source.OrderBillingSource
import ua.com.brisavel.app.ui.main.cart.utils.updates.UpdStack
import ua.com.brisavel.app.utils.common.Reporter

class CartViewModel : BaseMvvmViewModel() {

    enum class Mode {
        UNDEFINED, CART, EXPRESS_PICKUP, ORDER
    }

    internal val mState: MutableLiveData<State>
    internal val mCommands: ViewCommandProcessor<CartFragment>

    private lateinit var mCartBillingSource: CartBillingSource
    private lateinit var mOrderBillingSource: OrderBillingSource

    internal lateinit var mReporter: Reporter
    internal lateinit var mScopes: Scopes

    private val mUpdatesStack: MutableLiveData<UpdStack>
    private val stackUpdatesObserver: Observer<UpdStack>

    private val concurrentScrollEvents: MutableList<ConcurrentScrollEvent>


    /**
     * This assumes the scope opened for the current mode is a CheckoutScope. The cast throws
     * otherwise.
     */
    private fun updateScopeUsername(telegramUsername: String) {
        (mScopes.getOrOpenScope(getModeScopeKey()) as Scopes.CheckoutScope)
            .let { mScopes.updateScope(getModeScopeKey(), it.copy(telegramUsername = telegramUsername)) }
    }

    private fun updateScopeTelegramWarningShown(shown: Boolean) {
        (mScopes.getOrOpenScope(getModeScopeKey()) as Scopes.CheckoutScope)
            .let { mScopes.updateScope(getModeScopeKey(), it.copy(telegramWarningShown = shown)) }
    }

    internal fun updateScopeTimeSlot(timeSlot: TimeSlot?) {
        (mScopes.getOrOpenScope(getModeScopeKey()) as Scopes.CheckoutScope)
            .let {
                // The key is read again inside the update. If the mode changed between the two
                // reads, the copy of one scope would be written under another key.
                mScopes.updateScope(
                    getModeScopeKey(),
                    it.copy(
                        timeSlotEdited = System.currentTimeMillis(),
                        deliveryDateChanged = it.timeSlot?.sameAs(timeSlot) == false,
                        timeSlot = timeSlot
                    )
                )
            }
    }


    internal fun dropDeliveryRelatedScopeData() {
        (mScopes.getOrOpenScope(getModeScopeKey()) as Scopes.CheckoutScope).let { scope ->
            mScopes.updateScope(
                getModeScopeKey(),
                scope.copy(deliveryZone = null, deliveryDay = null, timeSlot = null)
            )
        }
    }


    /**
     * This needs mState to hold a value. Like every state accessor here, it throws on null.
     */
    internal fun getMode(): Mode = mState.value!!.mode

    private fun setMode(mode: Mode) {
        mState.value = mState.value!!.copy(mode = mode)
    }

    private fun getOrderDataWritten(): Boolean = mState.value!!.orderDataWritten

    private fun setOrderDataWritten(orderDataWritten: Boolean) {
        mState.value = mState.value!!.copy(orderDataWritten = orderDataWritten)
    }

    //Выставит или уберет стейт лоадинга - по признаку enabled. Параметр - id товара
    internal fun setLoadingStateForItemEnabled(productId: String, enabled: Boolean) {
        // Each product id is held at most once. Enabling a product that is already loading, or
        // disabling one that is not, changes nothing, but a fresh state value is still emitted.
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
        // This returns early when the value is unchanged, so observers are not told of a redundant
        // state change. setTotalLoading, setDemoModeEnabled, setPaymentTypeFieldBlocked and
        // flagDiscountsLoadedAtLeastOnce work the same way.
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

    /**
     * Unlike the setters around it, this always emits, even when the value is unchanged.
     */
    internal fun setDiscountsReady(ready: Boolean) {
        mState.value = mState.value!!.copy(
            discountsLoadingAttemptStopped = ready
        )
    }

    internal fun flagDiscountsLoadedAtLeastOnce() {
        // The flag only ever goes from false to true. Nothing here resets it.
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
        // Compares against the highest priority already queued, or 0 when empty. An event is kept
        // only if it outranks everything queued, so a duplicate or lower-priority event within the
        // window is dropped, yet the highest one is still pushed again.
        val mp = concurrentScrollEvents.maxByOrNull { it.priority }?.priority ?: 0
        if (event.priority > mp) concurrentScrollEvents.add(event)
        checkScrollEvents()
    }

    /**
     * Every call starts its own 3000 ms timer, and none is cancelled. An earlier timer can clear
     * the list less than 3000 ms after a later event was added.
     */
    private fun checkScrollEvents() {
        pushConcurrentScrollEventWithHighestPriority()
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
            // This writes false to removeCancellationDisabledOnEdit in the OrderDump scope.
            mScopes.updateScope(Scopes.ScopeKey.OrderDump, it.copy(removeCancellationDisabledOnEdit = false))
        }
    }

    fun logViewCartFirebaseEvent() {
        val additional =
            ((mState.value?.calculateTotalOrderPriceWithoutDelivery() ?: 0.0).let { start -> if (start > 0) start else null }
                ?: 0.0) + (mState.value?.calculateTotalPreorderPrice() ?: 0.0)


        logViewCartFirebaseEvent(additional, "UAH")
    }

    private fun logRemoveItemFirebaseEvent(productItem: ProductItem) {
        // The category is null when no remote product has the same id or the state is missing. The
        // event is still logged in that case.
        val productCat =
            mState.value?.remoteProducts?.firstOrNull { productItem.id == it.id }?.catalogsWithTitles
        logRemoveItemFirebaseEvent(productItem.cartItem.sku, productItem.id, productItem.title, productCat, productItem.count)
    }

    private fun handleError(t: Throwable) {
        // A missing network gets its own notice. A ModifyOrderException gets a fixed command, and
        // any other error is passed on to its command.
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
     * EXPRESS_PICKUP shares the cart billing source with CART, so only ORDER bills through the
     * order source. Calling this while the mode is UNDEFINED throws.
     */
    private fun getMBilling(): BillingSource = when (getMode()) {
        Mode.CART -> mCartBillingSource
        Mode.UNDEFINED -> throw RuntimeException("Can not return BillingSourceContract for CartViewModel.Mode.UNDEFINED")
        Mode.EXPRESS_PICKUP -> mCartBillingSource
        Mode.ORDER -> mOrderBillingSource
    }

    /**
     * Each mode has its own checkout scope, so checkout edits in one mode do not leak into
     * another. This throws while the mode is UNDEFINED, as do all the scope helpers that go
     * through it.
     */
    internal fun getModeScopeKey(): Scopes.ScopeKey = when (getMode()) {
        Mode.CART -> Scopes.ScopeKey.CartCheckout
        Mode.UNDEFINED -> throw RuntimeException("Can not return modeScopeKey for CartViewModel.Mode.UNDEFINED")
        Mode.EXPRESS_PICKUP -> Scopes.ScopeKey.ExpressPickupCheckout
        Mode.ORDER -> Scopes.ScopeKey.OrderCheckout
    }

    override fun onCleared() {
        // The observer has to be removed before clearing, or the stack LiveData would keep this
        // view model reachable.
        mUpdatesStack.removeObserver(stackUpdatesObserver)
        mReporter.appAction("onCleared, all observer removed", getLogTag())
        super.onCleared()
    }

    companion object

    //Событие прокрутки до элемента списка; выполняется событие с наибольшим приоритетом
    private enum class ConcurrentScrollEvent(val priority: Int) {
        ScrollToTimeSlot(1),
        ScrollToFirstUnavailable(2),
        ScrollToActiveOrders(3),
        ScrollToExpressHeader(4),
        ScrollToPreorderInfo(5)
    }

}
