/*
 * Handles the preferred checkout data stage of the initial chain. On success it requests the
 * delivery zone and hands that source to the delivery zone handler. All stages share one `result`
 * mediator, so only the first failure or the final success reaches it.
 */
package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult

internal class CartViewModelLoadInitialPreferredDataHandler(
    private val result: MediatorLiveData<Resource<Boolean>>,
    private val cartViewModel: CartViewModel,
    private val paymentTypesResource: Resource<Boolean>
) : (Resource<Boolean>) -> Unit {
    override fun invoke(initialCheckoutDataResource: Resource<Boolean>) {
        when (initialCheckoutDataResource.status) {
            // The delivery zone is requested only after preferred data succeeds. This keeps the
            // stages strictly in sequence.
            Status.SUCCESS -> result.addSourceAndConsumeRawResult(
                cartViewModel.loadDeliveryZone(),
                result,
                CartViewModelLoadInitialDeliveryZoneHandler(
                    result = result,
                    cartViewModel = cartViewModel
                )
            )

            // On error this reports the preferred checkout data resource that failed
            // here.
            Status.ERROR -> result.value = Resource.from(initialCheckoutDataResource)
            else -> {}
        }
    }
}
