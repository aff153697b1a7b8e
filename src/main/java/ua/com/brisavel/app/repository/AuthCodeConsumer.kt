/*
 * Turns a string into an auth-code request, sent with the optional email and phone number and the
 * last known request language, and publishes the outcome into the shared result LiveData. Success
 * carries no data; a 403 is reported as AlreadyUsedException and every other failure as a
 * NetworkError holding the HTTP code.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData

import java.net.HttpURLConnection

import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.api.NetworkError
import ua.com.brisavel.app.repository.exception.AlreadyUsedException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class AuthCodeConsumer(private val result: MediatorLiveData<Resource<Void>>,
                       private val repository: UserRepository,
                       private val email: String?,
                       private val phoneNumber: String?): Consumer<String> {

    /**
     * Every call adds the API's LiveData as a new source of result, so result updates whenever
     * that request emits.
     */
    override fun accept(t: String) {
        result.addSource(repository.brisavelApi.getAuthCode(
                t,
                email,
                phoneNumber,
                I18n.lastKnownLanguageForRequest
        )) { response ->
            if (response.isSuccessful) {
                // The success resource carries null because the result type is Void.
                result.value = Resource.success(null)
            } else {
                when (response.code) {
                    // A 400 gets the same NetworkError as the else branch, so its own case changes
                    // nothing today.
                    HttpURLConnection.HTTP_BAD_REQUEST ->
                        result.value = Resource.error(NetworkError(response.code), null)
                    // A 403 is the only status given its own exception type.
                    HttpURLConnection.HTTP_FORBIDDEN ->
                        result.value = Resource.error(AlreadyUsedException(), null)
                    else ->
                        result.value = Resource.error(NetworkError(response.code), null)
                }
            }
        }
    }

}
