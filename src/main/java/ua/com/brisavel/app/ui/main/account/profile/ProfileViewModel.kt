/*
 * Gives the profile screen the previously stored login phone or email, the user's personal info
 * read straight from the user repository, and a sign-out that goes through the Cognito source.
 */
package ua.com.brisavel.app.ui.main.account.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.repository.source.PreferenceSource

class ProfileViewModel @Inject constructor(
    private val user: UserRepository,
    private val cognito: CognitoSource,
    private val prefs: PreferenceSource) : ViewModel() {

    /**
     * Each call wraps the stored login value in a new LiveData; setting value directly means it
     * must be called on the main thread.
     */
    fun prevLoginUserData(): MutableLiveData<String> {
        val liveData = MutableLiveData<String>()
        liveData.value = prefs.loginUserPhoneOrEmailUnFormated
        return liveData
    }

    fun signOut() {
        cognito.signOut()
    }

    val personalInfo: LiveData<Resource<UserData>>
        get() = user.personalInfo

}
