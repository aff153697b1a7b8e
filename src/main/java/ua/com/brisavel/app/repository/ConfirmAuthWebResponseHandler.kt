/*
 * Maps a web-login confirmation reply onto the result in three cases.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.QRAuthResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

class ConfirmAuthWebResponseHandler(
        private val result: MediatorLiveData<Resource<QRAuthResponse>>
) : (ApiResponse<QRAuthResponse>) -> Unit {
    override fun invoke(response: ApiResponse<QRAuthResponse>) {
        if (response.isSuccessful) {
            result.value = response.toResource()
        } else if (response.code == 401) {
            result.value = Resource.error(NeedToLogOutException(), null)
        } else {
            // Any other failure, such as a 404 or 500, carries the server's error message inside
            // NoSuchDataException.
            result.value = Resource.error(NoSuchDataException(response.errorMessage), null)
        }
    }

}
