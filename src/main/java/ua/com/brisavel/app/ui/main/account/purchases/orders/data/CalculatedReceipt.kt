/*
 * Holds a receipt together with its totals before and after discounts are applied.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.data

import ua.com.brisavel.app.model.Receipt

data class CalculatedReceipt(
    var receipt: Receipt,
    var receiptAmount: Double,
    var receiptAmountWithDiscounts: Double
)
