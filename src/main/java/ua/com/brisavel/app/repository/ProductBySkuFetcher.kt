/*
 * Loads one product by SKU for an optional price category and publishes it through a shared
 * MediatorLiveData. The repository first merges a successful response with cart data, and that
 * merged LiveData becomes a second source of the same result. Failures are turned into error
 * resources instead.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class ProductBySkuFetcher constructor(private val result: MediatorLiveData<Resource<Product>>,
                                      private val repository: DataRepository,
                                      private val priceCategory: String?,
                                      private val productSku: String) : Consumer<String> {

    override fun accept(token: String) {
        val source: LiveData<ApiResponse<Product>> =
                repository.brisavelApi.getProductBySku(token, I18n.lastKnownLanguageForRequest, priceCategory, productSku)
        // Runs on each emission of the API LiveData. A 401 yields NeedToLogOutException and sends
        // no report. Any other failure yields NoSuchDataException and is sent for a bug report
        // along with the token.
        result.addSource(source) { response ->
            if (response.isSuccessful) {
                val data = response.toResource()
                val mergedAnswer = repository.mergeProductWithCart(data)
                // Observers of result see the cart-merged resource rather than the raw response,
                // and they also get any later emission of it.
                result.addSource(mergedAnswer) {
                    result.value = it
                }
            } else if (response.code == 401) {
                result.value = Resource.error(NeedToLogOutException(), null)
            } else {
                result.value = Resource.error(NoSuchDataException(), null)
                repository.sendDataForBugReport(
                        response,
                        token,
                        response.error,
                        null)
            }
        }
    }
}
