/*
 * Final step of the phone confirmation chain: turns the confirmation reply into the result's
 * closing Resource<Void>.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.api.model.VerifyResponse
import ua.com.brisavel.app.model.Resource

class ConfirmPhoneVerifyHandler(
        private val result: MediatorLiveData<Resource<Void>>
) : (ApiResponse<VerifyResponse>) -> Unit {
    override fun invoke(response: ApiResponse<VerifyResponse>) {
        result.value = if (response.isSuccessful) {
            // Success needs both an HTTP success and body.success == true. A missing body or
            // success false becomes NotAuthorizedException with message, while HTTP failures use
            // errorMessage.
            response.body.takeIf { it?.success == true }?.let { Resource.success(null) }
                    ?: Resource.error(NotAuthorizedException(response.message), null)
        } else Resource.error(NotAuthorizedException(response.errorMessage), null)
    }
}
