/*
 * Callback for fetched saved addresses. A non-empty address list is saved to the database and that
 * save's outcome is relayed into result. An empty or missing list yields success(false), and a
 * fetch error becomes an error resource with a default exception when none is given.
 */
package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SavedAddresses
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult

internal class CartViewModelUpdateSavedAddressesHistoryClosure(
	private val result: MediatorLiveData<Resource<Boolean>>,
	private val viewModel: CartViewModel
) : (Resource<SavedAddresses>) -> Unit {
	override fun invoke(remoteResource: Resource<SavedAddresses>) {
		when (remoteResource.status) {
			Status.SUCCESS -> {
				val userAddresses = remoteResource.data?.userAddresses?.takeIf { !it.isEmpty() }
				if (userAddresses != null) {
					// Each value emitted by the save source is copied straight into result.
					result.addSourceAndConsumeRawResult(
						source = with(viewModel) { remoteResource.data?.userAddresses!!.saveAddressesHistoryToDb() },
						result = result
					) { result.value = it }
				} else result.value = Resource.success(false)
			}
			Status.ERROR -> {
				result.value = Resource.error(
					remoteResource.error ?: RuntimeException("Can not get remotely saved addresses history")
				)
			}
			else -> {}
		}
	}
}
