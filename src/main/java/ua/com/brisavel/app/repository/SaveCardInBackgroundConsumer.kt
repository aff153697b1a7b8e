/*
 * Saves a card like SaveCardConsumer but builds CreditCardCompact with an extra true argument and
 * ignores the reply.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.CreditCardCompact
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class SaveCardInBackgroundConsumer(
    private val liveData: MediatorLiveData<Resource<SuccessBooleanResponse>>,
    private val repository: UserRepository,
    private val mask: String,
    private val token: String
): Consumer<String> {

    override fun accept(t: String) {
        // The empty observer never sets liveData, so it only keeps the request source observed
        // while liveData has active observers.
        liveData.addSource(
            repository.brisavelApi.saveCard(
                t,
                I18n.lastKnownLanguageForRequest,
                CreditCardCompact(mask, token, true)
            )
        ) { }
    }
}
