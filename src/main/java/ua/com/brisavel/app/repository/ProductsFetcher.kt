/*
 * Requests one page of catalog products for a filter body and publishes the result through a
 * shared MediatorLiveData. The repository merges a successful page with cart data, and the merged
 * LiveData is added as another source whose every value replaces the result. Failures are first
 * reported for debugging, then mapped to either a logout error or the response's own error
 * resource.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.api.model.CatalogProductsBody
import ua.com.brisavel.app.echoDebug.BugReportParam
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class ProductsFetcher constructor(private val result: MediatorLiveData<Resource<CatalogProductsResponse>>,
                                  private val repository: DataRepository,
                                  private val page: Int,
                                  private val size: Int,
                                  private val body: CatalogProductsBody) : Consumer<String> {

    /**
     * Page and size are both Int and are passed by name. On failure the same values, together with
     * body.idForDebug(), go into BugReportParam.
     */
    override fun accept(token: String) {
            val source: LiveData<ApiResponse<CatalogProductsResponse>> =
                repository.brisavelApi
                        .getProducts(
                                token = token,
                                lang = I18n.lastKnownLanguageForRequest,
                                page = page,
                                size = size,
                                body = body
                        )
            result.addSource(source) { response ->
                if (response.isSuccessful) {
                    val resource = response.toResource()
                    val mergedAnswer = repository.mergeWithCart(resource)
                    result.addSource(mergedAnswer) {
                        result.value = it
                    }
                } else {

                    // This report runs for every failure, 401 included, and passes null instead of
                    // the token, unlike the single-product fetchers.
                    repository.sendDataForBugReport(
                            response,
                            null,
                            response.error,
                            BugReportParam(body.idForDebug(), page, size)
                    )
                    if (response.code == 401) {
                        result.value = Resource.error(NeedToLogOutException(), null)
                    } else result.value = response.toResource()
                }
            }
    }

}
