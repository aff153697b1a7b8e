/*
 * Shows a content error on the order details screen whose retry reloads this order's details. When
 * the reload calls back, the retry's own success action runs first and then the optional
 * finishCallback, if one was given.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order

import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.ui.main.account.purchases.orders.data.CalculatedOrder

class OrderViewModelLoadOrderDetailsLambdaInlinedEnqueueClosure3x1(
    private val viewModel: OrderViewModel,
    private val order: CalculatedOrder,
    private val finishCallback: (() -> Unit)?
) : Command<Any> {
    override fun execute(view: Any) {
        (view as OrderDetailsFragmentV5).onContentError(
            doOnRetry = { doOnSuccess: () -> Unit ->
                viewModel.loadOrderDetails(order) {
                    doOnSuccess()
                    // A null finishCallback is skipped, so the retry still completes without it.
                    finishCallback?.invoke()
                }
            }
        )
    }
}
