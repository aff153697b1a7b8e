/*
 * Copies each Resource from the cart-merged LiveData into the shared result unchanged.
 * SoldProductsResponseHandler attaches it as the observer of that source.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Resource

internal class SoldProductsResourceHandler(private val result: MediatorLiveData<Resource<CatalogProductsResponse>>) :
    (Resource<CatalogProductsResponse>) -> Unit {
    public override fun invoke(resource: Resource<CatalogProductsResponse>) {
        result.setValue(resource)
    }
}
