/*
 * Lists the callback options for an order, each with a numeric value, a string sent to the backend
 * and a display string resource.
 */
package ua.com.brisavel.app.ui.main.cart.data

import androidx.annotation.StringRes

import ua.com.brisavel.app.R

/**
 * The numeric value and backendValue are separate keys per constant, so changing either changes
 * what callers store or send.
 */
enum class CallbackMethod(
    val value: Int,
    val backendValue: String,
    @StringRes val stringRes: Int
) {
    TELEGRAM(1, "telegram", R.string.checkout_row_callback_telegram),
    PHONE(2, "phone_call", R.string.checkout_row_callback_phone),
    NONE(3, "none", R.string.checkout_row_callback_none),
    DISCRETION(4, "at_your_discretion", R.string.checkout_row_callback_discretion);
}
