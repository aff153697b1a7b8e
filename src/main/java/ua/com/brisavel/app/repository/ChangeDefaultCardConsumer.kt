/*
 * Sends a card id to the change-default-card endpoint when accept receives a string, and attaches
 * the reply LiveData to data with the ChangeDefaultCardResponseHandler singleton as its observer.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class ChangeDefaultCardConsumer(
    private val data: MediatorLiveData<Resource<SuccessBooleanResponse>>,
    private val repository: UserRepository,
    private val cardId: String
) : Consumer<String> {
    override fun accept(t: String) {
        val sendingResult =
            repository.brisavelApi.changeDefaultCard(t!!, I18n.lastKnownLanguageForRequest, hashMapOf(Pair("cardId", cardId)))
        // The observer is a singleton object, so one instance serves every request.
        data.addSource(sendingResult, ChangeDefaultCardResponseHandler)
    }
}
