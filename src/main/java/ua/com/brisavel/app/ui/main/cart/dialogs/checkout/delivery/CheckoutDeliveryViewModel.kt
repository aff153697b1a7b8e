/*
 * Reads the delivery method from the checkout scope anew on every access, so it always matches the
 * scope's current state.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ua.com.brisavel.app.repository.Scopes

class CheckoutDeliveryViewModel @Inject constructor(
    private val mScopes: Scopes
) : ViewModel() {

    val deliveryMethod
        get() = with(mScopes.getOrOpenScope<Scopes.CheckoutScope>(mScopes.getCheckoutModeScopeKey())) {
            this.deliveryMethod
        }

}
