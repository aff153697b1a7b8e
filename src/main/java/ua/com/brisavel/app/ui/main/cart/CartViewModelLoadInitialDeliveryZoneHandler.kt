/*
 * Handles the delivery-zone stage of the initial checkout chain. A successful delivery zone
 * triggers loading of the time slot. Its result goes to the time slot handler, which writes to the
 * same `result` mediator.
 */
package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult

internal class CartViewModelLoadInitialDeliveryZoneHandler(
    private val result: MediatorLiveData<Resource<Boolean>>,
    private val cartViewModel: CartViewModel
) : (Resource<Boolean>) -> Unit {
    override fun invoke(deliveryZoneResource: Resource<Boolean>) {
        when (deliveryZoneResource.status) {
            Status.SUCCESS -> result.addSourceAndConsumeRawResult(
                cartViewModel.loadTimeSlot(),
                result,
                CartViewModelLoadInitialTimeSlotHandler(
                    cartViewModel = cartViewModel,
                    result = result
                )
            )

            // A failed delivery zone stops the chain and is copied into `result`. The time slot is
            // then never requested.
            Status.ERROR -> result.value = Resource.from(deliveryZoneResource)
            else -> {}
        }
    }
}
