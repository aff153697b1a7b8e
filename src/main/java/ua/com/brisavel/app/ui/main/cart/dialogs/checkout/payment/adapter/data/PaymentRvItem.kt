/*
 * Holds one payment row's title and checked state, and exposes the wrapped PaymentType as
 * read-only.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.payment.adapter.data

import ua.com.brisavel.app.model.PaymentType

data class PaymentRvItem(
    var title: String,
    var checked: Boolean,
    private val __raw: PaymentType
) {
    val paymentType: PaymentType
        get() = __raw
}
