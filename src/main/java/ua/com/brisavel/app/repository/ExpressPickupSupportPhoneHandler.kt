/*
 * Writes the outcome of the support-phone request into the shared result, choosing by response
 * state. A successful response goes through toResource, code 401 becomes a NeedToLogOutException
 * error, and any other failure becomes a NoSuchDataException error.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SupportPhoneResponse
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

internal class ExpressPickupSupportPhoneHandler(private val result: MediatorLiveData<Resource<SupportPhoneResponse>>,
                                                private val repository: DataRepository,
                                                private val t: String) : (ApiResponse<SupportPhoneResponse>) -> Unit {
    override fun invoke(response: ApiResponse<SupportPhoneResponse>) {
        if (response.isSuccessful) {
            result.value = response.toResource()
        } else if (response.code == 401) {
            result.value = Resource.error<SupportPhoneResponse>(NeedToLogOutException(), null)
        } else {
            result.value = Resource.error<SupportPhoneResponse>(NoSuchDataException(), null)
            // Only this last case reports; a 401 is not sent to sendDataForBugReport, and the
            // error value set just above has null data.
            repository.sendDataForBugReport(response, t, response.error, null)
        }
    }
}
