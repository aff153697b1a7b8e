/*
 * Forwards sign-out and sign-up requests to CognitoSource for the registration screen.
 */
package ua.com.brisavel.app.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import javax.inject.Inject

import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CognitoSource

class RegisterViewModel @Inject constructor(private val cognito: CognitoSource,
                                            private val user: UserRepository)
    : ViewModel() {

    fun signOut() {
        cognito?.signOut()
    }

    fun signUpUser(email: String, password: String): LiveData<Resource<Boolean>> {
        // The !! throws if the source returns null instead of a LiveData.
        return cognito?.signUpUser(email, password)!!
    }
}
