/*
 * A thin view model that passes profile reads and writes through to UserRepository and sign-out to
 * CognitoSource. Each profile call returns LiveData of Resource for the fragment to observe.
 */
package ua.com.brisavel.app.ui.main.account.settings.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CognitoSource

class NotificationsViewModel @Inject constructor(private val user: UserRepository,
                                                 private val cognito: CognitoSource) : ViewModel() {

    /**
     * Being a getter, every read calls getPersonalInfo again.
     */
    val personalInfo: LiveData<Resource<UserData>> get() = user.getPersonalInfo()!!

    fun updatePersonalInfo(info: UserData): LiveData<Resource<UserData>> = user.updatePersonalInfoAndSave(info)!!

    fun signOut() = cognito.signOut()
}
