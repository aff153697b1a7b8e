/*
 * Publishes the first-available-slot response on result in one of three forms: toResource on
 * success, an error with NeedToLogOutException for code 401, or an error with NoSuchDataException
 * for any other failure.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.FirstAvailableUserTimeSlot
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

internal class FirstAvailableSlotForUserHandler(private val result: MediatorLiveData<Resource<FirstAvailableUserTimeSlot>>,
                                                private val repository: DataRepository,
                                                private val t: String) : (ApiResponse<FirstAvailableUserTimeSlot>) -> Unit {
    override fun invoke(response: ApiResponse<FirstAvailableUserTimeSlot>) {
        if (response.isSuccessful) {
            result.value = response.toResource()
        } else if (response.code == 401) {
            result.value = Resource.error<FirstAvailableUserTimeSlot>(NeedToLogOutException(), null)
        } else {
            result.value = Resource.error<FirstAvailableUserTimeSlot>(NoSuchDataException(), null)
            // Runs after the error is already set, so active observers have seen it before
            // sendDataForBugReport receives the response, t and response.error.
            repository.sendDataForBugReport(response, t, response.error, null)
        }
    }
}
