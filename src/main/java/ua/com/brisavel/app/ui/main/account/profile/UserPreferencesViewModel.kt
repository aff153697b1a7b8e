/*
 * Connects the preferences screen to the repositories. The available groups come from the data
 * repository, the user's own selection and its update go through the user repository, and sign-out
 * goes through the Cognito source.
 */
package ua.com.brisavel.app.ui.main.account.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ua.com.brisavel.app.model.Preferences
import ua.com.brisavel.app.model.PreferencesGroup
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CognitoSource

class UserPreferencesViewModel @Inject constructor(
    private val user: UserRepository,
    private val data: DataRepository,
    private val cognito: CognitoSource
) : ViewModel() {

    fun signOut() {
        cognito.signOut()
    }

    val preferences: LiveData<Resource<List<PreferencesGroup>>>
        get() = data.preferences

    val userPreferences: LiveData<Resource<Preferences>>
        get() = user.preferences

    /**
     * Wraps the selected keys in a Preferences object; the returned LiveData reports only the
     * status of the save, with no body.
     */
    fun updateUserPreferences(preferences: HashSet<String>): LiveData<Resource<Void>> {
        return user.updateUserPreferences(Preferences(preferences))
    }

}
