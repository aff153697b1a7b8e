/*
 * Fetches the user's quiz result for one productId, sending t and the last known request language,
 * and publishes it through result. Success goes through toResource, and 401 becomes
 * NeedToLogOutException. Every other code ends as a SUCCESS resource with null data and null
 * error.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.QuizResultResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class UserQuizConsumer internal constructor(
        private val result: MediatorLiveData<Resource<QuizResultResponse>>,
        private val repository: DataRepository,
        private val productId: String
) : Consumer<String> {
    override fun accept(t: String) = result.addSource(repository.brisavelApi.getUserQuiz(t, I18n.lastKnownLanguageForRequest, productId)) { response ->
        when {
            response.isSuccessful -> result.value = response.toResource()
            response.code == 401 -> result.value = Resource.error(NeedToLogOutException(), null)
            else -> {
                // A failed quiz request is reported but shown as an empty success
                result.value = Resource(Status.SUCCESS, null, null)
                // The bug report is sent after the empty result is posted, with the response, t
                // and its error.
                repository.sendDataForBugReport(response, t, response.error, null)
            }
        }
    }
}
