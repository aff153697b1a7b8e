/*
 * Completion callback for the stack-triggered resync that turns total loading off.
 */
package ua.com.brisavel.app.ui.main.cart

internal class StackUpdatesTotalLoadingReset(private val model: CartViewModel): () -> Unit {
    override fun invoke() {
        model.setTotalLoading(false)
    }
}
