/*
 * Wraps the Cognito service for the repository layer, mostly passing calls straight through but
 * lowercasing some identifiers. The session token and the authentication challenge are exposed as
 * MediatorLiveData that turn the service's Resource values into String or Void results. A
 * successful authentication also writes the user id and email from the ID token into preferences.
 * The authentication mediator is kept in a field and reused, so observers of an earlier call also
 * receive the results of later challenges. A session-token error sends a debug alert with the
 * cached user info and the stack trace.
 */
package ua.com.brisavel.app.repository.source

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.auth0.android.jwt.JWT
import java.io.PrintWriter
import java.io.StringWriter
import javax.inject.Inject
import javax.inject.Singleton
import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.api.BrisavelSource
import ua.com.brisavel.app.api.cognito.CognitoService
import ua.com.brisavel.app.api.cognito.smartlock.SmartLockHelper
import ua.com.brisavel.app.model.AlertRequestModel
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.utils.observeUntilComplete

@Singleton
class CognitoSource @Inject constructor(
        private val cognito: CognitoService,
        private val prefs: PreferenceSource,
        private val cache: CacheSource,
        private val brisavelApi: BrisavelSource
) {

    val cognitoUserSession: CognitoUserSession?
        get() = cognito.cognitoUserSession

    /**
     * Null until the first getAuthenticationChallenge call; after that, every caller gets this
     * same mediator for the life of the singleton.
     */
    var authenticationLiveData: MediatorLiveData<Resource<Void>>? = null

    val sessionToken: LiveData<Resource<String>> get() {
        // Each read of the property builds a new mediator over cognito.currentSession, so every
        // read subscribes again.
        val data = MediatorLiveData<Resource<String>>()
        val currentSession = cognito.currentSession
        data.addSource(currentSession) { resource ->
            when {
                // Emits the raw ID token string, not the access token; a success with null data
                // would throw here.
                resource.status == Status.SUCCESS ->
                    data.setValue(
                            Resource.success(
                            resource.data!!.idToken.jwtToken
                    )
                    )
                resource.status == Status.ERROR -> {
                    // The error is reported through the debug alert before it is forwarded with
                    // the throwable's message.
                    collectAndSendDataForDebug(resource.error)
                    data.setValue(Resource.error(resource.error!!, resource.error!!.message))
                }
                else -> data.setValue(Resource.from<String>(resource))
            }
        }
        return data
    }

    fun getAuthenticationChallenge(
            guid: String,
            brisaVelApp: BrisaVelApp,
            checkAuthenticationChallenge: Boolean
    ): LiveData<Resource<Void>> {
        if (authenticationLiveData == null) {
            authenticationLiveData = MediatorLiveData()
            // The guid is lowercased before it reaches the service.
            authenticationLiveData!!.addSource(
                    cognito.getAuthenticationChallenge(
                            guid.toLowerCase(),
                            brisaVelApp,
                            checkAuthenticationChallenge
                    ), UserSessionObserver(authenticationLiveData!!)
            )
        } else {
            authenticationLiveData!!.removeSource(
                    cognito.getAuthenticationChallenge(
                            guid.toLowerCase(),
                            brisaVelApp,
                            checkAuthenticationChallenge
                    )
            )
            // The new source gets a fresh observer that writes into the existing mediator, so its
            // current observers see the new challenge's results.
            authenticationLiveData!!.addSource(
                    cognito.getAuthenticationChallenge(
                            guid.toLowerCase(),
                            brisaVelApp,
                            checkAuthenticationChallenge
                    ), UserSessionObserver(authenticationLiveData!!))

        }
        return authenticationLiveData!!
    }

    /**
     * Unlike getAuthenticationChallenge, this passes the guid unchanged and does not go through
     * authenticationLiveData.
     */
    fun justGetContinuation(guid: String, brisaVelApp: BrisaVelApp): LiveData<Resource<Void>> {
        return cognito.getContinuation(guid, brisaVelApp)
    }

    fun signUpUser(email: String, password: String): LiveData<Resource<Boolean>> {
        // Only the email is lowercased; the password is passed as given.
        return cognito.signUpUser(email.toLowerCase(), password)
    }

    fun resendConfirmationCode(userId: String): LiveData<Resource<Void>> {
        return cognito.resendConfirmationCode(userId)
    }

    fun forgotPassword(userId: String): LiveData<Resource<Void>> {
        return cognito.forgotPassword(userId)
    }

    fun signOut() {
        // The SmartLock helper is destroyed and preferences are cleared before the Cognito
        // sign-out. The cache is cleared last.
        SmartLockHelper.destroyInstance()
        prefs.clearAllExceptPrivate()
        cognito.signOut()
        cache.clearAll()
    }

    // Stores the user id and e-mail from the ID token once the session is obtained.
    private inner class UserSessionObserver(private val result: MediatorLiveData<Resource<Void>>) : Observer<Resource<CognitoUserSession>> {

        override fun onChanged(resource: Resource<CognitoUserSession>) {
            when {
                resource.status == Status.SUCCESS -> {

                    // Decodes the ID token so its "sub" and "email" claims can be read.
                    val idClaim = JWT(resource.data!!.idToken.jwtToken)

                    val userId = idClaim.getClaim("sub").asString()
                    val login = idClaim.getClaim("email").asString()

                    if (resource.status == Status.SUCCESS) {
                        // Throws if the token has no "sub" claim, while a missing email is stored
                        // as null.
                        prefs.userGuid = userId!!
                        prefs.userEmailFromCognito = login

                        // Success carries no data, so callers read the identity from the
                        // preferences set just above.
                        result.setValue(Resource.success(null))
                    } else {
                        result.setValue(Resource.from<Void>(resource))
                    }
                }
                // Error and loading states are forwarded as they are. Any other status leaves the
                // mediator unchanged.
                resource.status == Status.ERROR -> result.setValue(Resource.from<Void>(resource))
                resource.status == Status.LOADING -> result.setValue(Resource.from<Void>(resource))
            }
        }

    }

    fun changePassword(oldPassword: String, newPassword: String): LiveData<Resource<Void>> {
        return cognito.changePassword(oldPassword, newPassword)
    }

    // Sends the cached user info together with the stack trace as a debug alert.
    private fun collectAndSendDataForDebug(err: Throwable? = null) {
        val sw = StringWriter()
        // If err is null, nothing is printed and the stack trace sent is an empty string.
        err?.printStackTrace(PrintWriter(sw))
        val stacktrace = sw.toString()

        val data = MediatorLiveData<Resource<UserData>>()
        // Reads the "user_info" cache entry. Non-success states are ignored, so this mediator only
        // emits on success.
        data.addSource(
                cache.getAndSetBlocking<Any>(
                        "user_info"
                )
        ) { resource ->
            when (resource.status) {
                // The safe cast yields null when the cached value is not a UserData.
                Status.SUCCESS -> data.setValue(Resource.success(resource.data as? UserData))
                else -> {
                }
            }
        }
        // The "logout" alert falls back to an empty UserData. observeForever with an empty
        // observer keeps the request's LiveData active.
        data.observeUntilComplete { resource ->
            brisavelApi.sendDebugAlert(AlertRequestModel("logout", resource.data
                    ?: UserData(), stacktrace)).observeForever {}
        }
    }

}
