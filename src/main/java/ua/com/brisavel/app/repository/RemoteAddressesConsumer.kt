/*
 * Requests saved addresses with the token given to accept and forwards every response into the
 * shared MediatorLiveData.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SavedAddresses
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

internal class RemoteAddressesConsumer(private val result: MediatorLiveData<Resource<SavedAddresses>>,
                                       private val repository: UserRepository) : Consumer<String> {

    override fun accept(t: String) {
        result.addSource(repository.brisavelApi.getAddressesList(token = t,
                lang = I18n.lastKnownLanguageForRequest))
            { result.value = it.toResource() }
    }
}
