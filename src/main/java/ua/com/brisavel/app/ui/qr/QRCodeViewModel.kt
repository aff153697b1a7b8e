/*
 * Gives QRCodeFragment two data streams and a sign-out action: personal info comes from
 * UserRepository, the QR string from SessionRepository, and sign-out goes through CognitoSource.
 */
package ua.com.brisavel.app.ui.qr

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import javax.inject.Inject

import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.repository.SessionRepository
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CognitoSource

class QRCodeViewModel @Inject constructor(
        private val user: UserRepository,
        private val session: SessionRepository,
        private val cognito: CognitoSource,
        ): ViewModel() {

    /**
     * The getter calls session.getQr() on each read, so every retry in the fragment asks the
     * repository again.
     */
    val qr: LiveData<Resource<String>>
        get() = session.getQr()

    val personalInfo: LiveData<Resource<UserData>>
        get() = user.personalInfo

    fun signOut() {
        cognito.signOut()
    }
}
