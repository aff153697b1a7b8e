/*
 * Handles a pickup time slots response. A success publishes the list resource, and a 401 publishes
 * NeedToLogOutException. Other failures publish NoSuchDataException plus a bug report carrying the
 * token. Whatever the outcome, it then logs the time since timeBegin through repository.mReporter,
 * prefixed with repository.timeLog and tagged with repository.logTag.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData

import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.TimeSlots
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

internal class PickUpTimeSlotsResponseHandler(
        private val result: MediatorLiveData<Resource<List<TimeSlots>>>,
        private val repository: DataRepository,
        private val token: String,
        private val timeBegin: Long
) : (ApiResponse<List<TimeSlots>>) -> Unit {

    override fun invoke(response: ApiResponse<List<TimeSlots>>) {
        if (response.isSuccessful) {
            result.value = response.toResource()
        } else {
            // Only failures other than 401 are reported; a 401 only publishes the log-out error.
            if (response.code == 401)
                result.value = Resource.error(NeedToLogOutException(), null)
            else {
                result.value = Resource.error(NoSuchDataException(), null)
                repository.sendDataForBugReport(response, token, error = response.error)
            }
        }
        repository.mReporter.appAction(
                repository.timeLog + " | data/pickupSlot ?? | " + (System.currentTimeMillis() - timeBegin) + " ms",
                repository.logTag
        )
    }
}
