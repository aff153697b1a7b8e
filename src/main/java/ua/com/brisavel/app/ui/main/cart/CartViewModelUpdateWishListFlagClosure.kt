/*
 * Callback for toggling an item's wish-list flag. On success it publishes success(true), sets
 * inWishList on the item in state and clears that product's loading flag. On error it publishes an
 * error carrying false.
 */
package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductItem

internal class CartViewModelUpdateWishListFlagClosure(
	private val result: MediatorLiveData<Resource<Boolean>>,
	private val viewModel: CartViewModel,
	private val item: ProductItem,
	private val wish: Boolean
) : (Resource<Boolean>) -> Unit {
	override fun invoke(resource: Resource<Boolean>) {
		when (resource.status) {
			Status.SUCCESS -> {
				result.value = Resource.success(true)
				viewModel.updateItemInState(
					mItem = item.cartItem,
					block = { inWishList = wish }
				)
				viewModel.setLoadingStateForItemEnabled(item.cartItem.productId, false)
			}
			// The loading flag is cleared only on success, so an error leaves it as it was.
			Status.ERROR -> {
				result.value = Resource.error(
					resource.error ?: RuntimeException("Can not change wish list flag"),
					data = false
				)
			}
			else -> {}
		}
	}
}
