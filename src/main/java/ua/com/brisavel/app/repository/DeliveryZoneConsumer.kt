package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.DeliveryZone
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

/**
 * lat and lng are passed through unchanged; timeBegin should be the request start time for the
 * duration log.
 */
class DeliveryZoneConsumer(private val result: MediatorLiveData<Resource<DeliveryZone>>,
                           private val repository: DataRepository,
                           private val lat: String,
                           private val lng: String,
                           private val timeBegin: Long) : Consumer<String> {
    override fun accept(t: String) {
        result.addSource(
                repository.brisavelApi.getDeliveryZone(t, I18n.lastKnownLanguageForRequest, lat, lng),
                DeliveryZoneHandler(result, repository, t, timeBegin))
    }

}
