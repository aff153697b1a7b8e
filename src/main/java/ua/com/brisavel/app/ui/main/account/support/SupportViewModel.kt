/*
 * Passes calls from the support screen to its data sources: signOut goes to the Cognito source,
 * the user GUID comes from preferences, and every read of personalInfo returns the repository's
 * LiveData.
 */
package ua.com.brisavel.app.ui.main.account.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import javax.inject.Inject

import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.repository.source.PreferenceSource

class SupportViewModel @Inject constructor(
    private val user: UserRepository,
    private val prefs: PreferenceSource,
    private val cognito: CognitoSource
) : ViewModel() {

    fun signOut() {
        cognito.signOut()
    }

    fun getUserGuid(): String {
        return prefs.getUserGuid()
    }

    val personalInfo: LiveData<Resource<UserData>>
        get() {
            return user.personalInfo
        }
}
