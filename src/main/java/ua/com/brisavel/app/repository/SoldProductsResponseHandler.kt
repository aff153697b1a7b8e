/*
 * Handles a sold-products response. On success it does not publish directly: it hands the resource
 * to repository.mergeWithCart and adds the returned LiveData as a new source, and
 * SoldProductsResourceHandler copies that source's values into result. A 401 yields
 * NeedToLogOutException. Other failures yield NoSuchDataException and trigger a bug report with
 * the token.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

internal class SoldProductsResponseHandler(
    private val result: MediatorLiveData<Resource<CatalogProductsResponse>>,
    private val repository: UserRepository,
    private val token: String
) : (ApiResponse<CatalogProductsResponse>) -> Unit {
    public override fun invoke(response: ApiResponse<CatalogProductsResponse>) {
        if (response.isSuccessful) {
            // Successful products are merged with the cart contents before being published
            val mergeWithCart: LiveData<Resource<CatalogProductsResponse>> =
                repository.mergeWithCart(response.toResource())
            // Each successful response adds a further source to the mediator. The merged value
            // reaches result only when that LiveData emits.
            result.addSource(mergeWithCart, Observer(SoldProductsResourceHandler(result)))
        } else if (response.code == 401) {
            result.setValue(Resource.Companion.error(NeedToLogOutException(), null))
        } else {
            result.setValue(Resource.Companion.error(NoSuchDataException(), null))
            val userRepository: UserRepository = repository
            userRepository.collectAndSendDataForBugReport(response, token, response.error, null)
        }
    }
}
