/*
 * Requests express pick-up time slots once `accept` receives an auth token. It picks one of three
 * API calls from the order number and first-available flag, then connects the returned source to
 * the shared mediator. Each emission goes to a new `ExpressPickUpTimeSlotsResponseHandler`, which
 * writes the outcome back into that mediator.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.TimeSlots
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class ExpressPickUpTimeSlotsConsumer(
    private val result: MediatorLiveData<Resource<List<TimeSlots>>>,
    private val orderNumber: String?,
    private val firstAvailable: Boolean,
    private val repository: DataRepository
) : Consumer<String> {

    override fun accept(token: String) {
        // Trace of the branches: a null order with `firstAvailable` true sends the flag; any order
        // number uses the order endpoint and sends the flag as it is; a null order with false
        // sends no flag at all.
        result.addSource(
            if (orderNumber == null && firstAvailable) {
                repository.brisavelApi.getPickUpTimeSlotsExpress(
                    token, I18n.lastKnownLanguageForRequest, firstAvailable
                )
            } else if (orderNumber != null) {
                repository.brisavelApi.getPickUpTimeSlotsForOrderExpress(
                    token, I18n.lastKnownLanguageForRequest, orderNumber, firstAvailable
                )
            } else {
                repository.brisavelApi.getPickUpTimeSlotsExpress(
                    token, I18n.lastKnownLanguageForRequest
                )
            }
        ) { response -> ExpressPickUpTimeSlotsResponseHandler(result, repository, token).invoke(response) }
    }

}
