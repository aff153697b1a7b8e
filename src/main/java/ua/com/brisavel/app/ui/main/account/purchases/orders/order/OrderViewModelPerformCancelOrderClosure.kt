/*
 * Receives a loaded order and logs a refund analytics event for its full value in UAH. It then
 * publishes the order, converted to its calculated form, as a success through the shared
 * MediatorLiveData. Otherwise it publishes an error resource with an exception.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order

import android.util.Log

import androidx.lifecycle.MediatorLiveData

import ua.com.brisavel.app.analytics.logRefundFirebaseEvent
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.ui.main.account.purchases.orders.data.CalculatedOrder
import ua.com.brisavel.app.ui.main.account.purchases.orders.data.utils.toCalculated
import ua.com.brisavel.app.utils.Consumer

class OrderViewModelPerformCancelOrderClosure internal constructor(
    private val orderNumber: String,
    private val viewModel: OrderViewModel,
    private val result: MediatorLiveData<Resource<CalculatedOrder>>
) :
    Consumer<Order> {

    override fun accept(t: Order) {
        if (t != null) {
            val order = t
            // Refund amount: sum of item prices times counts plus delivery
            val amount = (order.items?.fold(0.0) { acc, item -> acc + item.price * item.count }
                ?: 0.0) + (order.deliveryPrice?.toDouble() ?: 0.0)
            val number = order.number
            // The number falls back to the constructor's orderNumber when the order has none. With
            // two items at 100.0, one at 50.0 and delivery 30, the amount is 280.0; missing items
            // or delivery count as 0.0.
            logRefundFirebaseEvent(number ?: orderNumber, amount, "UAH")
            Log.d(viewModel.logTag, "getOrder() -> accept: order is not null")
            // Assigning value directly must happen on the main thread. Observers see SUCCESS only
            // after the refund event has been logged.
            result.value = Resource(Status.SUCCESS, t.toCalculated(), null)
        } else {
            Log.e(viewModel.logTag, "getOrder() -> accept: order is null")
            result.value = Resource(Status.ERROR, null, java.lang.Exception("Received order object is null"))
        }
    }
}
