/*
 * Backs the login activity by passing each call to one of three injected sources. Sign-out goes to
 * the Cognito source, personal info comes from the user repository, and every other flag or value
 * is read from or written to the preference source. The view model keeps no state of its own, so
 * each result reflects what the sources hold when it is called.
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
import ua.com.brisavel.app.utils.StringUtils

class LoginActivityViewModel @Inject constructor(
    private var cognito: CognitoSource,
    private var prefs: PreferenceSource,
    private var user: UserRepository
) : ViewModel() {

    fun signOut() {
        cognito.signOut()
    }

    fun checkPreferencesWhereShown(): Boolean? {
        return prefs.getLoginShowPreferences()
    }

    fun setAuthUserGuid(guid: String) {
        // Marks the user as authenticated first, then stores the guid in preferences.
        prefs.flagAuthUser()
        prefs.userGuid = guid
    }
    fun setUserUserEmailFromCognito(email: String) {
        prefs.setUserEmailFromCognito(email)
    }

    fun hasUserGuid(): Boolean {
        return StringUtils.isNotEmpty(prefs.userGuid)
    }

    fun isToShowOtpScreen(): Boolean {
        return prefs.isOtpScreenWasShown()
    }

    fun getPersonalInfo(): LiveData<Resource<UserData>> {
        // Hands back the repository's LiveData as is, so callers observe it directly.
        return user.getPersonalInfo()
    }

    fun clearOldUserPreferences() {
        prefs.clearAll()
    }

    fun saveLastLoginEmailOrPhoneUnformatted(login: String) {
        prefs.loginUserPhoneOrEmailUnFormated = login
    }

    fun isOneTimeSplashAnimationShown() = prefs.getOneTimeSplashAnimationShown()

    fun setOneTimeSplashAnimationShown() {
        prefs.setOneTimeSplashAnimationShown(true)
    }

}
