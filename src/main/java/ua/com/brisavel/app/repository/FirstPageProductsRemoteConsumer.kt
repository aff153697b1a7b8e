/*
 * Caches a catalog response fetched elsewhere, then publishes that response after it has been
 * merged with the cart.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData

import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.utils.Consumer

class FirstPageProductsRemoteConsumer(private val repository: UserRepository,
                                      private val result: MediatorLiveData<Resource<CatalogProductsResponse>>): Consumer<CatalogProductsResponse> {

    override fun accept(t: CatalogProductsResponse) {
        // The unmerged response is stored under the fixed key "first_page_products", with the
        // cache's DELAY_MAIN_PAGE_BANNER value and the response class's canonical name, so later
        // reads get data without cart state.
        repository.cache.put(
                "first_page_products",
                t,
                repository.cache.DELAY_MAIN_PAGE_BANNER,
                CatalogProductsResponse::class.java.canonicalName!!
        )
        // It is wrapped as a success before merging, since the value passed to accept is already a
        // loaded response.
        result.addSource(repository.mergeWithCart(Resource.success(t))) { resource ->
            result.value = resource
        }
    }

}
