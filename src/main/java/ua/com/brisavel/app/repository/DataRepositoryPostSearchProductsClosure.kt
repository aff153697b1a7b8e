/*
 * Runs a product search once it receives a string, which is passed as the first argument of
 * postSearchProducts. The API LiveData and, on success, the cart-merge LiveData are both attached
 * as sources of the shared result, so later emissions from either keep updating it. The request
 * language is read from I18n when accept is called.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.model.SearchProductsBody
import ua.com.brisavel.app.model.CatalogSearchResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

/**
 * Posts the search request and maps the response to the [result]:
 * merged with the cart on success, NeedToLogOutException on 401, otherwise an error with a bug report.
 */
class DataRepositoryPostSearchProductsClosure internal constructor(private val result: MediatorLiveData<Resource<CatalogSearchResponse>>,
                                  private val repository: DataRepository,
                                  private val page: Int?,
                                  private val size: Int,
                                  private val liveSearch: Boolean,
                                  private val body: SearchProductsBody) : Consumer<String> {

    override fun accept(t: String) {
        result.addSource(repository.brisavelApi.postSearchProducts(t!!, I18n.lastKnownLanguageForRequest, page, size, liveSearch, body)) { response ->
            if (response.isSuccessful) {
                // The merged LiveData is attached as a nested source, and each value it emits is
                // forwarded as is.
                result.addSource(repository.mergeSearchResultsWithCart(response.toResource())) { result.value = it }
            } else if (response.code == 401) {
                // A 401 response carries no data and triggers no bug report.
                result.value = Resource.error(NeedToLogOutException(), null)
            } else {
                // Any other failure, for example a 500, yields a NoSuchDataException with the
                // response's error message, and the response is then reported together with the
                // same string t.
                result.value = Resource.error(NoSuchDataException(response.errorMessage), null)
                repository.sendDataForBugReport(response, t, response.error, null)
            }
        }
    }
}
