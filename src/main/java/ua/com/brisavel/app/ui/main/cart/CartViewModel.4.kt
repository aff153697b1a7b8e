package ua.com.brisavel.app.ui.main.cart

import android.content.Context
import androidx.lifecycle.MutableLiveData
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.Scopes.CheckoutScope
import ua.com.brisavel.app.repository.Scopes.ScopeKey
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductItem
import ua.com.brisavel.app.ui.main.cart.data.CallbackMethod
import ua.com.brisavel.app.ui.main.cart.utils.fulfilled
import ua.com.brisavel.app.ui.main.cart.utils.getMissingFieldByPriority
import ua.com.brisavel.app.ui.main.cart.utils.isAddressFulfilled
import ua.com.brisavel.app.ui.main.cart.utils.timeSlotIsUpToDate
import ua.com.brisavel.app.utils.common.Reporter
import ua.com.brisavel.app.utils.observeUntilComplete

class CartViewModel : BaseMvvmViewModel() {

    enum class Mode { UNDEFINED, CART, EXPRESS_PICKUP, ORDER }

    internal lateinit var mReporter: Reporter

    internal lateinit var mScopes: Scopes

    internal lateinit var mPreferences: PreferenceSource

    internal val mState: MutableLiveData<State>
    internal val mCommands: ViewCommandProcessor<CartFragment>

    private var tmpCheckoutComment: String? = null

    private lateinit var initialCheckoutDataBuffer: InitialCheckoutData

    internal var lastConsumedCheckoutScope: CheckoutScope? = null

