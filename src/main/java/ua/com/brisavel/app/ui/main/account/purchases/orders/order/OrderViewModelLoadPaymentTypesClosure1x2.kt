/*
 * Handles the result of loading payment types. On success it passes any payment-type data to the
 * view model and posts success true into the shared mediator. On error it posts that error with no
 * data, and other statuses are ignored.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.PaymentTypes
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.utils.orRuntimeException

internal class OrderViewModelLoadPaymentTypesClosure1x2(
    private val liveData: MediatorLiveData<Resource<Boolean>>,
    private val viewModel: OrderViewModel
) : (Resource<PaymentTypes>) -> Unit {
    override fun invoke(resource: Resource<PaymentTypes>) {
        when (resource.status) {
            Status.SUCCESS -> {
                // Missing data skips applyPaymentTypeDetails, but the load is still reported as
                // successful.
                resource.data?.let(viewModel::applyPaymentTypeDetails)
                liveData.value = Resource.success(true)
            }
            Status.ERROR -> {
                liveData.value = Resource.error(resource.error.orRuntimeException("loadPaymentTypes -> error"), null)
            }
            else -> Unit
        }
    }
}
