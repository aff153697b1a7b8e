package ua.com.brisavel.app.ui.main.cart

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicReference
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.model.PaymentTypes
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.special.asStatefulUpdate
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductItem
import ua.com.brisavel.app.ui.main.cart.utils.asPreorderItemsList
import ua.com.brisavel.app.ui.main.cart.utils.asRegularItemsList
import ua.com.brisavel.app.ui.main.cart.utils.getShipmentType
import ua.com.brisavel.app.ui.main.cart.utils.mapAsCartUpdateModel
import ua.com.brisavel.app.ui.main.cart.utils.simplify
import ua.com.brisavel.app.ui.main.cart.utils.toCheckoutRequestModel
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult
import ua.com.brisavel.app.utils.common.Reporter
import ua.com.brisavel.app.utils.observeUntilComplete

class CartViewModel : BaseMvvmViewModel() {

    companion object {}

    enum class Mode {
        UNDEFINED,
        CART,
        EXPRESS_PICKUP,
        ORDER
    }

    lateinit var mReporter: Reporter
    val mState = MutableLiveData<State>()
    val mCommands = ViewCommandProcessor<CartFragment>()
    lateinit var mScopes: Scopes

    private var mOrder: Order? = null
    private val tmpCommentsMap = HashMap<String, String>()

    internal var lastDiscountsTimestamp: Long = 0
    internal lateinit var lastConsumedLocalCartItems: List<CartItemEntity>

