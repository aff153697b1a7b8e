/*
 * Requests the support phone using t and the last known request language, with the call's LiveData
 * as a source of result. Each response is passed to a new SupportPhoneHandler, built from result,
 * repository and t.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SupportPhoneResponse
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class SupportPhoneConsumer internal constructor(
        private val result: MediatorLiveData<Resource<SupportPhoneResponse>>,
        private val repository: DataRepository
) : Consumer<String> {
    override fun accept(t: String) =
            result.addSource(repository.brisavelApi.getSupportPhone(t, I18n.lastKnownLanguageForRequest))
            { SupportPhoneHandler(result, repository, t).invoke(it) }
}
