/*
 * Adds up receipt items as price times count and, when asked, subtracts the summed discount
 * amounts.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.data.utils

import ua.com.brisavel.app.model.Discount
import ua.com.brisavel.app.model.ReceiptItem

object ReceiptMath {

    fun calculateReceiptPriceAmount(items: List<ReceiptItem>, discounts: List<Discount>, withDiscount: Boolean): Double {
        var amount = 0.0
        var discountAmount = 0.0

        discounts.forEach {
            discountAmount += it.amount
        }
        items.forEach {
            amount += it.price * it.count
        }

        // Example: items 2×50 and 1×30 give 130, and discounts 10 and 5 bring it to 115 when
        // withDiscount is true.
        return if (withDiscount) {
            amount - discountAmount
        } else {
            amount
        }
    }
}
