/*
 * Connects the preferences screen to its repositories: each method forwards to one injected
 * dependency and returns that result unchanged. Loading and saving hand back LiveData of Resource,
 * so the fragment's observers receive the result states, while signOut and setPrefsWhereShown act
 * at once and return nothing.
 */
package ua.com.brisavel.app.ui.preferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import java.util.HashSet
import javax.inject.Inject
import ua.com.brisavel.app.model.Preferences
import ua.com.brisavel.app.model.PreferencesGroup
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.repository.source.PreferenceSource

class PreferencesViewModel @Inject constructor(private val data: DataRepository,
                                               private val user: UserRepository,
                                               private val prefs: PreferenceSource,
                                               private val cognito: CognitoSource) : ViewModel() {

    fun signOut() {
        cognito.signOut()
    }

    fun getPreferences():LiveData<Resource<List<PreferencesGroup>>> {
        return data.getPreferences()
    }

    fun updateUserPreferences(preferences: HashSet<String>): LiveData<Resource<Void>> {
        // The raw set of selected strings is wrapped in a Preferences model before the user
        // repository receives it.
        return user.updateUserPreferences(Preferences(preferences))
    }

    fun setPrefsWhereShown() {
        // Always writes true; nothing here clears the flag.
        prefs.setLoginShowPreferences(true)
    }
}
