/*
 * Loads the user's credit cards for the string handed to accept and publishes the outcome into a
 * shared result LiveData. A 401 becomes NeedToLogOutException, and any other failure becomes
 * NoSuchDataException, with the failing response also sent for a bug report.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData

import java.net.HttpURLConnection

import ua.com.brisavel.app.model.CreditCard
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class CardsConsumer(private val result: MediatorLiveData<Resource<List<CreditCard>>>,
                    private val repository: UserRepository): Consumer<String> {

    override fun accept(t: String) {
        result.addSource(repository.brisavelApi.getCards(
                t,
                I18n.lastKnownLanguageForRequest)
        ) { response ->
            if (response.isSuccessful) {
                // The successful response is converted and published unchanged.
                result.value = response.toResource()
            } else if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // A 401 is not reported as a bug; the exception tells observers the session must
                // end.
                result.value = Resource.error(NeedToLogOutException(), null)
            } else {
                result.value = Resource.error(NoSuchDataException(), null)
                // The error is published before the report is sent, so observers hear of the
                // failure even if reporting is slow.
                repository.collectAndSendDataForBugReport(response, t, response.error, null)
            }
        }
    }

}
