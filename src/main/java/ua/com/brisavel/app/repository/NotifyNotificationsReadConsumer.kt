/*
 * Consumer that, once given t, starts the notifications-read request for the stored ids and
 * attaches its LiveData to the result mediator. NotifyNotificationsReadCallback then handles each
 * emission.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.NotifyNotificationsReadBody
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

internal class NotifyNotificationsReadConsumer(private val result: MediatorLiveData<Resource<SuccessBooleanResponse>>,
                                      private val repository: PushRepository,
                                      private val ids: List<String>): Consumer<String> {
    /**
     * The ids are put into a new ArrayList for the request body. The language is read from I18n
     * when accept runs, not when the consumer is built.
     */
    override fun accept(t: String) =result.addSource(repository.brisavelApi
            .notifyNotificationsRead(t!!, I18n.lastKnownLanguageForRequest, NotifyNotificationsReadBody(ArrayList(ids))), NotifyNotificationsReadCallback(result))

}
