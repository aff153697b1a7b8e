/*
 * Requests pre-order pick-up time slots for a list of product ids once `accept` receives an auth
 * token. The ids are wrapped in a request model, one of two API overloads is chosen by the
 * first-available flag, and the returned source is connected to the shared mediator. Each emission
 * goes to a new `PreOrderPickUpTimeSlotsResponseHandler`.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.TimeSlots
import ua.com.brisavel.app.model.TimeSlotsPreOrderRequestModel
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class PreOrderPickUpTimeSlotsConsumer(
    private val ids: List<String>,
    private val result: MediatorLiveData<Resource<List<TimeSlots>>>,
    private val firstAvailable: Boolean,
    private val repository: DataRepository
) : Consumer<String> {

    override fun accept(token: String) {
        // Both branches send the same body, which holds the product ids.
        val model = TimeSlotsPreOrderRequestModel(
            productIds = ids
        )

        result.addSource(
            if (!firstAvailable) {
                repository.brisavelApi.getPreOrderPickUpTimeSlots(
                    token,
                    I18n.lastKnownLanguageForRequest,
                    model
                )
            } else {
                repository.brisavelApi.getPreOrderPickUpTimeSlots(
                    token,
                    I18n.lastKnownLanguageForRequest,
                    firstAvailable,
                    model
                )
            }
        ) { response -> PreOrderPickUpTimeSlotsResponseHandler(result, repository, token).invoke(response) }
    }

}
