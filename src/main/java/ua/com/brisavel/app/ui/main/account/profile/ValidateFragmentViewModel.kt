/*
 * Supports ValidateFragment by passing code requests to UserRepository and sign-out to
 * CognitoSource.
 */
package ua.com.brisavel.app.ui.main.account.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CognitoSource

class ValidateFragmentViewModel @Inject constructor(
    private var user: UserRepository,
    private var cognito: CognitoSource
) : ViewModel() {

    fun signOut() {
        cognito.signOut()
    }

    fun getCode(email: String?, phone: String?): LiveData<Resource<Void>> {
        // Returns the repository's LiveData as is, without changing the request.
        return user.getAuthCode(email, phone)
    }
}
