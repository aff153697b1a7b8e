/*
 * Wraps an optional callback as a function that runs it only when present.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.list.old

internal class OrdersFragmentInitialLoadClosure(private val finishCallback: (() -> Unit)?) : (() -> Unit) {

    override fun invoke() {
        finishCallback?.invoke()
    }
}
