/*
 * Converts one pick-up time-slot API response into a `Resource` on the mediator it shares with
 * `PickUpTimeSlotsConsumer`. A success passes through `toResource`, a 401 becomes
 * `NeedToLogOutException`, and any other failure becomes `NoSuchDataException` and is also sent
 * for a bug report with the token that was used.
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
) :
    Function1<ApiResponse<List<TimeSlots>>, Unit> {

    override fun invoke(response: ApiResponse<List<TimeSlots>>) {
        if (response.isSuccessful) {
            result.value = response.toResource()
        } else if (response.code == 401) {
            result.value = Resource.error(NeedToLogOutException(), null)
        } else {
            // Observers receive the error before the bug report is sent.
            result.value = Resource.error(NoSuchDataException(), null)

            repository.sendDataForBugReport(
                response,
                token,
                response.error,
                null
            )
        }
    }

}
