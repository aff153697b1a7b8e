/*
 * Given a token, this fetches one page of a producer's catalog products and publishes the result
 * into a shared MediatorLiveData. A successful response goes through the repository's cart merge,
 * and the merged LiveData then sets the result. Every failed response is first sent for bug
 * reporting. After that it becomes a logout error on 401, or an error built from the response's
 * own error otherwise.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.echoDebug.BugReportParam
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.orRuntimeException

class ProductsByProducerConsumer(private val result: MediatorLiveData<Resource<CatalogProductsResponse>>,
                                 private val repository: DataRepository,
                                 private val page: Int, private val size: Int,
                                 private val producerId: String
) : Consumer<String> {

    override fun accept(token: String) {
        result.addSource(
            repository.brisavelApi.getProductsByProducer(
                token,
                I18n.lastKnownLanguageForRequest,
                page,
                size,
                producerId
            )
        ) { response ->
            if (response.isSuccessful) {
                // The merged LiveData, not the raw response, supplies the value. It stays a source
                // of result after this callback returns, so each later emission from it also
                // replaces the value.
                result.addSource(repository.mergeWithCart(response.toResource())) { mergedProducts ->
                    result.value = mergedProducts
                }
            } else {
                // Reporting happens before the 401 check, so logouts are reported as well. This
                // report carries producer, page and size instead of the token.
                repository.sendDataForBugReport(
                    response,
                    null,
                    response.error,
                    BugReportParam(producerId, page, size)
                )
                if (response.code == 401) {
                    result.value = Resource.error(NeedToLogOutException(), null)
                    // This leaves only the lambda. Without it, the generic error below would
                    // overwrite the logout error at once.
                    return@addSource
                }
                // Unlike the sibling consumers, which use NoSuchDataException, this passes the
                // response's own error through orRuntimeException.
                result.value = Resource.error(response.error.orRuntimeException())
            }
        }
    }
}
