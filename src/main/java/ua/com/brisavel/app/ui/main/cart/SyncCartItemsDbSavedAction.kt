/*
 * Runs after the merged cart items have been saved. It publishes success on the result, then
 * copies the merged items and remote products into mState. mState must already hold a value, or
 * the !! throws.
 */
package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.MediatorLiveData

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity

internal class SyncCartItemsDbSavedAction(
        private val result: MediatorLiveData<Resource<Boolean>>,
        private val model: CartViewModel,
        private val mergedItems: List<CartItemEntity>,
        private val remoteProducts: List<Product>
) : () -> Unit {
    override fun invoke() {
        result.setValue(Resource.success(true))
        model.mState.value = model.mState.value!!.copy(
                items = mergedItems,
                remoteProducts = remoteProducts
        )
    }
}
