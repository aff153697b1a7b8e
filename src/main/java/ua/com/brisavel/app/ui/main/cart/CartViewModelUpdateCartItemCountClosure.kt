/*
 * Callback that ignores the incoming resource's status entirely. Unless silentUpdate is set, it
 * writes count into the matching item in the view model's state. It then always publishes
 * success(true) to result.
 */
package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity

internal class CartViewModelUpdateCartItemCountClosure(
	private val silentUpdate: Boolean,
	private val viewModel: CartViewModel,
	private val item: CartItemEntity,
	private val result: MediatorLiveData<Resource<Boolean>>,
	private val count: Double
) : (Resource<Boolean>) -> Unit {
	override fun invoke(resource: Resource<Boolean>) {
		if (!silentUpdate) {
			viewModel.updateItemInState(item) {
				count = this@CartViewModelUpdateCartItemCountClosure.count
			}
		}
		result.value = Resource.success(true)
	}
}
