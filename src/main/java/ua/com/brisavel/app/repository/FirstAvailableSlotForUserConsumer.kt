/*
 * Issues the request for the user's first available slot with the received string and the last
 * known request language, and wires its source into result so FirstAvailableSlotForUserHandler,
 * holding the same string, publishes the response.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.FirstAvailableUserTimeSlot
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class FirstAvailableSlotForUserConsumer(private val result: MediatorLiveData<Resource<FirstAvailableUserTimeSlot>>,
                                        private val repository: DataRepository) : Consumer<String> {
    override fun accept(t: String) {
        result.addSource(
                repository.brisavelApi.getFirstAvailableSlotForUser(t, I18n.lastKnownLanguageForRequest),
                FirstAvailableSlotForUserHandler(result, repository, t))
    }
}
