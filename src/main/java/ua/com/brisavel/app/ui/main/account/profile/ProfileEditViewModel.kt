/*
 * Passes profile requests to the user repository and sign-out to the Cognito source, returning the
 * repository's LiveData of Resource unchanged and keeping no state of its own.
 */
package ua.com.brisavel.app.ui.main.account.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CognitoSource

class ProfileEditViewModel @Inject constructor(
    private var user: UserRepository,
    private var cognito: CognitoSource,
) : ViewModel() {

    /**
     * Each read calls getPersonalInfo() again instead of caching the result.
     */
    val personalInfo: LiveData<Resource<UserData>> get() = user.getPersonalInfo()

    fun signOut() {
        cognito.signOut()
    }

    fun updatePersonalInfo(info: UserData): LiveData<Resource<UserData>> =
        user.updatePersonalInfoAndSave(info)

}
