/*
 * Passes the change-password screen's two actions to the injected CognitoSource: signing out, and
 * changing the password.
 */
package ua.com.brisavel.app.ui.main.account.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CognitoSource

class ChangePasswordViewModel @Inject constructor(
    private var cognito: CognitoSource,
    private var user: UserRepository,
) : ViewModel() {

    fun signOut() {
        cognito.signOut()
    }


    /**
     * Returns the source's LiveData unchanged, and the screen observes it for the outcome.
     */
    fun changePassword(oldPassword: String, newPassword: String): LiveData<Resource<Void>> {
        return cognito.changePassword(oldPassword, newPassword)
    }
}
