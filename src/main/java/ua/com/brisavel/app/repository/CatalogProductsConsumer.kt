/*
 * Loads one page of catalog products for a filter body and publishes them into a shared
 * MediatorLiveData after combining them with the cart. accept calls getCatalogProducts with its
 * argument, the last known request language, page, size and body, and adds the request's LiveData
 * as a source of result. A successful response does not reach result directly. Its resource is
 * passed to mergeWithCart, whose LiveData becomes a second source, so result changes only when
 * that merge emits.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import java.net.HttpURLConnection
import ua.com.brisavel.app.api.model.CatalogProductsBody
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class CatalogProductsConsumer(
    private val result: MediatorLiveData<Resource<CatalogProductsResponse>>,
    private val repository: DataRepository,
    private val page: Int,
    private val size: Int,
    private val body: CatalogProductsBody
) : Consumer<String> {
    override fun accept(t: String) {
        result.addSource(
            repository.brisavelApi.getCatalogProducts(
                t,
                I18n.lastKnownLanguageForRequest,
                page,
                size,
                body
            )
        ) { response ->
            when {
                response.isSuccessful -> {
                    val resource = response.toResource()
                    result.addSource(repository.mergeWithCart(resource)) {
                        result.value = it
                    }
                }
                response.code == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    result.value = Resource.error(
                        NeedToLogOutException(),
                        null
                    )
                }
                else -> {
                    // Unlike the address consumers, this error carries response.errorMessage. A
                    // 401 is handled in the branch above and is never reported.
                    result.value = Resource.error(
                        NoSuchDataException(response.errorMessage),
                        null
                    )
                    repository.sendDataForBugReport(
                        response,
                        t,
                        response.error,
                        null
                    )
                }
            }

        }
    }
}
