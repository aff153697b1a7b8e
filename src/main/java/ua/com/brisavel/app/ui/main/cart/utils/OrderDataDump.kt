/*
 * Bundles a checkout scope, a list of cart item entities and an order number into one immutable
 * value with data-class equality and copy.
 */
package ua.com.brisavel.app.ui.main.cart.utils

import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.repository.Scopes

data class OrderDataDump(
    val scope: Scopes.CheckoutScope,
    val items: List<CartItemEntity>,
    val orderNumber: String
)
