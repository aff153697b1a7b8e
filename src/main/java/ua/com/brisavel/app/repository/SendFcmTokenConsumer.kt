/*
 * Consumer that sends the stored push token through sendPushToken, using t and the current request
 * language, and maps the response onto the result mediator. A successful response becomes its
 * converted resource, and any other response becomes an error resource.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SendPushTokenRequest
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

internal class SendFcmTokenConsumer(private val result: MediatorLiveData<Resource<SuccessBooleanResponse>>,
                                    private val repository: PushRepository,
                                    private val pushToken: String): Consumer<String> {
    override fun accept(t: String) {
        result.addSource(repository.brisavelApi.sendPushToken(t!!, I18n.lastKnownLanguageForRequest,
                SendPushTokenRequest(pushToken))) {

            if (it.isSuccessful) {
                result.value = it.toResource()
            } else if (it.code == 401) {
                result.value = Resource.error(NeedToLogOutException(), null)
            } else {
                // If the response carries no error, a generic RuntimeException is used instead.
                // The failing response, t and the error then go to collectAndSendDataForBugReport.
                result.value = Resource.error(it.error ?: RuntimeException("Error occurred"), null)
                repository.collectAndSendDataForBugReport(it, t, it.error, null)
            }
        }
    }
}
