package ua.com.brisavel.app.ui.main.account.purchases.orders.list.old

import ua.com.brisavel.app.ui.main.account.purchases.orders.data.CalculatedOrdersPage
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.Glider

class OrdersFragmentLoadPageClosure internal constructor(
    private val finishCallback: (() -> Unit)?,
    private val fragment: OrdersFragment,
    private val page: Int
) : Consumer<CalculatedOrdersPage?> {

    /**
     * Ends loading state before the result is checked, so the spinner stops even for an empty
     * page. A null page shows the empty layout and does not reach onGetOrdersSuccess.
     */
    override fun accept(t: CalculatedOrdersPage?) {
        finishCallback?.invoke()
        Glider.preload(
            (t?.calculatedOrders?.flatMap { co ->
                co.order.items?.mapNotNull { it.url } ?: listOf()
            }.orEmpty()),
            fragment.requireContext(),
        )
        fragment.pageIsLoading = false
        // An empty order list shows the empty layout, the same as a null page.
        if (t != null && t.calculatedOrders.isNotEmpty()) {
            fragment.updateLayout(OrdersFragment.LayoutState.DATA_EXISTS)
        } else {
            fragment.updateLayout(OrdersFragment.LayoutState.DATA_EMPTY)
        }
        if (t != null) {
            fragment.onGetOrdersSuccess(t, page)
        }
    }
}
