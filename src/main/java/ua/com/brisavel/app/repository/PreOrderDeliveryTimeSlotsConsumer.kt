/*
 * Sends the pre-order time-slot request for the given ids in the chosen delivery zone and adds its
 * source to result, where PreOrderDeliveryTimeSlotsHandler sets the value. Unlike the other
 * time-slot consumer, it keeps no start time, so no duration is logged.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.TimeSlots
import ua.com.brisavel.app.model.TimeSlotsPreOrderRequestModel
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class PreOrderDeliveryTimeSlotsConsumer(private val ids: List<String>, private val result: MediatorLiveData<Resource<List<TimeSlots>>>,
                                        private val firstAvailable: Boolean, private val repository: DataRepository,
                                        private val deliveryZone: String) : Consumer<String> {
    override fun accept(t: String) {
        // One request body is built per accept call and shared by both branches.
        val timeSlots = TimeSlotsPreOrderRequestModel(ids)
        result.addSource(
            if (!firstAvailable){
                repository.brisavelApi.getPreOrderDeliveryTimeSlots(
                    t,
                    I18n.lastKnownLanguageForRequest,
                    deliveryZone,
                    timeSlots
                )
            } else {
            repository.brisavelApi.getPreOrderDeliveryTimeSlots(
                t,
                I18n.lastKnownLanguageForRequest,
                deliveryZone,
                firstAvailable,
                timeSlots
            )
            },
            PreOrderDeliveryTimeSlotsHandler(result, repository, t))
    }
}
