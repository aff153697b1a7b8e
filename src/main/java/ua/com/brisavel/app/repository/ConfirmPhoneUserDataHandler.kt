package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.system.language.I18n

/**
 * Second step: writes the phone into the loaded profile and saves it.
 */
class ConfirmPhoneUserDataHandler(
        private val phone: String,
        private val result: MediatorLiveData<Resource<Void>>,
        private val repository: UserRepository,
        private val token: String?,
        private val pinCode: String
) : (ApiResponse<UserData>) -> Unit {
    override fun invoke(response: ApiResponse<UserData>) {
        // A failure ends the chain with its error, and an empty body with NoSuchDataException.
        if (response.isSuccessful) {
            // Stores the new phone in the profile before the code is confirmed
            response.body?.let {
                // apply changes the response object in place before sending it back.
                result.addSource(
                        repository.brisavelApi.updateUserData(it.apply { this.phone = this@ConfirmPhoneUserDataHandler.phone }, token!!, I18n.lastKnownLanguageForRequest),
                        ConfirmPhoneUpdateHandler(result, repository, token, pinCode))
            } ?: run { result.value = Resource.error(NoSuchDataException(), null) }
        } else result.value = Resource.from(response.toResource())
    }
}
