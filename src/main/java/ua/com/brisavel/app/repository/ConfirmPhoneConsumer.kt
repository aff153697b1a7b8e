/*
 * Starts a chain of three requests that all write to one result. With the token it fetches the
 * user profile; then ConfirmPhoneUserDataHandler saves the new phone, and the later handlers send
 * the pin code and set the final value.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class ConfirmPhoneConsumer(
        private val result: MediatorLiveData<Resource<Void>>,
        private val repository: UserRepository,
        private val phone: String,
        private val pinCode: String
) : Consumer<String> {
    override fun accept(token: String) {
        // The token is passed on because each later step needs it for its own request.
        result.addSource(
                repository.brisavelApi.getUserData(
                        token!!,
                        I18n.lastKnownLanguageForRequest),
                ConfirmPhoneUserDataHandler(phone, result, repository, token, pinCode))
    }
}
