/*
 * Carries the two Order results of a checkout: order and preOrder.
 */
package ua.com.brisavel.app.model

data class CheckoutResponseModel(
        val order: Order,
        val preOrder: Order
)
