/*
 * This turns a support-phone API response into a Resource on a shared MediatorLiveData, acting as
 * a function of the response. It never makes the request itself: whoever invokes it supplies the
 * response. It keeps the token from construction only for bug reports.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SupportPhoneResponse
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

class SupportPhoneHandler(private val result: MediatorLiveData<Resource<SupportPhoneResponse>>,
                          private val repository: DataRepository,
                          private val token: String) : (ApiResponse<SupportPhoneResponse>) -> Unit {

    override fun invoke(response: ApiResponse<SupportPhoneResponse>) {
        if (response.isSuccessful) {
            // A success is published as is, with no merge.
            result.value = response.toResource()
        } else {
            if (response.code == 401) {
                result.value = Resource.error(NeedToLogOutException(), null)
            } else {
                // Failures other than 401 become NoSuchDataException and are reported with the
                // stored token. A 401 becomes a logout error without a report.
                result.value = Resource.error(NoSuchDataException(), null)
                repository.sendDataForBugReport(response, token, response.error, null)
            }
        }
    }
}
