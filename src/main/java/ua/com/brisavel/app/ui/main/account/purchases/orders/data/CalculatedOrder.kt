package ua.com.brisavel.app.ui.main.account.purchases.orders.data

import java.io.Serializable

import ua.com.brisavel.app.model.Order

/**
 * Holds an order with its amounts worked out once, so screens can show them without recomputing.
 */
data class CalculatedOrder(
    val order: Order,
    val orderAmount: Double,
    val orderAmountWithDiscounts: Double,
    private val _paymentSum: Double?
) : Serializable {

    // A payment sum that is not positive is treated as absent
    val paymentSum: Double?
        get() {
            // Zero or negative sums come back as null, so callers only see a positive payment.
            return if (_paymentSum != null && _paymentSum > 0) _paymentSum else null
        }

}
