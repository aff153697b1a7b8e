/*
 * Reacts to the locally loaded catalog resource and decides how to fetch from the network through
 * loadCatalogFromRemote. It passes along the shared result, the remote request and the repository.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.api.model.CatalogResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.DataRepository.Companion.loadCatalogFromRemote

class CatalogResultHandler(
    private val result: MediatorLiveData<Resource<CatalogResponse>>,
    private val remoteRequest: LiveData<ApiResponse<CatalogResponse>>,
    private val repository: DataRepository
) : (Resource<CatalogResponse>) -> Unit {
    override fun invoke(objectResource: Resource<CatalogResponse>) {
        when (objectResource.status) {
            // On a local hit, the remote load is started with false, and the cached data is then
            // published with the same status.
            Status.SUCCESS -> {
                loadCatalogFromRemote(result, remoteRequest, repository, false)
                result.value =
                    Resource(objectResource.status, objectResource.data)
            }
            // On ERROR only the remote load runs, with true, and result keeps its value. Other
            // statuses neither load nor publish anything.
            Status.ERROR -> {
                loadCatalogFromRemote(result, remoteRequest, repository, true)

            }
            else -> {
            }
        }
    }

}
