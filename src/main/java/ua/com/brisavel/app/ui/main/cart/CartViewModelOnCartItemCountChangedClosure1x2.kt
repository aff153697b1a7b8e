/*
 * Suspend block that waits 250 ms and then clears the loading state for the item's cart product
 * id. Cancelling the coroutine during the delay skips the reset.
 */
package ua.com.brisavel.app.ui.main.cart

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductItem

internal class CartViewModelOnCartItemCountChangedClosure1x2(private val model: CartViewModel, private val item: ProductItem) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(250)
        model.setLoadingStateForItemEnabled(item.cartItem.productId, false)
    }
}
