/*
 * Handles the result of loading the support phone. On success it gives any phone from the response
 * to the view model as the manager phone. On error it posts that error into the shared mediator.
 * Success posts nothing to the mediator here.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SupportPhoneResponse
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.utils.orRuntimeException

internal class OrderViewModelLoadSupportPhoneClosure1x1(
    private val liveData: MediatorLiveData<Resource<Boolean>>,
    private val viewModel: OrderViewModel
) : (Resource<SupportPhoneResponse>) -> Unit {
    override fun invoke(phoneResource: Resource<SupportPhoneResponse>) {
        when (phoneResource.status) {
            // With null data, nothing happens at all on success.
            Status.SUCCESS -> phoneResource.data?.let { viewModel.applyManagerPhone(it.supportPhone) }
            Status.ERROR -> {
                liveData.value = Resource.error(phoneResource.error.orRuntimeException("loadSupportPhone -> error"), null)
            }
            else -> Unit
        }
    }
}
