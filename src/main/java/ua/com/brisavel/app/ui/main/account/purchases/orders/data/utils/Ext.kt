/*
 * Turns orders and receipts into calculated wrappers by working out a total before discounts and a
 * total after them from their items and discounts. Order totals come from OrderViewModel.OrderMath
 * and receipt totals from ReceiptMath. A null discount list is treated as empty.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.data.utils

import ua.com.brisavel.app.model.Discount
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.model.OrderItem
import ua.com.brisavel.app.model.Receipt
import ua.com.brisavel.app.model.ReceiptItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.data.CalculatedOrder
import ua.com.brisavel.app.ui.main.account.purchases.orders.data.CalculatedReceipt
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.OrderViewModel

/**
 * The `!!` on items throws if an order has no item list. A non-null finalPrice is used as the
 * discounted total, so that total is only computed when it is absent. The order's sum is passed
 * through as the payment sum.
 */
fun Order.toCalculated(): CalculatedOrder =
    CalculatedOrder(
        this,
        calculateOrderPriceAmount(this.items!!, this.discounts ?: emptyList(), false),
        this.finalPrice ?: calculateOrderPriceAmount(this.items!!, this.discounts ?: emptyList(), true),
        this.sum
    )


/**
 * Unlike orders, both receipt totals are always computed from items and discounts.
 */
fun Receipt.toCalculated(): CalculatedReceipt =
    CalculatedReceipt(
        this,
        calculateReceiptPriceAmount(this.items, this.discounts ?: emptyList(), false),
        calculateReceiptPriceAmount(this.items, this.discounts ?: emptyList(), true)
    )

private fun calculateOrderPriceAmount(orderItems: List<OrderItem>, discounts: List<Discount>, withDiscount: Boolean): Double {
    return OrderViewModel.OrderMath.calculateOrderPriceAmount(orderItems, discounts, withDiscount)
}

private fun calculateReceiptPriceAmount(items: List<ReceiptItem>, discounts: List<Discount>, withDiscount: Boolean): Double {
    return ReceiptMath.calculateReceiptPriceAmount(items, discounts, withDiscount)
}
