/*
 * Calls the delete-card API when accept receives its string and turns each response into a Boolean
 * Resource on the target.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class DeleteCardConsumer(
    private val target: MediatorLiveData<Resource<Boolean>>,
    private val repository: UserRepository,
    private val cardId: String
) : Consumer<String> {

    override fun accept(t: String) {
        target.addSource(
            repository.brisavelApi.deleteCard(t, I18n.lastKnownLanguageForRequest, hashMapOf("cardId" to cardId))) {
            // Branches are checked in order: success gives true, a 401 gives
            // NeedToLogOutException, and any other code gives NoSuchDataException.
            if (it.isSuccessful) {
                target.value = Resource.success(true)
            } else if (it.code == 401) {
                target.value = Resource.error(NeedToLogOutException(), null)
            } else {
                target.value = Resource.error(NoSuchDataException(), null)
                // Only this last branch reports a bug, passing the response, the accepted string
                // and the response error.
                repository.collectAndSendDataForBugReport(it, t, it.error, null)
            }
        }
    }

}
