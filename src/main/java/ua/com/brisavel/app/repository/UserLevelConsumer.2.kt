/*
 * Fetches the user's level with a token and the request language and relays it into result.
 * Success flags prefs and publishes the converted response. Every failure first sends a bug report
 * with no extra parameter, then publishes an error.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.NetworkError
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserLevel
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class UserLevelV1Consumer(private val result: MediatorLiveData<Resource<UserLevel>>,
                        private val repository: UserRepository) : Consumer<String> {

    override fun accept(token: String) {
        //start request
        val response = repository.brisavelApi.getUserLevel(token, I18n.lastKnownLanguageForRequest)
        result.addSource(response) {
            if (it.isSuccessful) {
                repository.prefs.flagUserData()
                result.value = it.toResource()
            } else {
                repository.collectAndSendDataForBugReport(it, token, it.error, null)

                // A 401 becomes NeedToLogOutException; any other code is wrapped in a NetworkError
                // carrying the status code and error message.
                if (it.code == 401) result.setValue(Resource.error(NeedToLogOutException(), null))
                else result.setValue(Resource.error(NetworkError(it.code, it.errorMessage), null))
                return@addSource
            }
        }
    }

}
