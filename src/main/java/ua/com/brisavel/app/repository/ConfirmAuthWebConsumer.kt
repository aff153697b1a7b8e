/*
 * Given an auth token, sends a web-login confirmation for sessionId and hands the reply to
 * ConfirmAuthWebResponseHandler. No language parameter is passed with this request.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.QRAuthResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.utils.Consumer

class ConfirmAuthWebConsumer(
        private val result: MediatorLiveData<Resource<QRAuthResponse>>,
        private val repository: UserRepository,
        private val sessionId: String
) : Consumer<String> {
    override fun accept(t: String) {
        result.addSource(repository.brisavelApi.confirmAuthWEB(t!!, sessionId), ConfirmAuthWebResponseHandler(result))
    }
}
