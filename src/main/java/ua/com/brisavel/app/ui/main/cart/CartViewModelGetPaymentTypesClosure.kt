/*
 * Copies a remote payment-types resource into the `result` mediator, reporting only finished
 * outcomes.
 */
package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.PaymentTypes
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status

internal class CartViewModelGetPaymentTypesClosure(
    private val result: MediatorLiveData<Resource<PaymentTypes>>
) : (Resource<PaymentTypes>) -> Unit {
    override fun invoke(remoteResource: Resource<PaymentTypes>) {
        // Statuses other than success and error leave `result` unchanged, so observers see only
        // final states. An error without its own exception gets a generic `RuntimeException`
        // instead.
        when (remoteResource.status) {
            Status.SUCCESS -> {
                val data = remoteResource.data
                result.value = Resource.success(data)
            }

            Status.ERROR -> {
                result.value = Resource.error(remoteResource.error ?: RuntimeException("Can not get remote payment types"))
            }

            else -> {}
        }
    }
}
