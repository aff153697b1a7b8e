/*
 * Chooses the courier flow's first screen by whether the checkout scope already holds an address.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ua.com.brisavel.app.repository.Scopes

class CheckoutCourierViewModel @Inject constructor(

    //dependencies
    private val mScopes: Scopes

) : ViewModel() {

    fun getScopeCorrespondingScreen() = run {
        // Casts the opened scope to CheckoutScope. A null checkoutAddress selects FIND_ADDRESS,
        // and any other value selects MAP.
        if ((mScopes.getOrOpenScope(mScopes.getCheckoutModeScopeKey()) as Scopes.CheckoutScope).checkoutAddress == null) CheckoutCourierFragment.FlowScreen.FIND_ADDRESS
        else CheckoutCourierFragment.FlowScreen.MAP
    }

}