    private fun processOnCheckoutCommentChanged(comment: String) {
        mReporter.appAction("processOnCheckoutCommentChanged", logTag)
        val scope = mScopes.getOrOpenScope(modeScopeKey) as CheckoutScope
        mScopes.updateScope(
            scopeKey = modeScopeKey,
            scope = scope.copy(checkoutComment = comment)
        )
        updateCheckoutComment(comment)
        // Cleared after the scope and state are written so no stale pending comment remains.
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

    private fun processOnOrderBtnClicked() {
        // Only cart checkout checks that the time slot is free before the stock check; other
        // scopes go straight to stock.
        if (modeScopeKey == ScopeKey.CartCheckout && !checkTimeSlotFree()) return
        checkStock {
            processOrderPlacing()
        }
    }

    private fun processOrderConfirmation(context: Context) {
        when (getMode()) {
            Mode.CART -> placeOrder(context)
            Mode.EXPRESS_PICKUP -> placeOrder(context)
            Mode.ORDER -> placeEditOrder(context)
            // No order action without a resolved mode.
            Mode.UNDEFINED -> {
                // do nothing
            }
        }
    }

    internal fun processOrderPlacing() {
        // Copies the stored flag into the scope before the fulfilment check so the delivery-zone
        // branch below sees whether the warning was already shown.
        updateScopeTelegramWarningShown(mPreferences.getTelegramWarningShown() == true)
        val scope = mScopes.getOrOpenScope(modeScopeKey) as CheckoutScope

        if (scope.fulfilled()) {
            mCommands.enqueue(CartViewModelProcessOrderPlacingInlinedEnqueueClosure())
        } else {
            // Only the highest-priority missing field is reported per click; the user fixes one
            // field at a time.
            when (scope.getMissingFieldByPriority()) {
                CheckoutScope.CheckoutField.ADDRESS -> {
                    mCommands.enqueue(CartViewModelProcessOrderPlacingInlinedEnqueueClosure2())
                }
                CheckoutScope.CheckoutField.PHONE -> {
                    mCommands.enqueue(CartViewModelProcessOrderPlacingInlinedEnqueueClosure3())
                }
                CheckoutScope.CheckoutField.DELIVERY_ZONE -> {
                    mCommands.enqueue(CartViewModelProcessOrderPlacingInlinedEnqueueClosure4())
                    // Marks the warning as shown so later attempts in a new scope do not repeat
                    // it.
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

    internal fun updateCheckoutScopeInState() {
        val scope = mScopes.getOrOpenScope(modeScopeKey) as CheckoutScope
        // Reference identity, not equals: state is pushed only when the scope object itself is
        // replaced, so an equal but new copy from updateScope still triggers a refresh and
        // repeated calls with the same instance do nothing.
        if (lastConsumedCheckoutScope == null || lastConsumedCheckoutScope !== scope) {
            lastConsumedCheckoutScope = scope
            // Assumes mState already holds a value; a null state throws here.
            mState.value = mState.value!!.copy(checkoutScope = scope)
        }
    }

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
        val scope = mScopes.getOrOpenScope(modeScopeKey) as CheckoutScope

        if (initialCheckoutDataBuffer.lPreferredPhone is String &&
            (scope.phoneNumber.isNullOrEmpty())
        ) {
            updateScopePhone(initialCheckoutDataBuffer.lPreferredPhone as String)
        }

        if (initialCheckoutDataBuffer.lPreferredPhoneReceiver is String &&
            (scope.phoneNumberReceiver.isNullOrEmpty())
        ) {
            // The receiver phone is passed to updateScopePhone, the same setter used for the
            // sender phone above.
            updateScopePhone(initialCheckoutDataBuffer.lPreferredPhoneReceiver as String)
        }

        // The address is applied only as a whole: text and both coordinates must be present, and
        // only when the scope address is not already complete.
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

        // Fills the callback method only while the user has not picked one; an unknown backend
        // string leaves the scope unchanged.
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

        // The loaded delivery zone always overwrites the scope value, unlike phone, address and
        // payment, which are only filled when empty.
        if (initialCheckoutDataBuffer.deliveryZone != null) {
            updateScopeDeliveryZone(
                deliveryZone = initialCheckoutDataBuffer.deliveryZone!!
            )
        }

        // Re-resolves the already chosen payment type against the freshly loaded list by its type,
        // so the scope holds the list's instance; if the type is no longer offered the old value
        // stays.
        if (scope.paymentType != null && initialCheckoutDataBuffer.paymentTypes != null) {
            initialCheckoutDataBuffer.paymentTypes?.paymentTypes
                ?.find { it.type == scope.paymentType?.type }
                ?.let { updateScopePaymentType(it) }
        }

        // Runs after the re-resolve step so a preferred payment type only fills an empty selection
        // and never overrides the user's choice.
        if (initialCheckoutDataBuffer.lPaymentType != null && scope.paymentType == null) {
            updateScopePaymentType(
                paymentType = initialCheckoutDataBuffer.lPaymentType!!
            )
        }

        val paymentTypesList = initialCheckoutDataBuffer.paymentTypes?.paymentTypes
        // With no list or a single option there is nothing to choose, so the field is blocked;
        // e.g. a list of 1 type blocks it, 2 types unlock it.
        val paymentTypeFieldBlocked = paymentTypesList == null || paymentTypesList.size < 2

        setPaymentTypeFieldBlocked(paymentTypeFieldBlocked)

        if (getMode() == Mode.CART) {
            if (initialCheckoutDataBuffer.nearestTimeSlot != null) {
                val timeSlot = scope.timeSlot
                // In cart mode an existing slot is kept unless it is missing or no longer up to
                // date; the replacement prefers the slot matching the scope and falls back to the
                // nearest one.
                if (timeSlot == null || !timeSlotIsUpToDate(scope)) {
                    val nextTimeSlot = initialCheckoutDataBuffer.sameAsScopeTimeSlot
                        ?: initialCheckoutDataBuffer.nearestTimeSlot!!
                    updateScopeTimeSlot(nextTimeSlot)
                }
            }
        } else {
            if (initialCheckoutDataBuffer.nearestTimeSlot != null) {
                val timeSlot = scope.timeSlot
                // When editing an order, a slot equal to the order's own slot is kept even if
                // timeSlotIsUpToDate would reject it; only a missing or different slot is checked
                // for staleness.
                val nullOrMismatchTimeSlot = timeSlot == null ||
                        !timeSlot.sameAs(scope.orderSlot)

                if (nullOrMismatchTimeSlot) {

                    val obsoleteTimeSlot = scope.timeSlot == null ||
                            !timeSlotIsUpToDate(scope)

                    if (obsoleteTimeSlot) {
                        val nextTimeSlot = initialCheckoutDataBuffer.sameAsScopeTimeSlot
                            ?: initialCheckoutDataBuffer.nearestTimeSlot!!
                        updateScopeTimeSlot(nextTimeSlot)
                    }
                }
            }
        }

        // Called on every path once all scope updates above are issued.
        finishCallback()
    }
    //endregion
}
