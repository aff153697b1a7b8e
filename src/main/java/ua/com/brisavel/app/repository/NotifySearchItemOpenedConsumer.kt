/*
 * Given a token, reports that the search item with the stored entityId and type was opened. The
 * request carries I18n.lastKnownLanguageForRequest, and the API reply is forwarded into result.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.NotifySearchItemOpenedRequestBody
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class NotifySearchItemOpenedConsumer(
    private val result: MediatorLiveData<Resource<SuccessBooleanResponse>>, private val userRepository: UserRepository,
    private val entityId: String, private val type: String
) : Consumer<String> {

    override fun accept(token: String) {
        val notifySearchItemOpened = userRepository.brisavelApi.notifySearchItemOpened(
            token, I18n.lastKnownLanguageForRequest,
            NotifySearchItemOpenedRequestBody(entityId, type)
        )
        // The reply reaches result only through NotifySearchItemOpenedResponseHandler, which wraps
        // it as a Resource.
        result.addSource(notifySearchItemOpened, SamLiveDataObserver(NotifySearchItemOpenedResponseHandler(result)))
    }
}
