/*
 * Given a token, this requests one page of sold products for the catalog described by body. The
 * response goes through SoldProductsResponseHandler into the shared result.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import ua.com.brisavel.app.api.model.CatalogProductsBody
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

internal class SoldProductsByCatalogConsumer(
    private val result: MediatorLiveData<Resource<CatalogProductsResponse>>,
    private val repository: UserRepository,
    private val page: Int,
    private val size: Int,
    private val body: CatalogProductsBody
) : Consumer<String> {
    override fun accept(t: String) {
        // Unlike SalesConsumer, page and size are passed as Int. The token goes into both the
        // request and the handler, which uses it for bug reports on failure.
        result.addSource(
            repository.brisavelApi.getSoldProductsByCatalog(t!!, I18n.lastKnownLanguageForRequest, page, size, body),
            Observer(
                SoldProductsResponseHandler(result, repository, t),
            ),
        )
    }
}
