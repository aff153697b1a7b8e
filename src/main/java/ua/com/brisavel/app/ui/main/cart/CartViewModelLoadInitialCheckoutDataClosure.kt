/*
 * Starts the initial checkout loading chain once the first resource arrives. It sits at the head
 * of this chain: preferred data, then delivery zone, then time slot. Each handler registers the
 * next source on the same `result` mediator.
 */
package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult

internal class CartViewModelLoadInitialCheckoutDataClosure(
    private val result: MediatorLiveData<Resource<Boolean>>,
    private val cartViewModel: CartViewModel
) : (Resource<Boolean>) -> Unit {
    override fun invoke(paymentTypesResource: Resource<Boolean>) {
        when (paymentTypesResource.status) {
            // On success, the preferred checkout data is loaded next. The current resource is
            // passed along to the handler that receives it.
            Status.SUCCESS -> result.addSourceAndConsumeRawResult(
                cartViewModel.loadPreferredDataForCheckout(),
                result,
                CartViewModelLoadInitialPreferredDataHandler(
                    result = result,
                    cartViewModel = cartViewModel,
                    paymentTypesResource = paymentTypesResource
                )
            )

            // An error ends the chain here, and `Resource.from` carries this failure into
            // `result`. Loading states are ignored until a final status arrives.
            Status.ERROR -> result.value = Resource.from(paymentTypesResource)
            else -> {}
        }
    }
}
