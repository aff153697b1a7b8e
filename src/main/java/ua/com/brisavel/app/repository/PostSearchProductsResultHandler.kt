/*
 * Forwards each cart-merged search resource from userRepository.mergeWithCart into result
 * unchanged, as the last step after PostSearchProductsResponseHandler.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Resource

internal class PostSearchProductsResultHandler(
    private val result: MediatorLiveData<Resource<CatalogProductsResponse>>
) : (Resource<CatalogProductsResponse>) -> Unit {

    override fun invoke(resource: Resource<CatalogProductsResponse>) {
        result.value = resource
    }
}
