/*
 * Fetches the quiz for a product and writes the outcome straight into a shared MediatorLiveData,
 * with no cart merge. Success passes the converted resource through, and a 401 becomes a
 * NeedToLogOutException error. Any other failure is reported for debugging while the screen
 * receives an empty success.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Quiz
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class ProductQuizFetcher constructor(private val result: MediatorLiveData<Resource<Quiz>>,
                                     private val repository: DataRepository,
                                     private val productId: String) : Consumer<String> {
    override fun accept(token: String) {
        val source: LiveData<ApiResponse<Quiz>> =
                repository.brisavelApi.getProductQuiz(token, I18n.lastKnownLanguageForRequest, productId)
        result.addSource(source) {response:  ApiResponse<Quiz> ->
            if (response.isSuccessful) {
                val data = response.toResource()
                // Unlike the product fetchers, the resource from toResource is published
                // unchanged.
                result.value = data
            } else if (response.code == 401) {
                result.value = Resource.error(NeedToLogOutException(), null)
            } else {
                // A missing quiz is not an error for the screen: report it and show nothing
                result.value = Resource(Status.SUCCESS, null, null)
                // The empty result is already set when this report is sent, and the 401 branch
                // sends no report.
                repository.sendDataForBugReport(
                        response,
                        token,
                        response.error,
                        null)
            }
        }
    }
}
