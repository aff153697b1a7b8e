/*
 * Fetches the express pickup support phone using the received string and the last known request
 * language, then hands the source to result with ExpressPickupSupportPhoneHandler as its observer,
 * built with that same string.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SupportPhoneResponse
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class ExpressPickupSupportPhoneConsumer(
    private val result: MediatorLiveData<Resource<SupportPhoneResponse>>,
    private val repository: DataRepository
) : Consumer<String> {
    override fun accept(t: String) {
        result.addSource(
            repository.brisavelApi.getExpressPickupSupportPhone(t, I18n.lastKnownLanguageForRequest),
            ExpressPickupSupportPhoneHandler(result, repository, t)
        )
    }
}
