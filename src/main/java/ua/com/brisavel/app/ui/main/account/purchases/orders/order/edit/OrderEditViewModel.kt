/*
 * Backs the order-edit screen. It sends one-off commands to OrderEditActivity through a command
 * processor that the activity subscribes to with observeCommands. On construction it starts
 * observing the local cart forever and registers a clear action that removes that observer.
 * Discarding closes the order dump and checkout scopes, deletes all cart data, and enqueues finish
 * once the deletion completes. canGoBack either discards without asking or requests confirmation.
 * It also tracks whether the catalog hint has been shown.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import javax.inject.Inject

import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.repository.DisposableBillingRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.commands.enqueue
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit.widget.OrderNavigationBar
import ua.com.brisavel.app.ui.main.cart.utils.upToDate
import ua.com.brisavel.app.utils.common.Reporter
import ua.com.brisavel.app.utils.observeUntilComplete

class OrderEditViewModel @Inject constructor(
    private val mReporter: Reporter,
    private val mScopes: Scopes,
    private val mDisposableBillingRepository: DisposableBillingRepository,
    private val mPrefs: PreferenceSource,
) : BaseMvvmViewModel() {

    private val mCommands = ViewCommandProcessor<OrderEditActivity>()
    fun observeCommands(owner: LifecycleOwner, view: OrderEditActivity) = mCommands.observe(owner, view)

    var currentSection: OrderNavigationBar.Section? = null

    /**
     * Opens the AppMode scope if it is missing, then replaces it with a copy that carries the new
     * mode.
     */
    fun switchAppMode(appMode: Scopes.AppModeScope.AppMode) {
        val appModeScope = mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope
        mScopes.updateScope(Scopes.ScopeKey.AppMode, appModeScope.copy(appMode))
    }

    /**
     * Once true, canGoBack returns true at once without discarding again.
     */
    private var orderDataDiscarded: Boolean = false

    val cartItemsCount: LiveData<Int> get() = mDisposableBillingRepository.localCartItemsCount

    /**
     * Keep the last changes to proper check cart dirty.
     */
    private var mLastConsumedCart = listOf<CartItemEntity>()
    /**
     * Caches the latest cart list so canGoBack can compare it with the order dump synchronously.
     */
    private val cartObserver = Observer<List<CartItemEntity>> {  newCartList ->
        mLastConsumedCart = newCartList
    }

    private fun clearCart(callback: (() -> Unit)? = null) {
        mReporter.appAction("clearCart", logTag)
        // The callback runs only after the deletion completes, so finish is enqueued after the
        // cart is empty.
        mDisposableBillingRepository.forceDeleteAllData().observeUntilComplete {
            callback?.invoke()
        }
    }

    private var cartObserving: Boolean = false

    init {
        observeCart()
    }

    private fun observeCart() {
        // The flag stops a second registration of the same observer. The clear action below
        // removes the observer when the view model is cleared.
        if (!cartObserving) {
            mDisposableBillingRepository.liveLocalCartItems.observeForever(cartObserver)
            cartObserving = true
            mReporter.appAction("observeCart -> observer added", logTag)
        }

        addOnClearAction {
            if (cartObserving) {
                mDisposableBillingRepository.liveLocalCartItems.removeObserver(cartObserver)
                cartObserving = false
                mReporter.appAction("observeCart -> observer removed", logTag)
            }
        }
    }

    fun onDiscardOrderChangesRequested() {
        mReporter.userAction("onDiscardOrderChangesRequested", logTag)
        discardOrderChanges()
        // The flag is set as soon as the discard starts, even though the cart deletion that leads
        // to finish is still in progress.
        orderDataDiscarded = true
    }

    private fun discardOrderChanges() {
        mReporter.appAction("discardOrderChanges", logTag)
        mScopes.closeScope(key = Scopes.ScopeKey.OrderDump)
        mScopes.closeScope(key = Scopes.ScopeKey.OrderCheckout)
        clearCart {
            mCommands.enqueue { finish() }
        }
    }

    fun canGoBack() : Boolean {
        val orderDumpScope = mScopes.getOrOpenScope(Scopes.ScopeKey.OrderDump) as Scopes.OrderDumpScope
        val orderDump = orderDumpScope.orderDataDump

        // Leaving is allowed without asking when there is no dump, when the dump is up to date
        // with the checkout scope and last cart, or when the scope disables confirmation.
        // Otherwise the dialog is queued and false is returned.
        return if (orderDataDiscarded) {
            true
        }
        else if (orderDump == null
            || orderDump.upToDate(
                mScopes.getOrOpenScope(Scopes.ScopeKey.OrderCheckout) as Scopes.CheckoutScope,
                mLastConsumedCart)
            || !orderDumpScope.shouldConfirmEditCancellation
        )
        {
            discardOrderChanges()
            orderDataDiscarded = true
            true
        }
        else {
            mCommands.enqueue { showDiscardAllChangesDialog() }
            false
        }
    }

    fun checkHint() {
        // A null preference counts as not shown, so the hint appears until closeHint stores true.
        if (mPrefs.editOrderCatalogHintShown != true) {
            mCommands.enqueue { showCatalogHint() }
        }
    }

    fun closeHint() {
        mPrefs.editOrderCatalogHintShown = true
    }
}
