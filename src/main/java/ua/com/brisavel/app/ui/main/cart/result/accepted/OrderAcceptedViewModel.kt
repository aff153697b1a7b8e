/*
 * Backs the order-accepted screen by holding one immutable State in LiveData. initWithArguments
 * fills it with the order, preorder and payment result, and a support-phone request started at
 * construction adds the phone. The screen reads state() and builds its list with State.toUiList.
 * User actions go through the request methods, which log via the reporter and queue commands for
 * the activity once observeCommands has attached it. Actions that need the preorder or the phone
 * return silently while those are null.
 */
package ua.com.brisavel.app.ui.main.cart.result.accepted

import android.content.Context
import android.text.SpannableString
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import javax.inject.Inject
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.commands.enqueue
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.OrderViewModel
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.getShipmentType
import ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.data.BaseOrderAcceptedItem
import ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.data.FaqItem
import ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.data.HeaderItem
import ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.data.OrderAcceptedItem
import ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.data.SectionDivider
import ua.com.brisavel.app.ui.utils.toMoneyFormatSpannable
import ua.com.brisavel.app.ui.utils.toMoneyFormatSpannableOrNull
import ua.com.brisavel.app.utils.common.Reporter
import ua.com.brisavel.app.utils.observeUntilComplete

class OrderAcceptedViewModel @Inject constructor(
    val mReporter: Reporter,
    val mData: DataRepository,
    val mUser: UserRepository
) : BaseMvvmViewModel() {

    /**
     * Every field is nullable and starts as null; updates replace the whole State via copy, so
     * observers always get a new instance.
     */
    data class State(
        val order: Order? = null,
        val preorder: Order? = null,
        val paymentSuccessful: Boolean? = null,
        val expressSupportPhone: String? = null
    ) {
        /**
         * The list is always a header and a divider, then the preorder block if one is set, then
         * the order block if one is set, and an FAQ item last; with both null it is header,
         * divider, FAQ(false, true).
         */
        fun toUiList(context: Context): List<BaseOrderAcceptedItem> {
            val list = mutableListOf<BaseOrderAcceptedItem>()
            list.add(HeaderItem())
            // Each divider gets the System.nanoTime() reading taken when the list is built, so a
            // rebuilt list carries new values.
            list.add(SectionDivider(System.nanoTime()))
            preorder?.let {
                val preorderNumber = preorder.number ?: "---"
                // paymentSuccessful has three states: true shows the paid label, while false or
                // null shows the formatted preorder sum, or empty text when the sum gives no
                // formatted value.
                val preorderPrice = if (paymentSuccessful == true) {
                    // successfully paid: show 'already paid'
                    SpannableString(context.getString(R.string.order_accepted_paid_label))
                } else {
                    preorder.sum.toMoneyFormatSpannableOrNull() ?: SpannableString("")
                }
                // Only an explicit false shows the payment button; an unknown result (null) does
                // not.
                val isUnpaidWarning = paymentSuccessful == false
                list.add(
                        OrderAcceptedItem(
                                preorderNumber,
                                preorder = true,
                                express = false,
                                regular = false,
                                price = preorderPrice,
                                showPaymentButton = isUnpaidWarning,
                                trackButtonText = R.string.order_accepted_track_order
                        )
                )
                list.add(SectionDivider(System.nanoTime()))
            }
            order?.let {
                val orderNumber = order.number ?: "---"
                // EXP_PICKUP and EXP_DELIVERY mark the order as express, DELIVERY and PICKUP mark
                // it as regular, and any other type leaves both flags false.
                val shipmentTypeDoubleShipping =
                    order.getShipmentType() == ShipmentType.EXP_PICKUP
                            || order.getShipmentType() == ShipmentType.EXP_DELIVERY
                val shipmentTypeSingleShipping =
                    order.getShipmentType() == ShipmentType.DELIVERY
                            || order.getShipmentType() == ShipmentType.PICKUP
                // The total is the discounted item total plus delivery, with a missing delivery
                // price counted as 0.0; for example, a discounted item total of 500.0 plus 60.0
                // delivery gives 560.0.
                val orderPriceAmount =
                    OrderViewModel.OrderMath.calculateOrderPriceAmount(
                        order.items ?: listOf(),
                        discounts = order.discounts ?: listOf(),
                        withDiscount = true
                    ) + (order.deliveryPrice ?: 0.0)
                val orderPriceSpannable =
                    orderPriceAmount.toMoneyFormatSpannable()
                // Non-express orders get the track-or-edit label, while express orders only get
                // the track label.
                val detailsLabelStringRes =
                    if (order.getShipmentType() != ShipmentType.EXP_PICKUP && order.getShipmentType() != ShipmentType.EXP_DELIVERY)
                        R.string.order_accepted_track_or_edit_order
                    else (R.string.order_accepted_track_order)

                list.add(
                        OrderAcceptedItem(
                                orderNumber,
                                preorder = false,
                                express = shipmentTypeDoubleShipping,
                                regular = shipmentTypeSingleShipping,
                                price = orderPriceSpannable,
                                showPaymentButton = false,
                                trackButtonText = detailsLabelStringRes
                        )
                )
                list.add(SectionDivider(System.nanoTime()))
            }
            // When order is null, both comparisons are false, so the FAQ item hides the courier
            // entry.
            val showCourierWhileYouWaitItem =
                order?.getShipmentType() == ShipmentType.EXP_PICKUP
                        || order?.getShipmentType() == ShipmentType.EXP_DELIVERY
            list.add(FaqItem(showCourierWhileYouWaitItem, true))
            return list
        }
    }

    /**
     * Starting with a default State keeps the non-null assertions on mState.value in the other
     * methods from failing.
     */
    private val mState = MutableLiveData(State())
    fun state(): LiveData<State> = mState

    /**
     * Commands are queued against the activity type and reach it only after observeCommands has
     * been called.
     */
    private val mCommands = ViewCommandProcessor<OrderAcceptedActivity>()

    fun observeCommands(
        owner: LifecycleOwner,
        view: OrderAcceptedActivity
    ) {
        mCommands.observe(owner, view)
    }

    fun initWithArguments(
        order: Order?,
        preorder: Order?,
        paymentSuccessful: Boolean?
    ) {
        // copy keeps expressSupportPhone, so a phone that arrived before this call is not lost.
        mState.value = mState.value!!.copy(
                order = order,
                preorder = preorder,
                paymentSuccessful = paymentSuccessful,
        )
    }

    /**
     * The phone request begins at construction, before initWithArguments has set the orders.
     */
    init {
        getExpressPickupSupportPhone()
    }

    fun requestPayment() {
        mReporter.userAction("requestPayment", logTag)
        // A payment needs a preorder; the order passed along may still be null.
        if (mState.value!!.preorder == null) return
        // The lambda reads mState when the command runs, not when it is queued, so it sees the
        // latest order and preorder.
        mCommands.enqueue {
            this.startPayment(mState.value!!.order, mState.value!!.preorder!!)
        }
    }

    fun requestTrackOrder(orderId: String) {
        mReporter.userAction("requestTrackOrder($orderId)", logTag)
        mCommands.enqueue {
            this.trackOrder(orderId)
        }
    }

    fun requestTelegram() {
        mReporter.userAction("requestTelegram", logTag)
        mCommands.enqueue(OrderAcceptedActivity::openTelegram)
    }

    fun requestDialler() {
        mReporter.userAction("requestDialler", logTag)
        // Without a loaded phone number, the dialler request is logged and dropped.
        if (mState.value!!.expressSupportPhone == null) return
        mCommands.enqueue {
            this.openDialler(mState.value!!.expressSupportPhone!!)
        }
    }

    private fun getExpressPickupSupportPhone() {
        addOnClearAction(
                mData.getExpressPickupSupportPhone().observeUntilComplete(observer = Observer { phoneResource ->
                    when (phoneResource.status) {
                        Status.ERROR -> mReporter.appAction("getExpressPickupSupportPhone -> ERROR", logTag)
                        Status.SUCCESS -> {
                            mReporter.appAction("getExpressPickupSupportPhone -> SUCCESS", logTag)

                            // A SUCCESS carrying no data sets the phone to null.
                            mState.value = mState.value!!.copy(
                                expressSupportPhone = phoneResource.data?.supportPhone
                            )
                        }
                        else -> {
                            // do NOTHING
                        }
                    }
                })
        )
    }
}
