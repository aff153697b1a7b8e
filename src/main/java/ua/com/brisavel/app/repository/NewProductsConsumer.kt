/*
 * Fetches a page of new products with the token handed to accept and publishes the outcome into
 * the caller's MediatorLiveData. The API call's LiveData becomes a source of that mediator. A
 * successful response goes through the repository's cart merge. Failures become error resources: a
 * 401 signals a forced logout, and any other failure is also reported for bug collection.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.model.CatalogProductsBody
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.Resource.Companion.error
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

internal class NewProductsConsumer(private val result: MediatorLiveData<Resource<CatalogProductsResponse>>,
                                   private val repository: UserRepository,
                                   private val page: Int,
                                   private val size: Int,
                                   private val body: CatalogProductsBody?) : Consumer<String>{

    override fun accept(t: String) {
        result.addSource(repository.brisavelApi.getNewProducts(token = t,
                lang = I18n.lastKnownLanguageForRequest, page = page, size = size,
                body = body?: CatalogProductsBody())) { newProducts ->
            when (newProducts.isSuccessful) {
                // The merged LiveData is added as a second source, so every later emission of it,
                // not just the first, overwrites result.
                true -> result.addSource(repository.mergeWithCart(newProducts.toResource()))
                    { resource -> result.value = resource }
                else -> when (newProducts.code) {
                    401 -> result.value = error(NeedToLogOutException(), null)
                    else -> {
                        result.value = error(NoSuchDataException(), null)
                        repository.collectAndSendDataForBugReport(newProducts, t, newProducts.error, null)
                    }
                }
            }
        }
    }
}
