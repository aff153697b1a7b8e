/*
 * Requests pick-up time slots once `accept` receives an auth token. The order number and
 * first-available flag choose among three API calls, and the returned source is connected to the
 * shared mediator. Each emission goes to a new `PickUpTimeSlotsResponseHandler` together with the
 * token and `timeBegin`.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.TimeSlots
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class PickUpTimeSlotsConsumer(
    private val result: MediatorLiveData<Resource<List<TimeSlots>>>,
    private val orderNumber: String?,
    private val firstAvailable: Boolean,
    private val repository: DataRepository,
    private val timeBegin: Long
) : Consumer<String> {

    override fun accept(token: String) {
        // Trace of the branches: a null order with `firstAvailable` true sends the flag; any order
        // number uses the order endpoint and sends the flag as it is; a null order with false
        // sends neither.
        result.addSource(
            if (orderNumber == null && firstAvailable) {
                repository.brisavelApi.getPickUpTimeSlots(
                    token, I18n.lastKnownLanguageForRequest, firstAvailable
                )
            } else if (orderNumber != null) {
                repository.brisavelApi.getPickUpTimeSlotsForOrder(
                    token, I18n.lastKnownLanguageForRequest, orderNumber, firstAvailable
                )
            } else {
                repository.brisavelApi.getPickUpTimeSlots(token, I18n.lastKnownLanguageForRequest)
            }
        ) { response -> PickUpTimeSlotsResponseHandler(result, repository, token, timeBegin).invoke(response) }
    }

}
