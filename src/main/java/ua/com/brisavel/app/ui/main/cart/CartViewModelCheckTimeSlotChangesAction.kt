/*
 * Runs the view model's check for time slot changes when invoked as a no-argument callback.
 */
package ua.com.brisavel.app.ui.main.cart

internal class CartViewModelCheckTimeSlotChangesAction(
    private val cartViewModel: CartViewModel
) : () -> Unit {
    override fun invoke() {
        cartViewModel.checkTimeSlotChanges()
    }
}
