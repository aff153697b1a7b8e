package ua.com.brisavel.app.ui.main.cart

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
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
import ua.com.brisavel.app.model.TimeSlots
import ua.com.brisavel.app.model.UserAddress
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.persistance.ModifyOrderException
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.special.StatefulField
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.cart.data.CallbackMethod
import ua.com.brisavel.app.ui.main.cart.utils.asPoorProduct
import ua.com.brisavel.app.ui.main.cart.utils.asRegularItemsList
import ua.com.brisavel.app.ui.main.cart.utils.toEditOrderRequestModel
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.common.Reporter

class CartViewModel : BaseMvvmViewModel() {
  @Inject lateinit var mUser: UserRepository
  @Inject lateinit var mData: DataRepository
  @Inject lateinit var mReporter: Reporter
  @Inject lateinit var mScopes: Scopes

  private val mState = MutableLiveData<State>()
  private val mCommands = ViewCommandProcessor<CartFragment>()

  private var mOrder: Order? = null

  enum class Mode {
    UNDEFINED, CART, EXPRESS_PICKUP, ORDER
  }

  /**
   * The caller's item is copied before block runs, so block never changes mItem itself. Only the
   * fields named below are taken over into the matching row in state; every other field keeps its
   * value.
   */
  internal fun updateItemInState(mItem: CartItemEntity, block: (CartItemEntity) -> Unit) {
    // This needs State to be set already; with no value, the !! throws.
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

  private fun placeEditOrder(context: Context) {
    mReporter.appAction("editOrder", logTag)
    mState.value = mState.value!!.copy(isEditingOrderInProgress = true)
    // The scope is assumed to be a CheckoutScope, and the cast throws if it is any other kind.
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
          // The checkout scope is closed before the cart is cleared, so no scope is left that
          // refers to the items of an order that has already been placed.
          mScopes.closeScope(modeScopeKey)
          mState.value = mState.value!!.copy(isEditingOrderInProgress = false)
          clearCart()
          mCommands.enqueue(CartViewModelPlaceEditOrderLambdaInlinedEnqueueClosure78x1())
        }
        Status.ERROR -> {
          mReporter.appAction("placeEditOrder -> ERROR", logTag)
          var state = mState.value!!.copy(isEditingOrderInProgress = false)
          // A ModifyOrderException also turns off order cancellation, both in the state and
          // through disableOrderEditCancellation. Any other error only clears the in-progress
          // flag.
          if (responseResource.error is ModifyOrderException) {
            disableOrderEditCancellation()
            state = state.copy(isOrderCancellationEnabled = false)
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

  private fun List<CartItemEntity>.getRemoteProducts():
    LiveData<Resource<List<Product>>> {
    // Each item turns into an id and priceCategory map; a missing priceCategory is sent as an
    // empty string.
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
    // This counts callbacks rather than successes; an update that completes with an error still
    // counts toward the total.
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
    mState.value = mState.value!!.copy(checkoutScope = scope)
  }

  private fun updateCartItemCountInDb(
    productId: String,
    newCount: Double
  ): LiveData<Resource<Boolean>> {
    // The mediator passes on the result of the database count update through the observer closure
    // that wraps it.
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

  private fun getTimeSlotPickUp(orderNumber: String? = null): LiveData<Resource<List<TimeSlots>>> {
    // Express pickup slots take no order number, so asking for one with a number is refused here,
    // before any request is made.
    if (mode == Mode.EXPRESS_PICKUP && orderNumber != null) {
      throw RuntimeException("Express orders can not be modified")
    }
    return when (mode) {
      Mode.EXPRESS_PICKUP -> mData.getPickUpTimeSlotsExpress()
      else -> {
        // When there are preorder items, the slots come from the preorder call, which is given
        // every item id; in that case orderNumber is ignored.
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
    // Here too the preorder call wins and orderNumber is dropped, as it is for pickup.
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
    // The coordinates go out as strings made by Kotlin's default Double formatting, so a value
    // like 50.45 is sent as "50.45".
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

  internal fun prepareScope(
    blocking: Boolean = false,
    onFinish: (() -> Unit)? = null
  ) {
    // setLoading(true) runs only when blocking is set, but setLoading(false) runs on every finish,
    // so a non-blocking call can also clear a spinner that another call started.
    if (blocking) {
      setLoading(true)
    }
    loadScope().observeUntilComplete { scopeUpdateResource ->
      when (scopeUpdateResource.status) {
        Status.SUCCESS -> {
          // The scope is copied into state on error as well as on success, so the screen shows
          // whatever part of it did load.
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
    // A null phone leaves the scope as it is; this never opens a scope for it.
    if (phone == null) return

    val scope = mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope
    mScopes.updateScope(modeScopeKey, scope.copy(phone = phone))
  }

  private fun updateScopeAddress(
    addressString: String,
    addressLat: Double,
    addressLng: Double,
    addressComment: String?,
    addressId: String?,
  ) {
    // Saving an address also sets LAST_ADDRESS as the preferred flow, so the address the user just
    // chose is picked over other sources.
    val scope = mScopes.getOrOpenScope(modeScopeKey) as Scopes.CheckoutScope
    mScopes.updateScope(
      modeScopeKey,
      scope.copy(
        flowPreferredAddress = Scopes.CheckoutScope.FlowPreferredAddress.LAST_ADDRESS,
        address = MapAddress(addressString, addressLat, addressLng),
        addressLine = addressString,
        addressLat = addressLat,
        addressLng = addressLng,
        addressComment = addressComment,
        addressId = addressId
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
}
