/*
 * Records pickup as the checkout delivery method in the shared checkout scope, then asks the
 * observing pickup fragment to close its dialog through a queued view command.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.pickup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import javax.inject.Inject

import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.commands.enqueue
import ua.com.brisavel.app.ui.main.cart.data.DeliveryMethod
import ua.com.brisavel.app.utils.common.Reporter
import ua.com.brisavel.app.utils.logTag

class CheckoutPickupViewModel @Inject constructor(
    private val mReporter: Reporter,
    private val mScopes: Scopes
) : ViewModel() {

    private val mCommands: ViewCommandProcessor<CheckoutPickupFragment> = ViewCommandProcessor()

    fun observeCommands(
        owner: LifecycleOwner,
        view: CheckoutPickupFragment
    ) {
        mCommands.observe(owner, view)
    }

    fun save() {
        mReporter.userAction("save()", logTag())
        updateScope()
        // Queued after updateScope, so the scope already holds PICKUP when the close request runs.
        mCommands.enqueue {
            requestCloseDialog()
        }
    }

    fun updateScope() {
        // Casts whatever the checkout-mode key holds to CheckoutScope, so a different scope type
        // there throws; copy changes only deliveryMethod, and the result replaces the stored
        // scope.
        val checkoutScope = (mScopes.getOrOpenScope(mScopes.getCheckoutModeScopeKey()) as Scopes.CheckoutScope).copy(
            deliveryMethod = DeliveryMethod.PICKUP
        )
        mScopes.updateScope(mScopes.getCheckoutModeScopeKey(), checkoutScope)
    }

}
