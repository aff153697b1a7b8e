/*
 * Shows a content error on the order details screen with the order-details loading message. Retry
 * reloads the order by its number and passes the captured showPayment flag, so a retried load can
 * still start payment.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order

import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.base.commands.Command

class OrderViewModelLoadOrderLambdaInlinedEnqueueClosure1x1(
    private val viewModel: OrderViewModel,
    private val orderNumber: String,
    private val showPayment: Boolean
) : Command<Any> {
    override fun execute(view: Any) {
        (view as OrderDetailsFragmentV5).onContentError(
            errorMessage = R.string.error_loading_order_details,
            doOnRetry = { doOnSuccess: () -> Unit ->
                // Retry loading the order, then run the retry's success action
                viewModel.loadOrder(orderNumber, showPayment) { doOnSuccess() }
            }
        )
    }
}
