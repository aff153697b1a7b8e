/*
 * Picks one of three delivery time-slot requests from orderNumber and firstAvailable, then adds
 * the returned source to the caller's result. Nothing is written to result here; only the handler
 * sets its value when the response arrives.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.TimeSlots
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

/**
 * Receives a token string and wires the matching time-slot request into result;
 * DeliveryTimeSlotsResponseHandler, given the same token and start time, fills the value.
 */
class DeliveryTimeSlotsConsumer(private val result: MediatorLiveData<Resource<List<TimeSlots>>>,
                                private val orderNumber: String?,
                                private val firstAvailable: Boolean,
                                private val repository: DataRepository,
                                private val deliveryZone: String,
                                private val timeBegin: Long) : Consumer<String> {
    override fun accept(t: String) {
        result.addSource(
            if (orderNumber == null && firstAvailable) {
                // Reached only when orderNumber is null and firstAvailable is true, so the flag
                // sent here is always true.
                repository.brisavelApi.getDeliveryTimeSlots(
                    t,
                    I18n.lastKnownLanguageForRequest,
                    firstAvailable,
                    deliveryZone
                )
            } else if (orderNumber != null) {
                // Any non-null orderNumber lands here whatever firstAvailable holds; for example,
                // orderNumber "A1" with firstAvailable false still calls the order variant and
                // forwards false.
                repository.brisavelApi.getDeliveryTimeSlotsForOrder(
                    t,
                    I18n.lastKnownLanguageForRequest,
                    orderNumber,
                    firstAvailable,
                    deliveryZone
                )
            } else {
                // The remaining case, orderNumber null and firstAvailable false, uses the overload
                // that takes no flag.
                repository.brisavelApi.getDeliveryTimeSlots(
                    t,
                    I18n.lastKnownLanguageForRequest,
                    deliveryZone
                )
            },
            DeliveryTimeSlotsResponseHandler(result, repository, t, timeBegin)
        )
    }
}
