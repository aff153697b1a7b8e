package ua.com.brisavel.app.ui.main.cart

import android.content.Context
import androidx.lifecycle.MutableLiveData
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutTimeSlotItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ExpressCardItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.PreorderInfoItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductUnavailableItem
import ua.com.brisavel.app.ui.main.cart.adapter.vh.CheckoutRowViewHolder
import ua.com.brisavel.app.ui.main.cart.utils.hasChangesInOrderFlags
import ua.com.brisavel.app.usecases.resolveAddToWishList
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.common.Reporter

class CartViewModel : BaseMvvmViewModel() {

    // Guards against handling several checkout row clicks at once
    private var isClickedCheckoutClickListener = false

    /**
     * The checkout scope last applied to the UI; checkFlags compares against it.
     */
    var lastConsumedCheckoutScope: Scopes.CheckoutScope? = null

    lateinit var mReporter: Reporter
    lateinit var mScopes: Scopes
    lateinit var mPreferences: PreferenceSource

    val mState = MutableLiveData<State>()
    val mCommands = ViewCommandProcessor<CartFragment>()

    /**
     * Holds comment text by product id until it is saved.
     */
    private val tmpCommentsMap = HashMap<String, String>()

    fun onCheckoutItemClicked(checkoutItemType: CheckoutRowViewHolder.Type) {
        // While this flag is set, further checkout row clicks are ignored; it is set before any
        // command is queued, so a rapid second tap cannot queue a second screen.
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
        mCommands.enqueue(object : Command {
            override fun execute(view: Any?) {
                (view as CartFragment).showCartContextMenu(CartViewModelOnContextMenuClickedClosure1x1(this@CartViewModel))
            }
        })
    }

    fun onExpressButtonClicked() {
        mReporter.userAction("onExpressButtonClicked", logTag)
        mCommands.enqueue(CartViewModelOnExpressButtonClickedInlinedEnqueueClosure())
    }

