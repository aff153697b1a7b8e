/*
 * Asks the API whether delivery is possible at lat and lng, and maps each reply into result.
 * accept sends t as the first request argument, together with the last known request language. The
 * call's LiveData becomes a source of result. Each emitted response sets result once, checked in
 * order: success first, then 404, then 401.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.DeliveryPossible
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.DirectionNotFoundException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class DeliveryPossibleConsumer internal constructor(
    private val result: MediatorLiveData<Resource<DeliveryPossible>>,
    private val repository: DataRepository,
    private val lat: String,
    private val lng: String
) : Consumer<String> {
    override fun accept(t: String) = result
        .addSource(repository.brisavelApi.isDeliveryPossible(t, I18n.lastKnownLanguageForRequest, lat, lng))
        { response -> when {
            response.isSuccessful -> result.value = response.toResource()
            // A 404 becomes DirectionNotFoundException with no data, kept apart from the generic
            // failure below.
            response.code == 404 -> result.value = Resource.error(DirectionNotFoundException(), null)
            // A 401 is reported as NeedToLogOutException with no data.
            response.code == 401 -> result.value = Resource.error(NeedToLogOutException(), null)
            else -> {
                // Every other failing code gives NoSuchDataException and sends the response, t and
                // its error for a bug report.
                result.value = Resource.error(NoSuchDataException(), null)
                repository.sendDataForBugReport(response, t, response.error, null)
            }
        } }
}
