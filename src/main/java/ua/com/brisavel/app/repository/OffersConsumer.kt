/*
 * Loads the user's offers with a token and publishes them into a shared MediatorLiveData. A
 * successful response is cached under a fixed key, the user-data flag is set in prefs, and the
 * response is then published. On failure, a previously cached result held in the AtomicReference
 * is republished instead of any error.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference
import ua.com.brisavel.app.model.Offers
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.Resource.Companion.error
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

internal class OffersConsumer(private val result: MediatorLiveData<Resource<Offers>>,
                              private val repository: UserRepository,
                              private val previousCachedResult: AtomicReference<Resource<Offers>>)
    : Consumer<String> {

    override fun accept(token: String) {
        result.addSource(repository.brisavelApi.getOffers(token = token,
            lang = I18n.lastKnownLanguageForRequest)) { offers ->
            when (offers.isSuccessful) {
                true -> {
                    // The body is asserted non-null on success, so a successful response without a
                    // body throws here before anything is cached or published.
                    repository.cache.put("user_offers", offers.body!!, repository.cache.DELAY_GOODS_OFFERS, Offers::class.java.canonicalName, repository.cache.DELAY_GOODS_OFFERS)
                    repository.prefs.flagUserData()
                    result.value = offers.toResource()
                }
                // On failure the cached offers win over any error
                else -> previousCachedResult.get()?.let { result.value = it } ?: when (offers.code) {
                    401 -> result.value = error(NeedToLogOutException(), null)
                    else -> {
                        result.value = error(NoSuchDataException(), null)
                        repository.collectAndSendDataForBugReport(offers, token, offers.error, null)
                    }
                }
            }
        }
    }
}
