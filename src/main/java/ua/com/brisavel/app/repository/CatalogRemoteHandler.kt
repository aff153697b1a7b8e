/*
 * Handles the network reply for the catalog. It publishes the reply into result. On success it
 * writes the catalog into the cache through updateCatalogCache, and on failure it sends the reply
 * to sendDataForBugReport.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import java.net.HttpURLConnection
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.api.model.CatalogResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.DataRepository.Companion.updateCatalogCache
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

class CatalogRemoteHandler(
    private val result: MediatorLiveData<Resource<CatalogResponse>>,
    private val repository: DataRepository
) : (ApiResponse<CatalogResponse>) -> Unit {

    override fun invoke(response: ApiResponse<CatalogResponse>) {
        // This value is set first for every reply. For a 401 it is then replaced, so observers can
        // see two emissions.
        result.setValue(response.toResource())
        if (!response.isSuccessful) {
            repository.sendDataForBugReport(response, null, response.error, null)
            if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED)
                result.value = Resource.error(
                    NeedToLogOutException(),
                    null
                )
        } else {
            // The !! throws if a successful reply carries no data.
            updateCatalogCache(repository, response.toResource().data!! as CatalogResponse)
        }
    }
}
