/*
 * Maps a pre-order time-slot response onto result: a success becomes the list via toResource, code
 * 401 becomes an error with NeedToLogOutException, and any other failure becomes an error with
 * NoSuchDataException plus a sendDataForBugReport call.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.TimeSlots
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

internal class PreOrderDeliveryTimeSlotsHandler(
    private val result: MediatorLiveData<Resource<List<TimeSlots>>>,
    private val repository: DataRepository,
    private val t: String)
    : (ApiResponse<List<TimeSlots>>) -> Unit {
    override fun invoke(response: ApiResponse<List<TimeSlots>>) {
        if (response.isSuccessful) {
            result.value = response.toResource()
        } else if (response.code == 401) {
            result.value = Resource.error<List<TimeSlots>>(NeedToLogOutException(), null)
        } else {
            // Both error values carry null data, so observers get no partial slot list on failure.
            result.value = Resource.error<List<TimeSlots>>(NoSuchDataException(), null)
            repository.sendDataForBugReport(response, t, response.error, null)
        }
    }
}
