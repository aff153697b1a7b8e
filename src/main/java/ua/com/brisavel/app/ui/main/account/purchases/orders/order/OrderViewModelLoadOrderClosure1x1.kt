/*
 * Runs after an order loads and starts payment only when the showPayment flag captured at
 * construction is true.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order

internal class OrderViewModelLoadOrderClosure1x1(
    private val showPayment: Boolean,
    private val viewModel: OrderViewModel
) : () -> Unit {
    override fun invoke() {
        if (showPayment) {
            viewModel.startPayment()
        }
    }
}
