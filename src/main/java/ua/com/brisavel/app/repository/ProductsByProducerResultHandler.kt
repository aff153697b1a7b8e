/*
 * Forwards each merged catalog response unchanged into the shared MediatorLiveData. As a function
 * type, an instance can stand in for a (Resource) -> Unit lambda.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Resource

internal class ProductsByProducerResultHandler(private val result: MediatorLiveData<Resource<CatalogProductsResponse>>) : (Resource<CatalogProductsResponse>) -> Unit {
    override fun invoke(mergedProductsResponse: Resource<CatalogProductsResponse>) {
        result.value = mergedProductsResponse
    }
}
