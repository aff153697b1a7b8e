/*
 * Callback for a comment change. On success it publishes success(true) and, unless silently is
 * set, writes the new comment into the item's state and clears that product's loading flag. On
 * error it publishes an error carrying false, but only when not silent.
 */
package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity

internal class CartViewModelUpdateItemCommentClosure(
	private val result: MediatorLiveData<Resource<Boolean>>,
	private val silently: Boolean,
	private val viewModel: CartViewModel,
	private val cartItem: CartItemEntity,
	private val comment: String
) : (Resource<Boolean>) -> Unit {
	override fun invoke(resource: Resource<Boolean>) {
		when (resource.status) {
			Status.SUCCESS -> {
				result.value = Resource.success(true)
				if (!silently) {
					viewModel.updateItemInState(
						mItem = cartItem,
						block = { comment = this@CartViewModelUpdateItemCommentClosure.comment }
					)
					viewModel.setLoadingStateForItemEnabled(cartItem.productId, false)
				}
			}
			Status.ERROR -> {
				// A silent error posts nothing, so observers of result get no outcome for it;
				// other statuses are ignored.
				if (!silently) {
					result.value = Resource.error(
						resource.error ?: RuntimeException("Can not change comment"),
						data = false
					)
				}
			}
			else -> {}
		}
	}
}
