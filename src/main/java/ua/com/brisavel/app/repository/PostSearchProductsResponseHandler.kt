/*
 * Routes a search response three ways: success goes through userRepository.mergeWithCart before
 * reaching result, a 401 becomes a NeedToLogOutException error, and any other failure becomes a
 * NoSuchDataException error plus a bug report.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

internal class PostSearchProductsResponseHandler(
    private val result: MediatorLiveData<Resource<CatalogProductsResponse>>, private val userRepository: UserRepository,
    private val request: String
) : (ApiResponse<CatalogProductsResponse>) -> Unit {

    override fun invoke(response: ApiResponse<CatalogProductsResponse>) {
        if (response.isSuccessful) {
            val userResource = response.toResource()
            // On success this method sets no value itself. result is updated only when the
            // mergeWithCart LiveData emits, through PostSearchProductsResultHandler.
            result.addSource(userRepository.mergeWithCart(userResource), SamLiveDataObserver(PostSearchProductsResultHandler(result)))
        } else if (response.code == 401) {
            // Both error branches publish null data, so the previous value held by result is
            // replaced.
            result.value = Resource.error(NeedToLogOutException(), null)
        } else {
            result.value = Resource.error(NoSuchDataException(response.errorMessage), null)
            userRepository.collectAndSendDataForBugReport(response, request, response.error, null)
        }
    }
}
