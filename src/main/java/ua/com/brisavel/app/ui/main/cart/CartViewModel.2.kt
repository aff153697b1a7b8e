package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.model.PaymentType
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.TimeSlot
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.isDelivery
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductItem
import ua.com.brisavel.app.ui.main.cart.data.CallbackMethod
import ua.com.brisavel.app.ui.main.cart.data.DeliveryMethod
import ua.com.brisavel.app.ui.main.cart.source.OrderBillingSource
import ua.com.brisavel.app.ui.main.cart.utils.OrderDataDump
import ua.com.brisavel.app.ui.main.cart.utils.updates.UpdStack
import ua.com.brisavel.app.utils.common.Reporter
import ua.com.brisavel.app.utils.observeUntilComplete

class CartViewModel : BaseMvvmViewModel() {

    enum class Mode {
        UNDEFINED,
        CART,
        EXPRESS_PICKUP,
        ORDER
    }

    internal lateinit var mScopes: Scopes

    internal lateinit var mPreferences: PreferenceSource

    internal lateinit var mReporter: Reporter

    internal val mState: MutableLiveData<State> = MutableLiveData()

    private val mUpdatesStack: MutableLiveData<UpdStack> = MutableLiveData()
    internal val mCommands = ViewCommandProcessor<CartFragment>()

    private var isClickedCheckoutClickListener = false

    private val tmpCommentsMap = hashMapOf<String, String?>()
    private var tmpCheckoutComment: String? = null

    private var itemToDelete: ProductItem? = null

    private var mOrder: Order? = null

    private var firstTimeResumeTriggerSkipped = false

    fun initWithOrder(order: Order) {
        // Read before setMode below, so it records whether this view model was already in ORDER
        // mode when the call came in.
        val alreadyInOrderMode = mode == Mode.ORDER

        // Going to ORDER mode
        setMode(Mode.ORDER)
        updateAppMode()
        val relatedPreOrder = order.relatedPreOrder
        mState.value = mState.value!!.copy(
            orderDataWritten = false,
            orderMode = true,
            isPreOrderHiking = !relatedPreOrder.isNullOrBlank()
        )

        mOrder = order
        // Scope filling and the product load run only on the first entry into ORDER mode, so a
        // repeated call does not add the order items to billing a second time.
        if (!alreadyInOrderMode) {
            // The cast holds only while modeScopeKey resolves to a checkout scope; any other scope
            // type throws ClassCastException here.
            val primaryState = mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope
            val primaryDelivery =
                TimeSlot(order.deliveryFrom, order.deliveryTo, fourHoursIntervalMode = true)
            val primaryCheckoutScope = primaryState.copy(
                phone = order.phone,
                receiverPhone = order.receiverPhone,
                callbackMethod = CallbackMethod.values().firstOrNull { method ->
                    method.backendValue == order.communicationType
                } ?: CallbackMethod.TELEGRAM,
                dataConfirmed = true,
                deliveryMethod = if (order.isDelivery) DeliveryMethod.DELIVERY else DeliveryMethod.PICKUP,
                flowPreferredAddress = Scopes.CheckoutScope.FlowPreferredAddress.FROM_ORDER,
                addressBackendValue = order.deliveryDestination?.address,
                addressPrettyText = order.deliveryDestination?.address,
                addressLat = order.deliveryDestination?.lat?.toDoubleOrNull() ?: 0.0,
                addressLng = order.deliveryDestination?.lng?.toDoubleOrNull() ?: 0.0,
                addressOrientation = order.deliveryDestination?.orientation,
                paymentTypeData = PaymentType("", null, order.paymentType!!, true),
                selectedTimeSlot = primaryDelivery,
                tmpTimeSlot = primaryDelivery,
                cartLevelComment = order.commentToOrder
            )
            // Updating scope
            mScopes.updateScope(modeScopeKey, primaryCheckoutScope)

            // Adding all order items to the billing source
            val orderAddAction = (mBilling as OrderBillingSource)
                .addOrderProducts(order.items!!)
            // Only SUCCESS marks the data as written and imprints the dump; the order number and
            // items are then read from mOrder, which was set before this load started.
            orderAddAction.observeUntilComplete {
                when (it.status) {
                    Status.LOADING -> {
                    }
                    Status.ERROR -> {
                        handleError(it.error)
                    }
                    Status.SUCCESS -> {
                        // Marking order data has been prepared and written to Billing
                        setOrderDataWritten(true)
                        imprintOrderDump()
                    }
                }
            }
        }
    }

