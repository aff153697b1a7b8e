/*
 * Handles the remote cart response of a sync: errors are reported; otherwise items and discounts
 * go to the database, a Boolean outcome goes to result, and the response is copied into the view
 * model's state. A response is current only when its timestamp equals the view model's
 * lastDiscountsTimestamp, and only then are items merged and discounts marked up to date.
 */
package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Cart
import ua.com.brisavel.app.model.CartUpdateModel
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.ui.main.cart.utils.mergedWith

internal class CartViewModelSyncCartItemsWithRemoteRemnantsAndDiscountsClosure1x1(
	private val viewModel: CartViewModel,
	private val result: MediatorLiveData<Resource<Boolean>>,
	private val cartUpdateRequest: CartUpdateModel,
	private val localItems: List<CartItemEntity>,
	private val updateItemsAfterSuccess: Boolean
) : (Resource<Cart>) -> Unit {
	override fun invoke(remoteCartResource: Resource<Cart>) {
		// An error is reported and ends handling of this response.
		if (remoteCartResource.status == Status.ERROR) {
			viewModel.mReporter.appAction("syncCartItemsWithRemoteRemnantsAndDiscounts -> remoteCartResource.ERROR", viewModel.logTag)
			result.value = Resource.error(remoteCartResource.error ?: RuntimeException(), null)
			return
		}
		// A missing body becomes an empty Cart and is left to the validity check below.
		val remoteCart = remoteCartResource.data ?: Cart()
		// An invalid cart fails only for a non-empty request; with an empty request it takes the
		// success path.
		if (!remoteCart.isValid && !cartUpdateRequest.isEmpty) {
			viewModel.mReporter.appAction("syncCartItemsWithRemoteRemnantsAndDiscounts -> remoteCartResource.INVALID", viewModel.logTag)
			result.value = Resource.error(
				NoSuchDataException("Remote cart is not valid")
			)
		} else {
			viewModel.mReporter.appAction("syncCartItemsWithRemoteRemnantsAndDiscounts -> remoteCartResource.SUCCESS", viewModel.logTag)
			// Outdated responses keep the last consumed local items instead of merging
			val updatedLocalItems = if (remoteCart.timestamp == viewModel.lastDiscountsTimestamp) {
				localItems mergedWith remoteCart
			} else {
					viewModel.lastConsumedLocalCartItems
				}
			viewModel.updateCartItemsInDb(updatedLocalItems)
			// Discounts are rewritten even for a stale response, and null discounts are passed as
			// an empty list.
			viewModel.rewriteDiscountsInDb(remoteCart.discounts ?: listOf())
			// True only for a current response the server marked successful, so a stale one yields
			// success(false).
			result.value = Resource.success(remoteCart.timestamp == viewModel.lastDiscountsTimestamp
					&& remoteCart.success)
			if (remoteCart.timestamp == viewModel.lastDiscountsTimestamp) {
				// Requires mState to already hold a value, since !! throws on null.
				with (viewModel.mState.value!!) {
					if (updateItemsAfterSuccess) {
						// updateItemsAfterSuccess decides whether items and minPrice are replaced;
						// minPrice falls back to 1000.0 when the response has none.
						viewModel.mState.value = copy(
							//------------------------
							// Partially assigned fields
							items = updatedLocalItems,
							minPrice = remoteCart.minPrice ?: 1000.0,
							//------------------------
							// Fully assigned fields
							discountProducts = remoteCart.items,
							discounts = remoteCart.discounts,
							discountsError = !remoteCart.success
						)
					} else {
						viewModel.mState.value = copy(
							//------------------------
							// Fully assigned fields
							discountProducts = remoteCart.items,
							discounts = remoteCart.discounts,
							discountsError = !remoteCart.success
						)
					}
					viewModel.discountsUpToDate = true
				}
			} else {
				with (viewModel.mState.value!!) {
					// A stale response empties both discount lists and sets discountsError, while
					// items take the last consumed local list.
					viewModel.mState.value = copy(
						//------------------------
						// Partially assigned fields
						items = updatedLocalItems,
						discountProducts = emptyList(),
						discounts = emptyList(),
						//------------------------
						// Fully assigned fields
						discountsError = true
					)
				}
			}
			// Reached only on the success path, so error and invalid responses leave these flags
			// unchanged.
			viewModel.setDiscountsReady(remoteCart.timestamp == viewModel.lastDiscountsTimestamp)
			viewModel.flagDiscountsLoadedAtLeastOnce()
			viewModel.mReporter.appAction("getRemoteCart.response[response_timestamp: ${remoteCart.timestamp}, lastTimestamp: ${viewModel.lastDiscountsTimestamp}]", viewModel.logTag)
		}
	}
}
