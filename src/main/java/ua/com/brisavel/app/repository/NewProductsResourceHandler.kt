/*
 * Publishes each catalog products resource, whatever its status, straight into the shared result.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData

import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Resource

class NewProductsResourceHandler(private val result: MediatorLiveData<Resource<CatalogProductsResponse>>) : Function1<Resource<CatalogProductsResponse>, Unit> {

    override fun invoke(resource: Resource<CatalogProductsResponse>) {
        result.value = resource
    }
}
