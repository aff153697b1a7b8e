/*
 * Empties the fragment's lists, resets its paging counters to the first page and refreshes the
 * adapter. It then starts a new initial load and passes the given callback on to it.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.list.old

internal class OrdersFragmentLoadPageAcceptClosure2x1(
    private val fragment: OrdersFragment,
) : (() -> Unit) -> Unit {

    override fun invoke(doOnSuccess: () -> Unit) {
        fragment.data.clear()
        fragment.originalOrders.clear()
        fragment.pageTotalCount = 1
        fragment.lastLoadedPage = 0
        fragment.firstPageLoaded = false
        fragment.adapter.notifyDataSetChanged()
        fragment.initialLoad { doOnSuccess() }
    }
}
