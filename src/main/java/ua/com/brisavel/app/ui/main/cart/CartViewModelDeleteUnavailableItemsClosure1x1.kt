/*
 * Callback that calls processOrderPlacing on the given view model.
 */
package ua.com.brisavel.app.ui.main.cart

class CartViewModelDeleteUnavailableItemsClosure1x1(private val viewModel: CartViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.processOrderPlacing()
    }
}
