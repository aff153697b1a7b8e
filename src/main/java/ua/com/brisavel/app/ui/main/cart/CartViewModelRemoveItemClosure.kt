/*
 * Turns the outcome of an item deletion into the removal result, either success true or an error
 * carrying false.
 */
package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.MediatorLiveData

import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductItem

internal class CartViewModelRemoveItemClosure(
        private val result: MediatorLiveData<Resource<Boolean>>,
        private val model: CartViewModel,
        private val productItem: ProductItem
) : (Resource<Boolean>) -> Unit {
    override fun invoke(deletionResource: Resource<Boolean>) {
        // Any status other than SUCCESS or ERROR is ignored, so the result keeps its previous
        // value until a final status arrives.
        when (deletionResource.status) {
            Status.SUCCESS -> {
                result.setValue(Resource.success(true))
                // The flag re-check is handed to checkPostponedCartActions only after a successful
                // removal; a failed deletion never triggers it.
                model.checkPostponedCartActions(RemoveItemCheckFlagsAction(model))
            }
            // A missing error is replaced by a RuntimeException that names the product id, so
            // observers always receive a non-null cause.
            Status.ERROR -> result.setValue(Resource.error(deletionResource.error ?: RuntimeException("Can not remove item ${productItem.cartItem.productId}"), false))
            else -> {
            }
        }
    }
}
