/*
 * Names the two ways an order can be received, each tied to its display label resource.
 */
package ua.com.brisavel.app.ui.main.cart.data

import androidx.annotation.StringRes

import ua.com.brisavel.app.R

enum class DeliveryMethod(@StringRes val stringRes: Int) {
    DELIVERY(R.string.checkout_dialog_delivery_method_delivery),
    PICKUP(R.string.checkout_dialog_delivery_method_pickup_v5)
}
