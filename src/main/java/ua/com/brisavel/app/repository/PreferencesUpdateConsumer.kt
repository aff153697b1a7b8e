/*
 * Uploads the user's preferences with a token and the request language and relays the reply into
 * result as a Resource of Void. On success the preferences are cached and stored product listings
 * are dropped.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.echoDebug.BugReportParam
import ua.com.brisavel.app.model.Preferences
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class PreferencesUpdateConsumer(private val result: MediatorLiveData<Resource<Void>>,
                                private val repository: UserRepository,
                                private val preferences: Preferences) : Consumer<String> {

    @Suppress("Detekt.NestedBlockDepth")
    override fun accept(token: String) {
        val response = repository.brisavelApi.updateUserPreference(preferences, token, I18n.lastKnownLanguageForRequest)
        result.addSource(response) {
            if (it.isSuccessful) {
                // Caches the locally sent preferences object, since the reply carries no body,
                // using the preferences lifetime.
                repository.cache.put("user_preferences", preferences, repository.cache.DELAY_PREFERENCES,
                        Preferences::class.java.canonicalName)
                // Deleting these entries makes later reads miss the cache instead of returning
                // product data from before the change.
                repository.cache.deleteByName("first_page_products")
                repository.cache.deleteByName("data_new_products_title")
            } else {
                if (it.code == 401) {
                    result.value = Resource.error(NeedToLogOutException(), null)
                } else repository.collectAndSendDataForBugReport(it, token, it.error, BugReportParam(preferences))
            }
            result.value = it.toResource()
        }

    }
}
