/*
 * Thin view model that forwards sign-out to the Cognito source and bug-report text to the user
 * repository, keeping no state of its own.
 */
package ua.com.brisavel.app.ui.base

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CognitoSource

class BaseActivityViewModel @Inject constructor(
    private var mUser: UserRepository,
    private var mCoginto: CognitoSource
) : ViewModel() {

    fun signOut() {
        mCoginto.signOut()
    }

    fun sendBugReport(message: String) {
        mUser.sendBugReport(message)
    }
}
