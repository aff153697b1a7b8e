/*
 * Requests several products in one call by wrapping the caller's list of string maps under a
 * "products" key. The outcome goes into a shared MediatorLiveData with no cart merge. After every
 * response, whatever its status, the time elapsed since timeBegin is logged through the
 * repository's reporter.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.api.NetworkErrorMapper
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class ProductsListFetcher constructor(private val result: MediatorLiveData<Resource<List<Product>>>,
                                      private val repository: DataRepository,
                                      private val productList: List<HashMap<String,String>>,
                                      private val timeBegin: Long) : Consumer<String> {
    override fun accept(token: String) {
        val source: LiveData<ApiResponse<List<Product>>> =
                repository.brisavelApi
                    .getProducts(
                            token,
                            I18n.lastKnownLanguageForRequest,
                            hashMapOf(Pair("products", productList))
                    )
        result.addSource(source) { response ->
            if (response.isSuccessful) {
                result.value = response.toResource()
            }
            else if (response.code == 401) {
                result.value = Resource.error(NeedToLogOutException(), null)
            } else {
                // NetworkErrorMapper translates non-401 failures from the response error instead
                // of using a fixed exception, and the failure is then reported with the token.
                result.value = Resource.error(NetworkErrorMapper.process(response.error), null)
                repository.sendDataForBugReport(response, token, response.error, null)
            }
            // The time is measured against the timeBegin passed in at construction. For example,
            // timeBegin 1000 and timeEnd 1350 log "350 ms" after timeLog and the
            // data/products/wish label.
            val timeEnd = System.currentTimeMillis()
            repository.mReporter.appAction("${repository.timeLog} | data/products/wish | ${
            timeEnd - timeBegin} ms", repository.logTag)
        }
    }
}
