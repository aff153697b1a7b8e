/*
 * Performs the settings screen's account actions: sign-out clears a stored preference flag, then
 * ends the Cognito session, and profile deletion is handed to the user repository, whose LiveData
 * result the fragment observes.
 */
package ua.com.brisavel.app.ui.main.account.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import javax.inject.Inject

import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.repository.source.PreferenceSource

class SettingsViewModel @Inject constructor(
    private val cognito: CognitoSource,
    private val prefs: PreferenceSource,
    private val user: UserRepository,
): ViewModel() {

    fun signOut() {
        prefs.removeIsToShowOtpFragment()
        cognito.signOut()
    }

    fun deleteUserProfile(): LiveData<Resource<SuccessBooleanResponse>> =
            user.deleteUserProfile()
}
