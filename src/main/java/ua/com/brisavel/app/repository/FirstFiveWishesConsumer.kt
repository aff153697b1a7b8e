/*
 * Fetches the first five wishes and, on success, merges them with the cart through a second
 * LiveData source before publishing. A 401 becomes NeedToLogOutException, and any other failure
 * becomes NoSuchDataException plus a bug report.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData

import java.net.HttpURLConnection

import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.WishList
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class FirstFiveWishesConsumer(private val result: MediatorLiveData<Resource<WishList>>,
                              private val repository: UserRepository): Consumer<String> {

    override fun accept(t: String) {
        result.addSource(
                repository.brisavelApi.getFirstFiveWishes(
                        t,
                        I18n.lastKnownLanguageForRequest)
        ) { response ->
            if (response.isSuccessful) {
                // The raw response is never published; observers only see the resource after it
                // has been merged with the cart.
                val resource = response.toResource()
                // Every successful emission adds another merge source to result, and each merged
                // value replaces the current one as it arrives.
                result.addSource(repository.mergeWishesWithCart(resource)) { merged ->
                    result.value = merged
                }
            } else if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                result.value = Resource.error(NeedToLogOutException(), null)
            } else {
                // Publishing NoSuchDataException keeps error handling the same for every failure
                // other than 401.
                result.value = Resource.error(NoSuchDataException(), null)
                repository.collectAndSendDataForBugReport(response, t, response.error, null)
            }
        }
    }

}
