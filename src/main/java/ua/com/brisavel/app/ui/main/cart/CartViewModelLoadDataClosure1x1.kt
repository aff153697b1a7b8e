/*
 * Turns off the view model's total loading state when invoked as a completion callback.
 */
package ua.com.brisavel.app.ui.main.cart

internal class CartViewModelLoadDataClosure1x1(
    private val cartViewModel: CartViewModel
) : () -> Unit {
    override fun invoke() {
        cartViewModel.setTotalLoading(false)
    }
}
