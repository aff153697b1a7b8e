/*
 * Callback that forwards the database update outcome into result as a success resource, passing
 * null through unchanged.
 */
package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource

internal class CartViewModelUpdateCartItemCountInDbClosure(
	private val result: MediatorLiveData<Resource<Boolean>>
) : (Boolean?) -> Unit {
	override fun invoke(updated: Boolean?) {
		result.value = Resource.success(updated)
	}
}
