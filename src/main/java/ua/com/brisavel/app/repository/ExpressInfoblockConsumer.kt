/*
 * Requests the express infoblock with the received string and the last known request language, and
 * registers that source on result; ExpressInfoblockHandler, given the same string, sets the value.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.ExpressInfoblockResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class ExpressInfoblockConsumer(
    private val result: MediatorLiveData<Resource<ExpressInfoblockResponse>>,
    private val repository: DataRepository
) : Consumer<String> {
    override fun accept(t: String) {
        result.addSource(
            repository.brisavelApi.getExpressInfoBlockId(t, I18n.lastKnownLanguageForRequest),
            ExpressInfoblockHandler(result, repository, t)
        )
    }
}
