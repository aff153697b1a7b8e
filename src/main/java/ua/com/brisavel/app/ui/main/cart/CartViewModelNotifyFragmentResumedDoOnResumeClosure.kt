/*
 * Runs when the cart screen resumes. If the cart is not marked empty but has no loaded items, it
 * reloads the cart from scratch. Otherwise it compares the checkout scope with the last consumed
 * one and prepares the scope again when totals or preorder time-slot data changed; when nothing
 * changed it only copies the scope into state. After either branch it refreshes the preorder and
 * express availability flags, runs checkFlags and, when no delivery phone is saved, fills the
 * phone from initial checkout data.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.ui.main.cart.utils.hasChangesInDeliveryDestinationCoordinates
import ua.com.brisavel.app.ui.main.cart.utils.hasDeliveryMethodRelatedChanges
import ua.com.brisavel.app.ui.main.cart.utils.hasTotalChanges
import ua.com.brisavel.app.ui.main.cart.utils.timeSlotIsUpToDate
import ua.com.brisavel.app.utils.observeUntilComplete

/**
 * Reads and writes the view model's state directly, so mState.value must be non-null when invoked
 * or the !! calls throw.
 */
internal class CartViewModelNotifyFragmentResumedDoOnResumeClosure(private val model: CartViewModel, private val lifecycleResume: Boolean) : () -> Unit {
    override fun invoke() {
        when {
            // A non-empty cart without loaded items has to be reloaded from scratch
            !model.mState.value!!.emptyCart && model.mState.value!!.items.isNullOrEmpty() -> {

                model.mReporter.userAction("notifyFragmentResumed -> need to reload data", model.logTag)
                // Marks the state as loading before the reload starts.
                model.mState.value = model.mState.value!!.copy(isLoading = true)

                model.loadCartFromScratch()
            }
            else -> {
                (model.mScopes.getOrOpenScope(model.modeScopeKey) as Scopes.CheckoutScope).apply {
                    val totalChanges = hasTotalChanges(model.lastConsumedCheckoutScope)
                    val preorderAvailabilityChanged = !timeSlotIsUpToDate()

                    if (totalChanges || preorderAvailabilityChanged) {
                        val hasDeliveryMethodRelatedChanges = hasDeliveryMethodRelatedChanges(model.lastConsumedCheckoutScope)

                        if (hasDeliveryMethodRelatedChanges) {
                            // Delivery-method changes clear delivery-related scope data before the
                            // destination check and prepareScope run.
                            model.dropDeliveryRelatedScopeData()
                        }

                        val hasDeliveryDestinationChanges = hasChangesInDeliveryDestinationCoordinates(model.lastConsumedCheckoutScope)

                        if (hasDeliveryDestinationChanges) {
                            // A changed delivery destination clears the chosen time slot.
                            model.updateScopeTimeSlot(null)
                        }

                        // Passes the negated resume flag and a follow-up callback that holds the
                        // same model.
                        model.prepareScope(!lifecycleResume, CartViewModelNotifyFragmentResumedDoOnResumeClosure1x1(model))
                    } else model.updateCheckoutScopeInState()
                }
            }
        }

        model.updateLastPreorderAvailabilityFlag()

        model.updateLastExpressAvailabilityFlag()

        model.checkFlags()

        // Without a saved delivery phone, take the user's phone from the initial checkout data
        if (model.mPreferences.lastSavedDeliveryPhone.isNullOrEmpty()) {

            // The observer is attached only when the saved phone is null or empty. Only a SUCCESS
            // result whose user_phone is a String updates both the scope and the checkout in
            // state.
            model.getInitialCheckoutData().observeUntilComplete {
                if (it.status == Status.SUCCESS) {
                    (it.data?.get("user_phone") as? String)?.also { phone ->
                        model.updateScopePhone(phone)

                        val state = model.mState.value!!
                        model.mState.value = state.copy(checkout = state.checkout?.copy(phoneNumber = phone))
                    }
                }
            }
        }
    }
}
