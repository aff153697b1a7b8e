/*
 * Forwards the onboarding screen's calls: two methods read the same login-preferences flag from
 * PreferenceSource, one signs out through CognitoSource, and one saves the user's name and
 * language through UserRepository.
 */
package ua.com.brisavel.app.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import javax.inject.Inject

import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.repository.source.PreferenceSource

class OnBoardingViewModel @Inject constructor(private val user: UserRepository,
                                              private val prefs: PreferenceSource,
                                              private val cognito: CognitoSource)
    : ViewModel() {

    /**
     * Returns the same preference read as showPreferencesFirstTime.
     */
    fun checkPreferencesWhereShown(): Boolean? = prefs?.getLoginShowPreferences()

    fun signOut() {
        cognito?.signOut()
    }

    /**
     * Builds a UserData from the two names, attaches the language as userLocalization, and throws
     * if the repository returns null.
     */
    fun updatePersonalInfo(name: String, secondName: String, lang: String): LiveData<Resource<UserData>> {
        val userData = UserData(name, secondName)
        userData.userLocalization = lang
        return user?.updatePersonalInfo(userData)!!
    }

    fun showPreferencesFirstTime(): Boolean? {
        return prefs?.getLoginShowPreferences()
    }

}
