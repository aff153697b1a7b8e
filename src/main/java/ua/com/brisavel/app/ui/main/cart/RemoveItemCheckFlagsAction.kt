/*
 * Runs after a successful item removal: it updates the preorder and express availability flags,
 * then calls checkFlags.
 */
package ua.com.brisavel.app.ui.main.cart

internal class RemoveItemCheckFlagsAction(private val model: CartViewModel) : () -> Unit {
    override fun invoke() {
        model.updateLastPreorderAvailabilityFlag()
        model.updateLastExpressAvailabilityFlag()
        model.checkFlags()
    }
}
