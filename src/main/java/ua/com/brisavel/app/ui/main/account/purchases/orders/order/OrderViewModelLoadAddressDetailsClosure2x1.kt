/*
 * Handles the result of loading address details. On success it hands any address data to the view
 * model and posts success true into the shared mediator. On error it posts that error with no
 * data, and any other status leaves the mediator unchanged.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.MapAddress
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.utils.orRuntimeException

internal class OrderViewModelLoadAddressDetailsClosure2x1(
    private val liveData: MediatorLiveData<Resource<Boolean>>,
    private val viewModel: OrderViewModel
) : (Resource<MapAddress>) -> Unit {
    override fun invoke(mapAddressResource: Resource<MapAddress>) {
        when (mapAddressResource.status) {
            Status.SUCCESS -> {
                // A null payload skips applyAddressDetails, but success is still posted on the
                // next line.
                mapAddressResource.data?.let(viewModel::applyAddressDetails)
                liveData.value = Resource.success(true)
            }
            Status.ERROR -> {
                liveData.value = Resource.error(mapAddressResource.error.orRuntimeException("loadAddressDetails -> error"), null)
            }
            else -> Unit
        }
    }
}
