/*
 * Runs the step after the profile update in the phone confirmation chain. Once the update
 * succeeds, it submits the pin code and passes the reply to ConfirmPhoneVerifyHandler.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserCode
import ua.com.brisavel.app.model.UserData

class ConfirmPhoneUpdateHandler(
        private val result: MediatorLiveData<Resource<Void>>,
        private val repository: UserRepository,
        private val token: String?,
        private val pinCode: String
) : (ApiResponse<UserData>) -> Unit {
    /**
     * On failure, Resource.from turns the UserData resource into the Void-typed one the result
     * holds.
     */
    override fun invoke(response: ApiResponse<UserData>) {
        // A failed update ends the chain with its error.
        if (response.isSuccessful) {
            // The confirmation reply joins the same result as a new source, so its value is the
            // chain's final one.
            result.addSource(
                    repository.brisavelApi.confirmPhone(token!!, UserCode(pinCode)),
                    ConfirmPhoneVerifyHandler(result)
            )
        } else result.value = Resource.from(response.toResource())
    }
}
