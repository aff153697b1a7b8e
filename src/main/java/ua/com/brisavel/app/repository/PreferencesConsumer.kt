/*
 * Loads the user's preferences with a token and publishes them into a shared MediatorLiveData,
 * tagging each published resource with where it came from. Success caches the body, sets the
 * user-data flag and marks the resource as URL-sourced. Failure republishes a held cached result
 * marked as DATA_BASE. Only when no cached result is held does it emit an error: a logout error
 * for 401, or otherwise NoSuchDataException plus a bug report.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference
import ua.com.brisavel.app.model.Preferences
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.Resource.Companion.error
import ua.com.brisavel.app.model.enums.DataSource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

internal class PreferencesConsumer(private val result: MediatorLiveData<Resource<Preferences>>,
                                   private val repository: UserRepository,
                                   private val previousCachedResult: AtomicReference<Resource<Preferences>>)
    : Consumer<String> {

    override fun accept(t: String) {
        result.addSource(repository.brisavelApi.getUserPreferences(token = t,
                lang = I18n.lastKnownLanguageForRequest)) { preferences ->
            when (preferences.isSuccessful) {
                true -> {
                    repository.cache.put("user_preferences", preferences.body!!, repository.cache.DELAY_PREFERENCES, Preferences::class.java.canonicalName)
                    repository.prefs.flagUserData()
                    result.value = preferences.toResource().apply { source = DataSource.URL }
                }
                else -> previousCachedResult.get()?.let {
                    // This mutates the resource object held in the AtomicReference, so the
                    // DATA_BASE tag stays on that shared object after it is published.
                    it.source = DataSource.DATA_BASE
                    result.value = it
                }?: when (preferences.code) {
                    401 -> result.value = error(NeedToLogOutException(), null)
                    else -> {
                        result.value = error(NoSuchDataException(), null)
                        repository.collectAndSendDataForBugReport(preferences, t, preferences.error, null)
                    }
                }
            }
        }
    }
}