    /**
     * Pairs the current checkout scope with the local cart items and the order number into one
     * OrderDataDump; the scope is read once, before the cart items arrive. Fails if mOrder or its
     * number is null.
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

    internal fun loadCartFromScratch(finishCallback: (() -> Unit)? = null) {
        setDemoModeEnabled(mPreferences.cartDemoShown == false)
        loadData {
            prepareScope(false, CartViewModelLoadCartFromScratchClosure1x1(this, finishCallback))
        }
        loadRemoteAddressesHistoryAndUpdateLocally()
    }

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
        // The first resume after creation only marks itself and returns, skipping the reload or
        // postponed-action check below; every later resume goes on to it.
        if (!firstTimeResumeTriggerSkipped) {
            firstTimeResumeTriggerSkipped = true
            return
        }
        mReporter.appAction("notifyFragmentResumed 2", logTag)
        // A cart still in demo mode with the demo not yet shown is rebuilt from scratch instead of
        // just replaying postponed actions.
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

    fun onCartItemCountChanged(item: ProductItem, newCount: Double) {
        mReporter.userAction(
            "onCartItemCountChanged (item: ${item.id}, newCount: $newCount)",
            logTag
        )
        processOnCartItemCountChanged(item, newCount)
        // Stripping the discounts
        setDiscountsReady(false)
        // The change goes through the updates stack, so the item's loading flag, the state count
        // and the coroutine are applied in that order when the stack runs it.
        mUpdatesStack.addToStack(item) {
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

    fun addToTmpCommentsMap(item: ProductItem, comment: String?) {
        mReporter.appAction("addToTmpCommentsMap for item: ${item.cartItem.productId}", logTag)
        tmpCommentsMap[item.cartItem.productId] = comment
    }

    fun updateTmpCheckoutCommentField(comment: String?) {
        mReporter.appAction("updateTmpCheckoutCommentField", logTag)
        tmpCheckoutComment = comment
    }

    fun saveAndReleaseTmpComments() {
        val items = mState.value!!.items
        // Only comments for products still in the cart are saved; a missing comment is stored as
        // an empty string, which clears the existing one.
        tmpCommentsMap.keys.forEach { id ->
            if (items?.firstOrNull { it.productId == id } != null) {
                val comment = tmpCommentsMap[id] ?: ""
                updateItemComment(id, comment, true)
            }
        }
        // Cleared whether or not each entry was saved, so comments for removed items are dropped.
        tmpCommentsMap.clear()
        tmpCheckoutComment?.let {
            updateCheckoutComment(it)
            tmpCheckoutComment = null
        }
    }

    fun onCheckoutCheckoutCommentChanged(comment: String?) {
        mReporter.userAction("updateCheckoutComment", logTag)
        processOnCheckoutCommentChanged(comment)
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
        // Kept until the delete dialog answers, since the dialog result carries only a yes/no
        // flag.
        itemToDelete = item
        mCommands.enqueue(CartViewModelOnItemRemoveActionPerformedInlinedEnqueueClosure())
    }

    fun onItemDeleteDialogResultReceived(delete: Boolean) {
        if (delete) {
            itemToDelete?.let {
                processOnItemRemoveSilently(it)
            }
        } else {
            itemToDelete?.let {
                // On cancel the item goes back by one step: 1.0 for a pieced item and 0.1 for any
                // other item, for example 0.0 back to 0.1.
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
        // Reset on both answers, so a late second dialog result does nothing.
        itemToDelete = null
    }

    fun deleteUnavailableItems() {
        setLoading(true)
        // Only pieced items with no stock left count as unavailable.
        val unavailableItems = mState.value!!.items?.filter {
            it.availableCount <= 0.0 && it.piecedItem
        }
        // With nothing to delete the flow goes straight to order placing; otherwise placing waits
        // on the delete and the postponed actions.
        if (!unavailableItems.isNullOrEmpty()) {
            unavailableItems.deleteFromCart().observeUntilComplete {
                when (it.status) {
                    Status.LOADING -> {
                    }
                    Status.ERROR -> {
                        // On error only the loading flag is cleared and the user stays in the
                        // cart.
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

    fun removePhoneReceiving() {
        val primaryCheckoutScope = mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope
        // The scope is read by modeScopeKey but written to checkoutModeScopeKey.
        mScopes.updateScope(
            mScopes.checkoutModeScopeKey,
            primaryCheckoutScope.copy(receiverPhone = "")
        )
    }

    fun onCheckoutPhoneClicked(receivingAnother: Boolean) {
        mCommands.enqueue(CartViewModelOnCheckoutPhoneClickedInlinedEnqueueClosure(receivingAnother))
    }

}
