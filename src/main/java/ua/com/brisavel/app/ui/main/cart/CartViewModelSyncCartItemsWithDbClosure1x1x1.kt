/*
 * Completion callback that turns the total loading indicator off.
 */
package ua.com.brisavel.app.ui.main.cart

internal class CartViewModelSyncCartItemsWithDbClosure1x1x1(private val model: CartViewModel) : () -> Unit {
    override fun invoke() {
        model.setTotalLoading(false)
    }
}
