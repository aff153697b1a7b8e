/*
 * Backs the language screen. It stores the chosen language in preferences, deletes cached entries
 * by name, and writes the language into the user's profile on the server. changeLanguageOnMw
 * chains two repository calls in order: it fetches the personal info, sets userLocalization on it,
 * then saves the updated data.
 */
package ua.com.brisavel.app.ui.main.account.settings.languages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CacheSource
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.ResultObserver

class LanguagesViewModel @Inject constructor(
    private val preferenceSource: PreferenceSource,
    private val user: UserRepository,
    private val cache: CacheSource
) : ViewModel() {

    fun saveLanguage(language: String) {
        preferenceSource.setLanguage(language)
    }

    // Drops cached content that depends on the current language
    fun clearRelatedCache() {
        // Entries are removed by fixed name. A new cache entry that holds language-dependent text
        // must be added here, or it keeps content in the old language.
        cache.deleteByName("data_new_products_title")
        cache.deleteByName("data_preferences")
        cache.deleteByName("catalog_main")
        cache.deleteByName("personal_main_content")
        cache.deleteByName("common_main_content")
    }

    // Emits true once the user's localization is saved on the server, false when no user data is available
    fun changeLanguageOnMw(lang: String): MediatorLiveData<Resource<Boolean>> {
        val liveData = MediatorLiveData<Resource<Boolean>>()
        // The update request is added as a second source only after the fetch delivers its data,
        // so the two requests run one after the other.
        liveData.addSource(personalInfoFromServer, ResultObserver(liveData, Consumer { userData: UserData? ->
            if (userData != null) {
                // The fetched object itself is changed and then sent back, so all of its other
                // profile fields go out unchanged.
                userData.userLocalization = lang
                liveData.addSource(updatePersonalData(userData), ResultObserver(liveData, Consumer {
                    liveData.value = Resource.success(true)
                }))
            } else {
                liveData.value = Resource.success(false)
            }
        }))
        return liveData
    }

    /**
     * A getter, so every call to changeLanguageOnMw starts a new fetch instead of reusing an
     * earlier one.
     */
    private val personalInfoFromServer: LiveData<Resource<UserData>>
        get() = user.forceGetPersonalInfo()

    private fun updatePersonalData(userData: UserData): LiveData<Resource<UserData>> {
        // The saved user data returned here is not used beyond signalling success with true.
        return user.updatePersonalInfoAndSave(userData)
    }
}
