/*
 * Loads a page of sales history and publishes it into a caller-owned MediatorLiveData; a
 * successful response goes through the cart merge before observers see it, while failures become
 * error resources.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.model.SalesHistoryResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class SalesHistoryConsumer(
    private val liveData: MediatorLiveData<Resource<SalesHistoryResponse>>,
    private val repository: UserRepository,
    private val page: Int?,
    private val size: Int?
): Consumer<String> {

    override fun accept(t: String) {
        liveData.addSource(
            repository.brisavelApi.salesHistory(t, page, size, I18n.lastKnownLanguageForRequest)
        ) {
            if(it.isSuccessful) {
                // The merged LiveData is added as another source, so observers receive its
                // emissions rather than the raw response.
                liveData.addSource(repository.mergeSalesWithCart(it.toResource())) { response ->
                    liveData.value = response
                }
            } else {
                // A 401 yields NeedToLogOutException with no bug report; any other failure yields
                // NoSuchDataException.
                if(it.code == 401) {
                    liveData.value = Resource.error(NeedToLogOutException(), null)
                } else {
                    liveData.value = Resource.error(NoSuchDataException(), null)
                    repository.collectAndSendDataForBugReport(it, t, it.error, null)
                }
            }
        }
    }
}
