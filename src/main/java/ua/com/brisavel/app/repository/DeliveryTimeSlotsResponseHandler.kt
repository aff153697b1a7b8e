/*
 * Maps a delivery time slot response into a shared MediatorLiveData and logs how long the request
 * took. The t and timeBegin fields are captured when the handler is built. After the response is
 * sorted into success, HTTP 401 or other failure, the time elapsed since timeBegin is reported.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import java.net.HttpURLConnection
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.TimeSlots
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

class DeliveryTimeSlotsResponseHandler(
    private val result: MediatorLiveData<Resource<List<TimeSlots>>>,
    private val repository: DataRepository,
    private val t: String,
    private val timeBegin: Long
) : (ApiResponse<List<TimeSlots>>) -> Unit {
    override fun invoke(response: ApiResponse<List<TimeSlots>>) {

        when {
            response.isSuccessful -> {
                result.value = response.toResource()
            }
            response.code == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                result.value = Resource.error(
                    NeedToLogOutException(),
                    null
                    )
            }
            else -> {
                result.value = Resource.error(
                    NoSuchDataException(),
                    null
                    )
                repository.sendDataForBugReport(
                    response,
                    t,
                    response.error,
                    null
                )
            }
        }

        // Timing runs after every branch, so failed and unauthorized replies are logged too. With
        // timeBegin at 1000 and a finish at 1250, the message ends in 250 ms. It is prefixed by
        // repository.timeLog and tagged with repository.logTag.
        val timeFinished = System.currentTimeMillis()
        repository.mReporter.appAction(
            repository.timeLog + " |data/deliverySlot ?? | " + (timeFinished - timeBegin) + " ms",
            repository.logTag
        )
    }
}
