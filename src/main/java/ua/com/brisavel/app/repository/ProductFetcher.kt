/*
 * Loads one product by id, with an optional price category, and publishes it into a shared
 * MediatorLiveData. Success goes through the repository's cart merge, and that merge's LiveData is
 * added as a further source. The merged value, not the raw one, reaches observers.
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

class ProductFetcher constructor(private val result: MediatorLiveData<Resource<Product>>,
                                 private val repository: DataRepository,
                                 private val productId: String,
                                 private val priceCategory: String?) : Consumer<String> {
    override fun accept(token: String) {
        // The argument order here is id, token, language, category, unlike the SKU lookup, which
        // takes the token first.
        val source: LiveData<ApiResponse<Product>> =
                repository.brisavelApi.getProduct(productId, token, I18n.lastKnownLanguageForRequest, priceCategory)

        result.addSource(source) { response: ApiResponse<Product> ->
            if (response.isSuccessful) {
                val data = response.toResource()
                val mergedAnswer = repository.mergeProductWithCart(data)
                result.addSource(mergedAnswer) {
                    result.value = it
                }
            } else if (response.code == 401) {
                // Unauthorized responses produce NeedToLogOutException and are not reported. Only
                // other failures reach sendDataForBugReport, with the token and no extra
                // parameter.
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