    fun onExpressAddProductsClicked() {
        mReporter.userAction("onExpressAddProductsClicked", logTag)
        // Requires mState to be set already; a null state throws here.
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
        model.mCommands.enqueue(object : Command {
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

    fun onSwipeRefresh() {
        mReporter.userAction("onSwipeRefresh", logTag)
        // The swipe flag is set before the reload starts, so the refresh indicator shows for the
        // whole reload.
        mState.value = mState.value!!.copy(isSwipeRefresLoading = true)
        loadCartFromScratch()
    }

    private fun onRetryRequested() {
        loadCartFromScratch()
    }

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

    fun getDebugAppMode(): Scopes.AppModeScope.AppMode = (mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope).getAppMode()

    fun getDebugPreorderFlag(): Boolean {
        var flag = false
        try {
            // Any failure while opening or casting the scope is swallowed and reported as false.
            flag = (mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope).getPreorderFlag()
        } catch (e: Exception) {
        }
        return flag
    }

    /**
     * Returns the position in toUiList() of the first available or unavailable product, or -1 when
     * there is no state or no items. For example, with a header and an express card before the
     * first product, the result is 2.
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
     * Same scan as getFirstProductIndex but only for unavailable products. The result is -1 if all
     * products are available.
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
     * Returns -1 when no time slot row exists; callers must check this before using the index.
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
        // Unlike the time slot lookup, a missing express card gives 0, so callers always get a
        // valid position pointing at the top.
        if (index < 0) index = 0
        return index
    }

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
        // A missing preorder info row falls back to 0, the top of the list.
        if (index < 0) index = 0
        return index
    }

    private fun loadData(onFinish: () -> Unit) {
        // Order matters here: the preorder flag is refreshed and onFinish runs as soon as cart
        // items sync, before remnants and discounts are requested. The cart can therefore be shown
        // without waiting for discounts, which arrive later through the second sync.
        syncCartItemsOrGetError(onSuccess = {
            updateLastPreorderAvailabilityFlag()
            onFinish.invoke()
            syncRemnantsAndDiscountsOrGetError(
                onSuccess = CartViewModelLoadDataClosure1x1(this@CartViewModel))
        })
    }

    private fun syncCartItemsOrGetError(onSuccess: () -> Unit) {
        val model = this
        model.syncCartItemsWithRemoteProducts().observeUntilComplete { resource ->
            when (resource.status) {
                Status.SUCCESS -> onSuccess.invoke()
                // On error only the loading indicator is cleared; onSuccess is not called, so the
                // remnants and discounts sync is skipped entirely.
                Status.ERROR -> setLoading(false)
                else -> { /* do nothing */ }
            }
        }
    }

    var discountsUpToDate = false

    fun syncRemnantsAndDiscountsOrGetError(
        updateItemsAfterSuccess: Boolean = true,
        onSuccess: () -> Unit
    ) {
        val model = this
        model.syncCartItemsWithRemoteRemnantsAndDiscounts(updateItemsAfterSuccess).observeUntilComplete { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    val resultData = resource.data
                    // resource.data is compared with true so that a null result counts as "not up
                    // to date" rather than throwing.
                    if (resultData == true) {
                        mReporter.appAction("discounts response is up to date", logTag)
                    } else {
                        // The discounts notice is queued only when the state does not already show
                        // a discounts error, so repeated syncs do not stack the same message.
                        // Nothing is queued while the state is still null.
                        if (mState.value != null && !mState.value!!.discountsError) {
                            mCommands.enqueue(CartViewModelSyncRemnantsAndDiscountsOrGetErrorLambdaInlinedEnqueueClosure37x1())
                        }
                        mReporter.appAction("discounts response is NOT up to date yet", logTag)
                    }
                    // onSuccess runs both when discounts are up to date and when they are not, so
                    // callers always continue.
                    onSuccess.invoke()
                }
                Status.ERROR -> {
                    if (mState.value != null && !mState.value!!.discountsError) {
                        mCommands.enqueue(CartViewModelSyncRemnantsAndDiscountsOrGetErrorLambdaInlinedEnqueueClosure37x2())
                    }
                    // On error onSuccess still runs, so loading continues with stale discounts
                    // instead of stopping.
                    onSuccess.invoke()
                }
                else -> { /* do nothing */ }
            }
        }
    }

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

    fun checkFlags() {
        // The order flags are compared with the last consumed scope, and the scope is prepared
        // again only if they differ.
        if (hasChangesInOrderFlags(mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope, lastConsumedCheckoutScope)) {
            prepareScope(true)
        }
    }

    private fun processOnCartItemCountChanged(item: ProductItem, count: Double) {

        setTotalLoading(true)
        val model = this
        // Only errors are handled here; success is not handled in this method.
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

    private fun processOnCartItemChangeWishListFlag(productItem: ProductItem) {
        resolveAddToWishList(
            item = productItem.getCartItem(),
            needAuthorize = {
                mCommands.enqueue(CartViewModelProcessOnCartItemChangeWishListFlagInvokeInlinedEnqueueClosure1x1(productItem))
            },
            needAddToWishList = {
                setLoadingStateForItemEnabled(productItem.getCartItem().getProductId(), true)
                val model = this
                model.updateWishListFlag(productItem, !(productItem.getInWishList() ?: false)).observeUntilComplete { resource ->
                    when (resource.status) {
                        // The flag is read after the update, so this branch fires when the item
                        // was just removed from the wishlist.
                        Status.SUCCESS -> if (!productItem.getCartItem().getInWishList()) {
                            mCommands.enqueue(CartViewModelProcessOnCartItemChangeWishListFlagInvokeLambdaInlinedEnqueueClosure2x1x1(productItem))
                        }
                        Status.ERROR -> mReporter.appAction("processOnCartItemChangeWishListFlag.ERROR", logTag)
                        else -> { /* do nothing */ }
                    }
                }
            }
        )
    }

    private fun processOnCartItemChanged(product: Product) {
        val items = mState.value!!.items
        items?.let {
            // This return leaves the whole method when the product is not in the cart, so products
            // outside the cart are ignored.
            val itemEntity: CartItemEntity = items.firstOrNull { it.getProductId() == product.getId() } ?: return
            // The item is updated only when the product carries user wishlists.
            product.getUserWishLists()?.let { updateItemInState(itemEntity, CartViewModelProcessOnCartItemChangedClosure1x1(it)) }
        }
    }

    private fun processOnCartItemValueClicked(productItem: ProductItem, currentValue: Double, navigationSource: String, position: Int) {
        mReporter.appAction("processOnCartItemValueClicked (product: " + productItem.getCartItem().getProductId() + ")", logTag)
        // Only weighted, non-pieced items open the value editor; clicks on pieced items are logged
        // and nothing more.
        if (!productItem.getCartItem().getPiecedItem()) {
            mReporter.appAction("processOnCartItemValueClicked -> weightedItem", logTag)
            mCommands.enqueue(CartViewModelProcessOnCartItemValueClickedInlinedEnqueueClosure(productItem, navigationSource, position))
        }
    }

    private fun processOnCartItemQuizClicked(productItem: ProductItem, navigationSource: String, position: Int) {
        mReporter.appAction("processOnCartItemQuizClicked (product: " + productItem.getCartItem().getProductId() + ")", logTag)
        mCommands.enqueue(CartViewModelProcessOnCartItemQuizClickedInlinedEnqueueClosure(productItem, navigationSource, position))
    }

    private fun processOnCartItemCommentChanged(productItem: ProductItem, comment: String?) {
        mReporter.appAction("processOnCartItemCommentChanged (product: " + productItem.getCartItem().getProductId() + ")", logTag)
        setLoadingStateForItemEnabled(productItem.getCartItem().getProductId(), true)
        // The held comment is dropped before saving, so the saved value takes its place. A null
        // comment is sent as an empty string.
        tmpCommentsMap.remove(productItem.getCartItem().getProductId())

        val model = this
        model.updateItemComment(productItem.getCartItem().getProductId(), comment ?: "").observeUntilComplete { resource ->
            when (resource.status) {
                Status.ERROR -> mReporter.appAction("processOnCartItemCommentChanged.ERROR", logTag)
                else -> { /* do nothing */ }
            }
        }
    }
}
