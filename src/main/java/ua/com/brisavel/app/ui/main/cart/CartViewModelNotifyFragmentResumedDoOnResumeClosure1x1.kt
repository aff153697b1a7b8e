/*
 * Triggers the view model's time slot change check when invoked after the cart fragment resumes.
 */
package ua.com.brisavel.app.ui.main.cart

internal class CartViewModelNotifyFragmentResumedDoOnResumeClosure1x1(
    private val cartViewModel: CartViewModel
) : () -> Unit {
    override fun invoke() {
        cartViewModel.checkTimeSlotChanges()
    }
}
