/*
 * Holds the state of a single order's details screen, loads it from the billing and data
 * repositories, and turns user actions into commands for OrderDetailsFragmentV5. An order enters
 * either already calculated or by number through getOrder, is stored in State, and then
 * loadOrderDetails fetches payment types through a MediatorLiveData chain. Results land in State
 * through the apply* methods, and the loading flag is set and cleared around each request. Screen
 * work is never done directly: it is queued on mCommands and runs only once a view is attached
 * through observeCommands. State.toUiList then rebuilds the whole list of rows from the current
 * snapshot.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order

import android.content.Context
import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import java.text.SimpleDateFormat
import java.util.Calendar

import javax.inject.Inject

import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.Discount
import ua.com.brisavel.app.model.MapAddress
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.model.OrderItem
import ua.com.brisavel.app.model.PaymentType
import ua.com.brisavel.app.model.PaymentTypes
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SupportPhoneResponse
import ua.com.brisavel.app.model.enums.OrderStatus
import ua.com.brisavel.app.model.enums.OrderStatus.CANCELLED
import ua.com.brisavel.app.model.enums.OrderStatus.COMPLETED
import ua.com.brisavel.app.model.enums.OrderStatus.ON_ITS_WAY
import ua.com.brisavel.app.model.enums.OrderStatus.PAID
import ua.com.brisavel.app.model.enums.OrderStatus.PAID_AND_DISPATCHED
import ua.com.brisavel.app.model.enums.OrderStatus.PAYMENT_FAILED
import ua.com.brisavel.app.model.enums.OrderStatus.PENDING_CANCELLATION
import ua.com.brisavel.app.model.enums.OrderStatus.WAITING_FOR_PAYMENT
import ua.com.brisavel.app.model.enums.OrderStatus.WAITING_FOR_PAYMENT_CONFIRMATION
import ua.com.brisavel.app.model.enums.OrderStatus.WAITING_FOR_RECEIPT
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.model.utils.asOrderProductItem
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.main.account.purchases.orders.data.CalculatedOrder
import ua.com.brisavel.app.ui.main.account.purchases.orders.data.utils.toCalculated
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.BaseOrderRvItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderActionButton
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderAddressRowItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderCommentItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderEditButton
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderPaymentRowItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderPhoneRowItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderProductItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderStatusRowItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderSupportPhoneRowItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderTimeRowItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderTotalItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.SectionDivider
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.holder.OrderInfoRowViewHolder
import ua.com.brisavel.app.ui.utils.toMoneyFormatSpannable
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.ResultObserver
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.orRuntimeException
import ua.com.brisavel.app.utils.common.Reporter

/**
 * Every mutation replaces mState with a copy of the current State, so each observer always sees a
 * complete snapshot rather than a partly updated one.
 */
