/*
 * Asks the server to remove the stored history entries when accept receives its string, then maps
 * the response into a Boolean Resource on the target.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class DeleteFromSearchHistoryConsumer(
    private val target: MediatorLiveData<Resource<Boolean>>,
    private val repository: UserRepository,
    private val items: List<String>
) : Consumer<String> {

    override fun accept(t: String) {
        target.addSource(
            repository.brisavelApi.deleteFromSearchHistory(
                t,
                I18n.lastKnownLanguageForRequest,
                hashMapOf("historyToDelete" to items)
            )
        ) {
            // A success posts true, and a 401 posts NeedToLogOutException.
            if (it.isSuccessful) {
                target.value = Resource.success(true)
            } else if (it.code == 401) {
                target.value = Resource.error(NeedToLogOutException(), null)
            } else {
                // Any other failure posts NoSuchDataException with null data.
                target.value = Resource.error(NoSuchDataException(), null)
                // Only this branch reports a bug, using the response, the accepted string and its
                // error.
                repository.collectAndSendDataForBugReport(it, t, it.error, null)
            }
        }
    }

}
