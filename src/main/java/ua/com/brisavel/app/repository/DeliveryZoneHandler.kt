/*
 * Turns a delivery-zone response into a Resource on the shared result and then logs the request
 * duration. Success is converted with toResource, and code 401 becomes an error holding
 * NeedToLogOutException. Any other failure becomes an error holding NoSuchDataException with null
 * data, plus a sendDataForBugReport call.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.DeliveryZone
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

internal class DeliveryZoneHandler(private val result: MediatorLiveData<Resource<DeliveryZone>>,
                                   private val repository: DataRepository,
                                   private val t: String,
                                   private val timeBegin: Long) : (ApiResponse<DeliveryZone>) -> Unit {
    override fun invoke(response: ApiResponse<DeliveryZone>) {
        if (response.isSuccessful) {
            result.value = response.toResource()
        } else if (response.code == 401) {
            result.value = Resource.error<DeliveryZone>(NeedToLogOutException(), null)
        } else {
            result.value = Resource.error<DeliveryZone>(NoSuchDataException(), null)
            repository.sendDataForBugReport(response, t, response.error, null)
        }
        // Runs on every branch; with timeBegin 1000 and an end time of 1350, the logged line ends
        // in "data/deliveryZone | 350 ms".
        val timeEnd = System.currentTimeMillis()
        repository.mReporter.appAction(
            repository.timeLog + " | " + "data/deliveryZone" + " | " + (timeEnd - timeBegin) + " ms",
            repository.logTag
        )
    }
}
