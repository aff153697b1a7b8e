/*
 * Loads a page of top-selling products and merges them with the cart before publishing to result.
 * The request carries t, the last known request language, page, size and body. A 401 response and
 * other failing codes are mapped to distinct errors.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.model.CatalogProductsBody
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class TopSalesConsumer internal constructor(
        private val result: MediatorLiveData<Resource<CatalogProductsResponse>>,
        private val repository: DataRepository,
        private val page: Int,
        private val size: Int,
        private val body: CatalogProductsBody
) : Consumer<String> {
    override fun accept(t: String) = result.addSource(repository.brisavelApi
            .getTopSales(t, I18n.lastKnownLanguageForRequest, page, size, body)) { response ->
        when {
            // Success is not posted directly. The mergeWithCart LiveData is added as another
            // source of result, and each value it emits is posted.
            response.isSuccessful -> result.addSource(repository.mergeWithCart(response.toResource())) { result.value = it }
            // A 401 gives NeedToLogOutException with no data.
            response.code == 401 -> result.value = Resource.error(NeedToLogOutException(), null)
            else -> {
                // Any other failing code posts NoSuchDataException and sends the response, t and
                // its error for a bug report.
                result.value = Resource.error(NoSuchDataException(), null)
                repository.sendDataForBugReport(response, t, response.error, null)
            }
        }
    }
}
