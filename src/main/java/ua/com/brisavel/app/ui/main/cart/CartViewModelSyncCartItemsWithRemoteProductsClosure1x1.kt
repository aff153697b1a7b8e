/*
 * Handles the remote product lookup for a cart sync and writes the outcome into the shared result.
 * On ERROR it logs the failure and publishes an error with null data. For any other status it
 * merges the captured local items with the remote products and saves them, and it reports success
 * only after SyncCartItemsDbSavedAction runs.
 */
package ua.com.brisavel.app.ui.main.cart

import androidx.lifecycle.MediatorLiveData

import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.ui.main.cart.utils.mergedWith

internal class CartViewModelSyncCartItemsWithRemoteProductsClosure1x1(
        private val model: CartViewModel,
        private val result: MediatorLiveData<Resource<Boolean>>,
        private val localItems: List<CartItemEntity>
) : (Resource<List<Product>>) -> Unit {
    override fun invoke(remoteProductsResource: Resource<List<Product>>) {
        if (remoteProductsResource.status == Status.ERROR) {
            model.mReporter.appAction("syncCartItemsWithRemoteProducts -> remoteProductsResource.ERROR", model.logTag)
            // If the resource carries no error, a plain RuntimeException is used so the error is
            // never null.
            result.setValue(Resource.error(remoteProductsResource.error ?: RuntimeException(), null))
        } else {
            model.mReporter.appAction("syncCartItemsWithRemoteProducts -> remoteProductsResource.SUCCESS", model.logTag)
            // Null data counts as an empty list, so mergedWith receives no remote products instead
            // of failing.
            val remoteProducts = remoteProductsResource.data ?: listOf()
            val mergedItems = localItems.mergedWith(remoteProducts)
            // The result is not set here; it becomes success only when the database save finishes
            // and its callback runs.
            model.updateCartItemsInDb(mergedItems, SyncCartItemsDbSavedAction(result, model, mergedItems, remoteProducts))
        }
    }
}