    private fun syncCartItemsWithRemoteRemnantsAndDiscounts(
        updateItemsAfterSuccess: Boolean
    ): LiveData<Resource<Boolean>> {
        mReporter.appAction("syncCartItemsWithRemoteRemnantsAndDiscounts -> start", logTag)
        val result = MediatorLiveData<Resource<Boolean>>()
        result.addSourceAndConsumeRawResult(getLocalCartItems(), result) { localCartItemsResource ->
            if (localCartItemsResource.status != Status.SUCCESS)
                mReporter.appAction("syncCartItemsWithRemoteRemnantsAndDiscounts -> error loading local cart items",
                                    logTag)
            // Written before the null check so that lastConsumedLocalCartItems is always
            // initialised, as an empty list when the load failed, before any later read of this
            // lateinit field.
            lastConsumedLocalCartItems = localCartItemsResource.data.orEmpty()
            val localCartItems: List<CartItemEntity> = localCartItemsResource.data
                ?: listOf<CartItemEntity>().apply { lastConsumedLocalCartItems = this }
            // An empty cart counts as a successful sync without any remote call, so an empty or
            // unreadable local cart never reaches getRemoteCart.
            if (localCartItems.isEmpty()) {
                mReporter.appAction("syncCartItemsWithRemoteRemnantsAndDiscounts -> empty local cart", logTag)
                result.value = Resource.success(true)
            } else {
                mReporter.appAction("getRemoteCart.request[timestamp: $lastDiscountsTimestamp]", logTag)
                // lastDiscountsTimestamp starts at 0 and mOrder may be null; both are passed as
                // they are, so the first sync and a sync outside an order still build a request.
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

    private fun updateCartItemCount(item: ProductItem,
                                    count: Double,
                                    silentUpdate: Boolean = false): LiveData<Resource<Boolean>> {
        mReporter.appAction("updateCartItemCount (${item.cartItem.productId}, count: $count)", logTag)
        val result = MediatorLiveData<Resource<Boolean>>()
        // Looks the item up in the current state by productId, not by the passed ProductItem, so
        // the closure receives the entity held in state. Throws if mState has no value yet.
        val itemForUpdate = mState.value!!.getItems()?.find { it.productId == item.cartItem.productId }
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
            // The database is never touched when the item is missing from state; the caller gets
            // an error resource instead.
            mReporter.appAction("updateCartItemCount -> error. Can not find such item in list", logTag)
            result.value = Resource.error("Can not find such item in list")
        }
        return result
    }

    private fun updateWishListFlag(item: ProductItem, wish: Boolean): LiveData<Resource<Boolean>> {
        mReporter.appAction("updateWishListFlag (${item.cartItem.productId}, wish: $wish)", logTag)
        val result = MediatorLiveData<Resource<Boolean>>()
        result.addSourceAndConsumeRawResult(if (wish) addToWishList(item.cartItem) else deleteFromWishList(
                                            item.cartItem),
                                            result,
                                            CartViewModelUpdateWishListFlagClosure(result,
                                                                                   this,
                                                                                   item,
                                                                                   wish))
        return result
    }

    private fun updateItemComment(productId: String,
                                  comment: String,
                                  silently: Boolean = false): LiveData<Resource<Boolean>> {
        mReporter.appAction("updateItemComment ($productId", logTag)
        val result = MediatorLiveData<Resource<Boolean>>()
        val itemForUpdate = mState.value!!.getItems()?.firstOrNull { it.productId == productId }
        itemForUpdate?.let { entity: CartItemEntity ->
            result.addSourceAndConsumeRawResult(changeComment(entity, comment.asStatefulUpdate()),
                                                result,
                                                CartViewModelUpdateItemCommentClosure(result,
                                                                                      silently,
                                                                                      this,
                                                                                      entity,
                                                                                      comment))
        } ?: run {
            // In silent mode a missing item produces no value at all, so observers of the result
            // never see a terminal status.
            if (!silently) {
                val ex = RuntimeException("Can not find item to change comment")
                result.value = Resource.error(ex, false)
            }
        }
        return result
    }

    @Suppress("unused")
    fun updateCheckoutComment(comment: String) {
        // Reads the scope, replaces it with a copy holding the new comment, and then reads it
        // again so that the state mirrors the stored scope rather than the local copy.
        val checkoutScope = mScopes.getOrOpenScope<Scopes.CheckoutScope>(getModeScopeKey())
        mScopes.updateScope<Scopes.CheckoutScope>(getModeScopeKey(), checkoutScope.copy(comment = comment))
        updateCheckoutInState(mScopes.getOrOpenScope(getModeScopeKey()))
    }

    private fun removeItem(productItem: ProductItem): LiveData<Resource<Boolean>> {
        mReporter.appAction("removeItem (productItem: ${productItem.cartItem.productId})", logTag)
        // Loading is switched on here but not switched off in this method; the reset is left to
        // the remove closure or a later clearCart.
        setLoading(true)
        logRemoveItemFirebaseEvent(productItem)
        val result = MediatorLiveData<Resource<Boolean>>()
        result.addSourceAndConsumeRawResult(deleteFromCart(productItem.cartItem),
                                            result,
                                            CartViewModelRemoveItemClosure(result,
                                                                           this,
                                                                           productItem))
        return result
    }

    private fun clearCart() {
        mReporter.appAction("clearCart", logTag)
        // Pending comments are dropped first, so none of them carry over into the emptied cart.
        tmpCommentsMap.clear()
        // In express pickup mode only the express items are deleted and the rest of the cart
        // stays; every other mode deletes the whole cart.
        val action = when (getMode()) {
            Mode.EXPRESS_PICKUP -> deleteFromCart(mState.value!!.getItems()?.filter { it.express } ?: emptyList())
            else -> mBilling.deleteAll()
        }
        // The state and checkout scope are reset whatever the outcome of the delete, so
        // isCartCleared is set even if the deletion failed.
        action.observeUntilComplete { _ ->
            setLoading(false)
            mState.value = mState.value!!.copy(remoteProducts = null, isCartCleared = true)
            // The stored scope is replaced with a fresh CheckoutScope, so the address, comment and
            // coordinates entered for the cleared cart are discarded.
            mScopes.updateScope(getModeScopeKey(), Scopes.CheckoutScope())
        }
    }

    private fun addCartToWishList() {
        // With no items in state there is nothing to add, and the method returns without changing
        // loading or state.
        val action = mState.value!!.getItems()?.let { addToWishes(it) } ?: return
        action.observeUntilComplete { resource: Resource<Boolean> ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // State is updated only after the whole list has been added successfully; on
                    // error no item is marked.
                    mState.value!!.getItems()?.forEach {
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
        // Every value is read from the same scope key, and getOrOpenScope opens the scope if it is
        // missing, so this also works before any checkout data exists.
        val gets = mScopes.getOrOpenScope<Scopes.CheckoutScope>(getModeScopeKey()).getShipmentType().simplify()
        val ddHasAddress = mScopes.getOrOpenScope<Scopes.CheckoutScope>(getModeScopeKey()).deliveryMethod
        // A null preorderFastIds list counts as 0 items.
        val itemsCount = mScopes.getOrOpenScope<Scopes.CheckoutScope>(getModeScopeKey()).preorderFastIds?.size ?: 0
        // A coordinate of exactly 0.0 is taken to mean "not set" and becomes an empty string. For
        // example, checkoutLat 50.45 gives "50.45", while 0.0 gives "".
        val dPickupLat = AtomicReference<String?>(
            if (mScopes.getOrOpenScope<Scopes.CheckoutScope>(getModeScopeKey()).checkoutLat == 0.0) "" else mScopes.getOrOpenScope<Scopes.CheckoutScope>(
                getModeScopeKey()).checkoutLat.toString())
        val dPickupLng = AtomicReference<String?>(
            if (mScopes.getOrOpenScope<Scopes.CheckoutScope>(getModeScopeKey()).checkoutLng == 0.0) "" else mScopes.getOrOpenScope<Scopes.CheckoutScope>(
                getModeScopeKey()).checkoutLng.toString())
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

    private fun placeOrder(context: Context) {
        mReporter.appAction("placeOrder", logTag)
        // Loading is set before the request is built; if getItems() is null, the !! below throws
        // and leaves loading on.
        mState.value = mState.value!!.copy(isLoading = true)
        // The items are captured here for the analytics event, because clearCart runs before the
        // purchase data could be read back from state.
        val items = mState.value?.getItems()
        val checkoutScope = mScopes.getOrOpenScope<Scopes.CheckoutScope>(getModeScopeKey())
        val checkoutRequestModel = checkoutScope
            .toCheckoutRequestModel(mState.value!!.getItems()!!.asRegularItemsList(),
                                    mState.value!!.getItems()!!.asPreorderItemsList())
        val action = checkout(checkoutRequestModel, context)
        action.observeUntilComplete { checkoutResponseResource ->
            when (checkoutResponseResource.status) {
                Status.SUCCESS -> {
                    val remoteProducts = mState.value?.remoteProducts
                    // The purchase event is sent only when remote products are known; its value is
                    // the order total plus the preorder total, each taken as 0.0 when missing.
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
                    // The flag is read from the scope captured before checkout, because the scope
                    // is closed further down in this branch.
                    if (checkoutScope.preorderFlag) {
                        val order = checkoutResponseResource.data?.order
                        val preorder = checkoutResponseResource.data?.preOrder
                        // A preorder checkout without a preorder object is reported as an error,
                        // yet the cart is still cleared below.
                        if (preorder == null)
                            handleError(RuntimeException("Preorder object is null"))
                        else
                            mCommands.enqueue(CartViewModelPlaceOrderLambdaInlinedEnqueueClosure76x1(order, preorder))
                    } else {
                        mCommands.enqueue(CartViewModelPlaceOrderLambdaInlinedEnqueueClosure76x2(checkoutResponseResource))
                    }
                    mState.value = mState.value!!.copy(isLoading = false)
                    // The scope is closed before clearCart, which then stores a new empty
                    // CheckoutScope under the same key.
                    mScopes.closeScope(getModeScopeKey())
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
}
