/*
 * Runs once the cart has been reloaded from scratch.
 */
package ua.com.brisavel.app.ui.main.cart

internal class CartViewModelLoadCartFromScratchClosure1x1(
    private val cartViewModel: CartViewModel,
    private val finishCallback: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        // The demo check runs first, with a time slot check as its follow-up, and only then is the
        // optional `finishCallback` invoked.
        cartViewModel.checkDemo(CartViewModelCheckTimeSlotChangesAction(cartViewModel = cartViewModel))
        finishCallback?.invoke()
    }
}