class OrderViewModel @Inject constructor(
    private val mBilling: BillingRepository,
    private val mData: DataRepository,
    private val mReporter: Reporter
) : ViewModel() {

    internal val logTag: String = logTag()
    /**
     * Starts with a default State, so mState.value is never null and the many mState.value!! reads
     * below rely on this.
     */
    private val mState = MutableLiveData(State())
    /**
     * Commands queued here wait until a view is bound through observeCommands, so an error or
     * navigation raised while no view is attached is not lost.
     */
    private val mCommands = ViewCommandProcessor<OrderDetailsFragmentV5>()

    fun state(): LiveData<State> = mState

    fun observeCommands(owner: LifecycleOwner, view: OrderDetailsFragmentV5) = mCommands.observe(owner, view)

    /**
     * Entry point for an order that is already calculated: it is stored first so the screen can
     * render it while the details are fetched.
     */
    fun loadOrder(order: CalculatedOrder) {
        mReporter.appAction("loadOrder: ${order.order.number} [CalculatedOrder]", logTag)
        mState.value = mState.value!!.copy(calculatedOrder = order)
        loadOrderDetails(order)
    }

    /**
     * Fetches the order by number, stores it, then loads its details; showPayment and the instance
     * are passed to the closure that loadOrderDetails runs on success.
     */
    fun loadOrder(orderNumber: String, showPayment: Boolean, finishCallback: (() -> Unit)? = null) {
        mReporter.appAction("loadOrder: $orderNumber", logTag)
        getOrder(orderNumber)
            .observeUntilComplete {
                when (it.status) {
                    // finishCallback runs before the state is updated and before the details load,
                    // so it only signals that the order itself arrived.
                    Status.SUCCESS -> {
                        finishCallback?.invoke()
                        // The SUCCESS result from getOrder always carries the converted order, so
                        // data is expected to be present here.
                        val data = it.data!!
                        mState.value = mState.value!!.copy(calculatedOrder = data)
                        loadOrderDetails(data, OrderViewModelLoadOrderClosure1x1(showPayment, this))
                    }
                    Status.ERROR -> {
                        it.error.apply {
                            // A NeedToLogOutException goes to the generic error command. Any other
                            // failure enqueues a command that keeps the order number and
                            // showPayment, so the view can act on that same order.
                            if (this is NeedToLogOutException) handleError(this)
                            else mCommands.enqueue(OrderViewModelLoadOrderLambdaInlinedEnqueueClosure1x1(this@OrderViewModel, orderNumber, showPayment))
                        }
                    }
                    else -> {}
                }
            }
    }

    /**
     * Shows loading, then consumes the payment-types result through a closure that owns
     * resultLiveData. Loading is cleared only on SUCCESS; finishCallback also runs only on
     * SUCCESS.
     */
    internal fun loadOrderDetails(order: CalculatedOrder, finishCallback: (() -> Unit)? = null) {
        mReporter.appAction("loadOrderDetails", logTag)
        setLoading(true)
        val resultLiveData = MediatorLiveData<Resource<Boolean>>()
        // loadPaymentTypes returns its own MediatorLiveData, and the closure decides what
        // resultLiveData emits for it.
        resultLiveData.addSourceAndConsumeRawResult(loadPaymentTypes(order.order), resultLiveData, OrderViewModelLoadOrderDetailsClosure(resultLiveData, this, order))
        // observeUntilComplete reacts to SUCCESS and ERROR; any other status, such as loading,
        // falls to the empty branch.
        resultLiveData.observeUntilComplete {
            when (it.status) {
                Status.SUCCESS -> {
                    setLoading(false)
                    finishCallback?.invoke()
                    mReporter.appAction("loadOrderDetails -> success", logTag)
                }
                Status.ERROR -> {
                    it.error.apply {
                        if (this is NeedToLogOutException) handleError(this)
                        else mCommands.enqueue(OrderViewModelLoadOrderDetailsLambdaInlinedEnqueueClosure3x1(this@OrderViewModel, order, finishCallback))
                    }
                    mReporter.appAction("loadOrderDetails -> error", logTag)
                }
                else -> {}
            }
        }
    }

    private fun reloadData() {
        // The order number is the only thing reused on reload; the whole order is fetched again
        // rather than refreshed in place.
        val currentOrderNumber = mState.value!!.calculatedOrder?.order?.number
        if (currentOrderNumber != null) {
            setLoading(true)
            // Reloads never request the payment flow, because showPayment is false.
            loadOrder(currentOrderNumber, false)
        } else handleError(RuntimeException("Can not reload order"))
    }

    private fun loadPaymentTypes(order: Order): LiveData<Resource<Boolean>> {
        mReporter.appAction("loadPaymentTypes", logTag)
        val resultLiveData = MediatorLiveData<Resource<Boolean>>()
        // Maps the order's serialized shipment type onto the enum; a null or unknown value falls
        // back to DELIVERY. For example, a serialName that matches no ShipmentType requests the
        // delivery payment types.
        val shipmentType = ShipmentType.values().find { it.serialName == order.shipmentType } ?: ShipmentType.DELIVERY
        resultLiveData.addSourceAndConsumeRawResult(getPaymentTypes(shipmentType), resultLiveData, OrderViewModelLoadPaymentTypesClosure1x2(resultLiveData, this))
        return resultLiveData
    }

    internal fun loadAddressDetails(order: Order): LiveData<Resource<Boolean>> {
        // Pickup orders have no destination to resolve, so they get a result that is already
        // SUCCESS and nothing needs to wait for it.
        if (!order.isDelivery()) {
            return MediatorLiveData<Resource<Boolean>>().apply { value = Resource.success(true) }
        }
        mReporter.appAction("loadAddressDetails", logTag)
        val resultLiveData = MediatorLiveData<Resource<Boolean>>()
        // Missing coordinates are sent as the string "0.0" rather than skipping the lookup.
        resultLiveData.addSourceAndConsumeRawResult(
            getAddressByCoordinates(
                order.deliveryDestination?.lat?.toString() ?: "0.0",
                order.deliveryDestination?.lng?.toString() ?: "0.0"
            ), resultLiveData, OrderViewModelLoadAddressDetailsClosure2x1(resultLiveData, this)
        )
        return resultLiveData
    }

    internal fun loadSupportPhone(order: Order): LiveData<Resource<Boolean>> {
        // The manager phone is fetched only for non-delivery orders whose last status is
        // ON_ITS_WAY. Every other order gets an immediately successful result, so managerPhone
        // stays as it was.
        if (!order.isDelivery() && order.lastOrderStatus() == OrderStatus.ON_ITS_WAY) {
            val resultLiveData = MediatorLiveData<Resource<Boolean>>()
            resultLiveData.addSourceAndConsumeRawResult(getManagerPhone(), resultLiveData, OrderViewModelLoadSupportPhoneClosure1x1(resultLiveData, this))
            return resultLiveData
        } else return MediatorLiveData<Resource<Boolean>>().apply { value = Resource.success(true) }
    }

    /**
     * Loading is switched on before the order-number check, so the null path must switch it off
     * again before it reports the error.
     */
    fun cancelOrder() {
        setLoading(true)
        val currentOrderNumber = mState.value!!.calculatedOrder?.order?.number
        if (currentOrderNumber == null) {
            setLoading(false)
            handleError(RuntimeException("Can not cancel order"))
            return
        }
        performCancelOrder(currentOrderNumber).observeUntilComplete {
            when (it.status) {
                Status.SUCCESS -> {
                    val state = mState.value!!
                    // State is replaced only when the server returned an order. A SUCCESS without
                    // data just clears the loading flag and keeps the old order.
                    it.data?.let { data -> mState.value = state.copy(calculatedOrder = data) }
                    setLoading(false)
                }
                Status.ERROR -> {
                    mReporter.appAction("Error: can not cancel order", logTag)
                    // orRuntimeException supplies a fallback error carrying this message for the
                    // error command.
                    handleError(it.error.orRuntimeException("Can not cancel order"))
                }
                else -> {}
            }
        }
    }

    private fun getOrder(orderNumber: String): LiveData<Resource<CalculatedOrder>> {
        val resultLiveData = MediatorLiveData<Resource<CalculatedOrder>>()
        // ResultObserver forwards the billing result to resultLiveData, and the Consumer handles
        // the successful Order by converting it with toCalculated, so callers always receive a
        // CalculatedOrder.
        resultLiveData.addSource(mBilling.getOrder(orderNumber), ResultObserver(resultLiveData, object : Consumer<Order> {
            override fun accept(order: Order) {
                if (order != null) {
                    Log.d(logTag, "getOrder() -> accept: order is not null")
                    resultLiveData.value = Resource(Status.SUCCESS, order.toCalculated(), null)
                } else {
                    Log.e(logTag, "getOrder() -> accept: order is null")
                    resultLiveData.value = Resource(Status.ERROR, null, Exception("Received order object is null"))
                }
            }
        }))
        return resultLiveData
    }

    private fun performCancelOrder(orderNumber: String): LiveData<Resource<CalculatedOrder>> {
        val resultLiveData = MediatorLiveData<Resource<CalculatedOrder>>()
        // The cancel response goes through a closure that receives the order number, this instance
        // and the target LiveData. That closure decides what CalculatedOrder the caller receives.
        resultLiveData.addSource(
            mBilling.cancelOrder(orderNumber),
            ResultObserver(resultLiveData, OrderViewModelPerformCancelOrderClosure(orderNumber, this, resultLiveData))
        )
        return resultLiveData
    }

    /**
     * @param lat latitude
     * @param lng longitude
     * */
    private fun getAddressByCoordinates(lat: String, lng: String): LiveData<Resource<MapAddress>> =
        mData.getAddressByCoordinates(lat, lng)

    /**
     * Asks for the V2 payment types of the shipment type chosen in loadPaymentTypes.
     */
    private fun getPaymentTypes(shipmentType: ShipmentType): LiveData<Resource<PaymentTypes>> =
        mData.getPaymentTypesV2(shipmentType)

    /**
     * Exposes the repository's support phone LiveData as it is; loadSupportPhone wraps it.
     */
    private fun getManagerPhone(): LiveData<Resource<SupportPhoneResponse>> = mData.supportPhone

    fun onInfoRowItemClicked(type: OrderInfoRowViewHolder.Type) {
        mReporter.userAction("onInfoRowItemClicked -> $type", logTag)
        when (type) {
            // The command reads the statuses and shipment type when it runs, not when it is
            // queued, so it shows the latest order even if state changed in between.
            OrderInfoRowViewHolder.Type.STATUS -> {
                mCommands.enqueue(object : Command<OrderDetailsFragmentV5> {
                    override fun execute(view: OrderDetailsFragmentV5) {
                        val list = mState.value!!.calculatedOrder?.order?.statuses
                        // If the order or its shipment type is absent, the history is shown as for
                        // DELIVERY.
                        val shipmentType = mState.value!!.calculatedOrder?.order?.getShipmentType() ?: ShipmentType.DELIVERY
                        view.showStatusesHistory(list, shipmentType)
                    }
                })
            }
            OrderInfoRowViewHolder.Type.ADDRESS -> {
                // The address command is queued only for non-delivery orders; tapping the address
                // of a delivery order does nothing.
                mState.value!!.calculatedOrder?.order?.let { if (!it.isDelivery()) mCommands.enqueue(OrderViewModelOnInfoRowItemClickedInlinedEnqueueClosure2()) }
            }
            // The call command needs a known manager phone. Without one, the user gets the error
            // command instead of a silent no-op.
            OrderInfoRowViewHolder.Type.SUPPORT_PHONE -> mState.value!!.managerPhone?.let { phoneNumber ->
                mCommands.enqueue(OrderViewModelOnInfoRowItemClickedLambdaInlinedEnqueueClosure15x1(phoneNumber))
            } ?: run {
                mReporter.appAction("Error: Can not perform call with manager because phoneNumber is null", logTag)
                handleError(IllegalStateException("Can not perform call with manager because phoneNumber is null"))
            }
            OrderInfoRowViewHolder.Type.RECEIPT -> {
                // A receipt command needs both the receipt URL and the order number; if either is
                // missing, the tap is ignored.
                mState.value!!.calculatedOrder?.order?.receiptUrl?.let { url ->
                    mState.value!!.calculatedOrder?.order?.number?.let { orderNumber ->
                        mCommands.enqueue(OrderViewModelOnInfoRowItemClickedInlinedEnqueueClosure3(url, orderNumber))
                    }
                }
            }
            else -> {}
        }
    }

    fun onProductItemClicked(orderProductItem: OrderProductItem) {
        mReporter.userAction("onProductItemClicked: ${orderProductItem.productId}", logTag)
        // The product item is captured in the command, so the view gets exactly the row that was
        // tapped.
        mCommands.enqueue(OrderViewModelOnProductItemClickedInlinedEnqueueClosure(orderProductItem))
    }

    fun onCancelOrderButtonClicked() {
        mReporter.userAction("onCancelOrderButtonClicked", logTag)
        // The same rule as State.canUserCancelOrder guards the confirmation step, so a status that
        // forbids cancelling never opens it.
        if (mState.value!!.canUserCancelOrder()) {
            mCommands.enqueue(OrderViewModelOnCancelOrderButtonClickedInlinedEnqueueClosure())
        }
    }

    fun onEditButtonClicked() {
        mReporter.userAction("onEditButtonClicked", logTag)
        // Edit is allowed only when State.canUserEditOrder passes; otherwise the tap is ignored.
        if (mState.value!!.canUserEditOrder()) {
            mCommands.enqueue(object : Command<OrderDetailsFragmentV5> {
                override fun execute(view: OrderDetailsFragmentV5) {
                    // The order is read when the command runs, and that read requires
                    // calculatedOrder to still be set.
                    view.startEditOrder(mState.value!!.calculatedOrder!!.order)
                }
            })
        }
    }

    fun onOrderCancelRequested() {
        mReporter.userAction("onOrderCancelRequested", logTag)
        // The permission is checked again at confirmation time because the order's status may have
        // changed since the button was shown.
        if (mState.value!!.canUserCancelOrder()) cancelOrder()
    }

    fun onReloadRequested() {
        mReporter.appAction("onReloadRequested", logTag)
        reloadData()
    }

    fun onPayButtonClicked() {
        mReporter.userAction("onPayButtonClicked", logTag)
        startPayment()
    }

    /**
     * Payment starts only if an order is loaded; with no order, the elvis branch reports an error
     * instead.
     */
    internal fun startPayment() = mState.value!!.calculatedOrder?.order?.let { order ->
        mCommands.enqueue(OrderViewModelStartPaymentLambdaInlinedEnqueueClosure22x1(order))
    } ?: handleError(RuntimeException("Can not start payment: order is null"))

    private fun handleError(error: Throwable) {
        mReporter.appAction("handleError", logTag)
        // Every failure in this class reaches the view through this single command, so the view
        // decides how errors are shown.
        mCommands.enqueue(OrderViewModelHandleErrorInlinedEnqueueClosure(error))
    }

    internal fun applyPaymentTypeDetails(data: PaymentTypes) {
        val state = mState.value!!
        val orderPType = state.calculatedOrder?.order?.paymentType
        // Picks the payment type whose type equals the order's. If the order has no payment type
        // or nothing matches, state is left untouched and the payment row keeps showing "...".
        data.paymentTypes.find { orderPType != null && it.type == orderPType }
            ?.let { paymentTypeNetData -> mState.value = state.copy(paymentType = paymentTypeNetData) }
    }

    internal fun applyAddressDetails(data: MapAddress) {
        mState.value = mState.value!!.copy(address = data)
    }

    internal fun applyManagerPhone(data: String?) {
        mState.value = mState.value!!.copy(managerPhone = data)
    }

    private fun setLoading(isLoading: Boolean) {
        mState.value = mState.value!!.copy(isLoading = isLoading)
    }

    /**
     * isLoading defaults to true, so a fresh screen starts in the loading state until
     * loadOrderDetails finishes.
     */
    data class State(
        val calculatedOrder: CalculatedOrder? = null,
        val address: MapAddress? = null,
        val paymentType: PaymentType? = null,
        val managerPhone: String? = null,
        val isLoading: Boolean = true
    ) {

        /**
         * Resolves the shipment type by serialName; a missing or unknown type yields null, which
         * is neither preorder value, so the result is false.
         */
        fun isPreorder() = calculatedOrder?.order?.shipmentType?.let { orderShipmentType ->
            ShipmentType.values().firstOrNull { it.serialName == orderShipmentType }
        }.let { it == ShipmentType.PREORDER_PICKUP || it == ShipmentType.PREORDER_DELIVERY }

        fun isExpressPickup(): Boolean = calculatedOrder?.order?.getShipmentType() == ShipmentType.EXP_PICKUP

        /**
         * With no order loaded, cancelling is never allowed.
         */
        fun canUserCancelOrder(): Boolean =
            if (calculatedOrder == null) false else canUserCancelOrder(calculatedOrder.order)

        /**
         * Compares the raw currentStatus string with each status's backendValue, so cancelling is
         * allowed only for statuses not listed here.
         */
        private fun canUserCancelOrder(order: Order): Boolean {
            val orderStatus = order.currentStatus
            return when (orderStatus) {
                // A null status counts as cancellable, and so does any backend value not listed,
                // such as one the app does not know yet.
                null -> true
                ON_ITS_WAY.backendValue -> false
                WAITING_FOR_RECEIPT.backendValue -> false
                WAITING_FOR_PAYMENT.backendValue -> false
                WAITING_FOR_PAYMENT_CONFIRMATION.backendValue -> false
                PAYMENT_FAILED.backendValue -> false
                PAID_AND_DISPATCHED.backendValue -> false
                PAID.backendValue -> false
                COMPLETED.backendValue -> false
                CANCELLED.backendValue -> false
                PENDING_CANCELLATION.backendValue -> false
                else -> true
            }
        }

        /**
         * The shipment type must resolve to a known enum; a null or unknown type returns false
         * through the elvis. Preorder and express types also return false.
         */
        fun canUserEditOrder(): Boolean {
            calculatedOrder?.order?.shipmentType?.let { orderShipmentType ->
                ShipmentType.values().firstOrNull { it.serialName == orderShipmentType }
            }?.apply {
                if (this == ShipmentType.PREORDER_PICKUP || this == ShipmentType.PREORDER_DELIVERY
                    || this == ShipmentType.EXP_PICKUP || this == ShipmentType.EXP_DELIVERY
                ) return false
            } ?: return false
            // For the remaining types, editing is allowed only while the last status is NEW or
            // absent. For example, DELIVERY with NEW gives true, and DELIVERY with PAID gives
            // false.
            return calculatedOrder?.order?.lastOrderStatus().let { it == OrderStatus.NEW || it == null }
        }

        /**
         * The price hint follows the cancel permission, so it shows exactly while the order can
         * still be cancelled.
         */
        private fun canShowTotalPriceHint(order: Order): Boolean =
            canUserCancelOrder(order)

        /**
         * Determines whether to show 'delivery price' (sum) depending on the [OrderStatus].
         * */
        private fun canShowDeliveryPrice(order: Order): Boolean {
            val orderStatus = order.lastOrderStatus()
            // Pickup orders never show a delivery price.
            if (!order.isDelivery()) return false
            val deliveryPrice = calculatedOrder?.order?.deliveryPrice
            // A missing or zero delivery price hides the row whatever the status is.
            if (deliveryPrice == null || deliveryPrice == 0.00) {
                return false
            }
            // The price is hidden for the listed statuses and shown for all others. For example, a
            // delivery order with price 50.0 and status CANCELLED shows it.
            return when (orderStatus) {
                ON_ITS_WAY -> return false
                WAITING_FOR_RECEIPT -> return false
                WAITING_FOR_PAYMENT -> return false
                WAITING_FOR_PAYMENT_CONFIRMATION -> return false
                PAYMENT_FAILED -> return false
                PAID_AND_DISPATCHED -> return false
                PAID -> return false
                COMPLETED -> return false
                else -> true
            }
        }

        /**
         * A null discounts list and an empty one both hide the discounts total.
         */
        private fun canShowDiscountsAmount(order: Order): Boolean {
            order.discounts?.let { discounts ->
                return discounts.isNotEmpty()
            } ?: return false
        }

        /**
         * The bottom action button is hidden once the order is cancelled or pending cancellation.
         */
        private fun canShowActionButton(order: Order) =
            order.lastOrderStatus() !in listOf(CANCELLED, PENDING_CANCELLATION)

        /**
         * Only the listed statuses count as final here; for example, CANCELLED is not among them.
         */
        private fun hasOrderFinalStatus(order: Order): Boolean =
            order.lastOrderStatus().let {
                it == ON_ITS_WAY
                        || it == COMPLETED
                        || it == WAITING_FOR_PAYMENT
                        || it == WAITING_FOR_PAYMENT_CONFIRMATION
                        || it == PAYMENT_FAILED
                        || it == PAID_AND_DISPATCHED
                        || it == PAID
            }

        /**
         * The pay button shows only while payment is awaited or has failed; with no order, the
         * status is null and the result is false.
         */
        fun canShowPayButton(): Boolean {
            return calculatedOrder?.order?.lastOrderStatus().let {
                it == WAITING_FOR_PAYMENT || it == PAYMENT_FAILED
            }
        }

        /**
         * Using for generating Date-[String].
         * */
        private fun generateTimeString(order: CalculatedOrder): Any =
            try {
                // A null deliveryFrom or deliveryTo throws here and is caught below, so the row
                // then shows the undefined string.
                val deliveryFromCalendarDateTime = generateCalendarDate(order.order.deliveryFrom!!).time
                val deliveryToCalendarDateTime = generateCalendarDate(order.order.deliveryTo!!).time
                val dateSdf = SimpleDateFormat("dd MMMM", I18n.lastKnownLocale)
                val timeSdf = SimpleDateFormat("HH:mm", I18n.lastKnownLocale)
                // A delivery order shows its date and a from–to time window. A pickup order shows
                // its date followed by the deliveryTo time only.
                if (order.order.isDelivery()) "${dateSdf.format(deliveryFromCalendarDateTime)}"
                    .plus(", ${timeSdf.format(deliveryFromCalendarDateTime)}")
                    .plus(" — ${timeSdf.format(deliveryToCalendarDateTime)}")
                else "${dateSdf.format(deliveryFromCalendarDateTime)}"
                    .plus(", ${timeSdf.format(deliveryToCalendarDateTime)}")
            } catch (e: Exception) {
                // The return type is Any because the catch branch yields a string resource id
                // instead of a String.
                Log.e("OrderViewModel", "Error occurred while executing 'generateTimeString()'", e)
                R.string.undefined
            }

        /**
         * Using for generating Calendar Date-[String].
         * */
        private fun generateCalendarDate(date: String): Calendar {
            // The input has no zone suffix, so parsing uses the default time zone of
            // SimpleDateFormat.
            val sdfInput = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", I18n.lastKnownLocale)
            val output = Calendar.getInstance()
            // Malformed input makes parse throw, and generateTimeString catches it. If parse
            // returns null instead, the Calendar keeps the current time.
            output.time = sdfInput.parse(date) ?: run {
                Log.e(logTag(), "Can not parse time string!")
                return output
            }
            return output
        }

        /**
         * Builds the rows from top to bottom: status, payment, address, phones, time, optional
         * support phone, edit button, products, totals, comment and action button. SectionDividers
         * separate the blocks, and an empty list is returned while no order is loaded.
         */
        fun toUiList(context: Context): List<BaseOrderRvItem> {
            val data = mutableListOf<BaseOrderRvItem>()
            if (calculatedOrder == null) return data
            // Maps the raw status string onto the enum. An unknown or null status falls back to
            // the NEW text and colour below.
            val orderStatus = calculatedOrder.order.currentStatus?.let { status ->
                OrderStatus.values().find { it.backendValue == status }
            }
            data.add(
                OrderStatusRowItem(
                    description = orderStatus?.getLocalizedStringRes(calculatedOrder.order.getShipmentType().orderStatusFlag())
                        ?: R.string.status_text_new,
                    descriptionColor = orderStatus?.getTextColorRes() ?: OrderStatus.NEW.getTextColorRes()
                )
            )
            // Until applyPaymentTypeDetails finds a match, the payment row shows "...".
            data.add(
                OrderPaymentRowItem(description = paymentType?.title ?: "...", showDivider = true)
            )
            // A delivery order shows its resolved address, or "..." until applyAddressDetails has
            // run. A pickup order shows a fixed address string with a route icon.
            data.add(
                OrderAddressRowItem(
                    title = if (calculatedOrder.order.isDelivery()) R.string.cabinet_order_row_address_title
                    else R.string.cabinet_order_self_delivery_address_title,
                    description = if (calculatedOrder.order.isDelivery()) address?.let {
                        address.toOrderAddressDetailsString(
                            calculatedOrder.order.isDelivery(),
                            calculatedOrder.order.deliveryDestination,
                            context
                        )
                    } ?: "..." else R.string.model_address_brisavel_thoroughfare,
                    leftIcon = if (calculatedOrder.order.isDelivery()) null
                    else R.drawable.ic_route,
                    rightIcon = null
                )
            )
            // An empty or null ordering phone is replaced by a "not specified" string resource.
            // The receiving phone is passed as it is.
            data.add(
                OrderPhoneRowItem(
                    phoneOrdering = calculatedOrder.order.phone.let {
                        if (it.isNullOrEmpty()) R.string.checkout_phone_not_specified else it
                    },
                    phoneReceiving = calculatedOrder.order.receiverPhone
                )
            )
            // The time row draws a divider only when a support phone or receipt row could follow
            // it.
            data.add(
                OrderTimeRowItem(
                    title = if (calculatedOrder.order.isDelivery()) R.string.cabinet_order_row_time_title
                    else R.string.cabinet_order_self_delivery_order_time_title,
                    description = generateTimeString(calculatedOrder),
                    showDivider = managerPhone != null || !calculatedOrder.order.receiptUrl.isNullOrEmpty()
                )
            )
            // The support phone row appears only after loadSupportPhone has stored a number.
            managerPhone?.let { phone ->
                data.add(
                    OrderSupportPhoneRowItem(
                        description = phone,
                        showDivider = !calculatedOrder.order.receiptUrl.isNullOrEmpty()
                    )
                )
            }
            // Each call to System.nanoTime() gives the item a fresh value when the list is
            // rebuilt.
            if (canUserEditOrder()) data.add(OrderEditButton(System.nanoTime(), true, false))
            data.add(SectionDivider(System.nanoTime()))
            // A null items list contributes no product rows.
            data.addAll(calculatedOrder.order.items?.map { it.asOrderProductItem() } ?: emptyList())
            data.add(SectionDivider(System.nanoTime()))
            // Counts only items marked available as true; null and false are excluded, which
            // differs from the OrderMath sum.
            val availableInOrderProductsCount = calculatedOrder.order.items
                ?.filter { it.availableInOrderContext == true }
                ?.size
                ?: 0
            // A missing or zero finalPrice is recomputed as discounted amount plus delivery price.
            // For example, 300.0 + 50.0 gives 350.0, while a finalPrice of 420.0 is used as it is.
            val deliveryPrice =
                if (calculatedOrder.order.finalPrice ?: 0.00 == 0.00) calculatedOrder.orderAmountWithDiscounts + (calculatedOrder.order.deliveryPrice ?: 0.00)
                else calculatedOrder.order.finalPrice
            // Each discount is shown negated, and only the first one is flagged by index == 0. The
            // total of amounts 10.0 and 5.0 is shown as -15.0; with no discounts it is 0.0.
            data.add(
                OrderTotalItem(
                    goodsQuantity = availableInOrderProductsCount,
                    goodsPrice = calculatedOrder.orderAmount,
                    discounts = calculatedOrder.order.discounts?.mapIndexed { index, discount ->
                        OrderTotalItem.DiscountUiModel(
                            discount.title,
                            (discount.amount * -1).toMoneyFormatSpannable(),
                            index == 0
                        )
                    } ?: emptyList(),
                    discountsAmount = calculatedOrder.order.discounts?.sumOf {
                        it.amount
                    }?.let { (0.0 - it).toMoneyFormatSpannable() } ?: 0.0.toMoneyFormatSpannable(),
                    orderPrice = calculatedOrder.orderAmountWithDiscounts,
                    showPriceHint = canShowTotalPriceHint(calculatedOrder.order),
                    showDeliveryPrice = canShowDeliveryPrice(calculatedOrder.order),
                    showDiscountsAmount = canShowDiscountsAmount(calculatedOrder.order),
                    deliveryPrice = (calculatedOrder.order.deliveryPrice ?: 0.0).toMoneyFormatSpannable(),
                    finalPrice = (deliveryPrice ?: 0.0).toMoneyFormatSpannable(),
                    hasFinalStatus = hasOrderFinalStatus(calculatedOrder.order)
                )
            )
            data.add(SectionDivider(System.nanoTime()))
            // The comment row and its divider are added only when the order has a comment.
            calculatedOrder.order.commentToOrder?.let {
                data.add(OrderCommentItem(it))
                data.add(SectionDivider(System.nanoTime()))
            }
            // The extra 1 keeps the bottom edit button's value apart from the top one's even if
            // both reads fall in the same nanosecond.
            if (canUserEditOrder()) data.add(OrderEditButton(System.nanoTime() + 1L, false, true))
            // The action button receives the cancel permission, so it appears for any status
            // except cancelled and pending cancellation, and cancelling is enabled only when
            // allowed.
            if (canShowActionButton(calculatedOrder.order)) {
                data.add(OrderActionButton(canUserCancelOrder(calculatedOrder.order)))
            }
            data.add(SectionDivider(System.nanoTime()))
            return data
        }
    }

    /**
     * Pure price arithmetic with no state, kept apart from the ViewModel instance.
     */
    class OrderMath {
        companion object {

            fun calculateOrderPriceAmount(
                orderItems: List<OrderItem>,
                discounts: List<Discount>,
                withDiscount: Boolean
            ): Double {
                // Items with availableInOrderContext null or true are counted; only false is
                // excluded. For example, items 100.0×2 available and 50.0×1 unavailable give
                // 200.0.
                val fullPrice = orderItems.sumOf {
                    if (it.availableInOrderContext != false) it.price * it.count else 0.0
                }
                // Every discount is subtracted whatever the availability of the items.
                val discountAmount = discounts.sumOf {
                    it.amount
                }
                // Continuing the example, a 20.0 discount gives 180.0 when withDiscount is true
                // and 200.0 otherwise; the result can go negative if discounts exceed the price.
                return if (withDiscount) fullPrice - discountAmount else fullPrice
            }
        }
    }
}
