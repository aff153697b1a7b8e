/*
 * Computes a cart total as the sum of price times count, skipping any item whose availableCount is
 * zero or below, and then subtracts the summed discount amounts. The two helpers split the cart by
 * its preOrder flag and total each part without discounts.
 */
package ua.com.brisavel.app.ui.main.cart.utils

import ua.com.brisavel.app.model.Discount
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity

object CartMath {
    fun calculateOrderPrice(
        cartItems: List<CartItemEntity>?,
        discounts: List<Discount>? = null,
        onlyForNonPreorderItems: Boolean = false,
    ): Double {
        // A null or empty cart yields 0 even when discounts are given, so discounts alone never
        // make an empty cart negative.
        if (cartItems.isNullOrEmpty()) return .0

        val discountsAmount = discounts?.sumByDouble { it.amount } ?: .0
        // items that are out of stock are not counted
        return if (onlyForNonPreorderItems) {
            // Example: price 10, count 2 and availableCount 3 give 20, while the same item with
            // availableCount 0 gives 0. With one discount of 5, a cart holding only the first item
            // totals 15, and the result goes below zero when discounts exceed the sum.
            cartItems.filter { !it.preOrder }.sumByDouble { it.price * it.count * if (it.availableCount <= .0) 0 else 1 }
        } else {
            cartItems.sumByDouble { it.price * it.count * if (it.availableCount <= .0) 0 else 1 }
        } - discountsAmount
    }

    fun calculateOrderPriceForRegularItems(cartItems: List<CartItemEntity>?): Double =
        calculateOrderPrice(cartItems?.filter { !it.preOrder })

    fun calculateOrderPriceForPreorderItems(cartItems: List<CartItemEntity>?): Double =
        calculateOrderPrice(cartItems?.filter { it.preOrder })
}
