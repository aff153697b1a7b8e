package ua.com.brisavel.app.ui.main.cart.exception

/**
 * An error related to the time-slots of the cart.
 *
 * @param message describes the context of the error
 */
class CartTimeSlotsException(message: String) : RuntimeException(message)
