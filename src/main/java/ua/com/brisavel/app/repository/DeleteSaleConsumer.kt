/*
 * Calls the delete-sale API for the stored product id when accept receives its string, and posts
 * true, a logout error or a no-data error to the target.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class DeleteSaleConsumer(
    private val target: MediatorLiveData<Resource<Boolean>>,
    private val repository: UserRepository,
    private val productId: String
) : Consumer<String> {

    override fun accept(t: String) {
        target.addSource(
            repository.brisavelApi.deleteSale(
                t,
                I18n.lastKnownLanguageForRequest,
                productId
            )
        ) {
            if (it.isSuccessful) {
                // Builds the success Resource through its constructor, with Status.SUCCESS, data
                // true and a null third argument, where the sibling consumers call
                // Resource.success(true).
                target.value = Resource(Status.SUCCESS, true, null)
            } else if (it.code == 401) {
                // The 401 check runs only after isSuccessful is false.
                target.value = Resource.error(NeedToLogOutException(), null)
            } else {
                target.value = Resource.error(NoSuchDataException(), null)
                // Other codes also go to the bug report, along with the response, the accepted
                // string and its error.
                repository.collectAndSendDataForBugReport(it, t, it.error, null)
            }
        }
    }

}
