/*
 * Enumerates the states an order button can be shown in.
 */
package ua.com.brisavel.app.ui.main.cart.data

enum class OrderButtonState {
    ACTIVATED, LOADING, DEACTIVATED, DEACTIVATED_MIN_PRICE, GONE
}
