/*
 * Sends a card built from the stored mask and token to the save-card endpoint and reports the
 * outcome through a caller-owned MediatorLiveData, turning HTTP failures into error resources.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.CreditCardCompact
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class SaveCardConsumer(
    private val liveData: MediatorLiveData<Resource<SuccessBooleanResponse>>,
    private val repository: UserRepository,
    private val mask: String,
    private val token: String
): Consumer<String> {

    /**
     * The accepted string is the request's first argument and is reused for the bug report.
     */
    override fun accept(t: String) {
        liveData.addSource(
            repository.brisavelApi.saveCard(
                t,
                I18n.lastKnownLanguageForRequest,
                CreditCardCompact(mask, token)
            )
        ) {
            if (it.isSuccessful) {
                liveData.value = it.toResource()
            } else {
                if(it.code == 401) {
                    liveData.value = Resource.error(NeedToLogOutException(), null)
                } else {
                    // The error is published before the bug report is sent, so observers see it
                    // whatever that call does.
                    liveData.value = Resource.error(NoSuchDataException(), null)
                    repository.collectAndSendDataForBugReport(it, t, it.error, null)
                }
            }
        }
    }
}
