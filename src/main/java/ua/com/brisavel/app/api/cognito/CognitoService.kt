/*
 * Wraps one Cognito user pool behind LiveData results for sign-in, session lookup, sign-up,
 * confirmation and password flows. Session work goes through SessionLiveData, which requests the
 * user's session only when first observed and stores a successful one in the shared
 * cognitoUserSession. Sign-in keeps the guid and LiveData of the last challenge so that later
 * observers share it, and hands each challenge continuation to the app. The other operations
 * return a new LiveData that starts at LOADING and receives success or error from the SDK
 * callback.
 */
package ua.com.brisavel.app.api.cognito

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler
import com.amazonaws.services.cognitoidentityprovider.model.SignUpResult
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

/**
 * Cognito user pool access: password-less sign-in through the custom-auth challenge (the one-time
 * code is the answer), the current session, sign-up and sign-out.
 */
@Singleton
class CognitoService @Inject constructor(context: Context) {

    /**
     * Built once for the singleton; the null argument passes no client secret.
     */
    private val userPool = CognitoUserPool(context, USER_POOL_ID, CLIENT_ID, null)

    /** The last session signed in or refreshed; null before that. */
    var cognitoUserSession: CognitoUserSession? = null
        private set

    private var challengeGuid: String? = null
    private var challengeSession: LiveData<Resource<CognitoUserSession>>? = null

    /** The signed-in user's session, refreshed when needed; no signed-in user gives NeedToLogOutException. */
    val currentSession: LiveData<Resource<CognitoUserSession>>
        get() = SessionLiveData(userPool.currentUser, null)

    /**
     * The same pool user that currentSession, changePassword and signOut act on.
     */
    fun getCurrentUser(): CognitoUser = userPool.currentUser

    /**
     * Starts the custom-auth sign-in of guid; LOADING follows each challenge, whose continuation
     * is kept in the app when saveContinuation is set, for the code to answer it. Without it, the
     * sign-in already started for guid is returned.
     */
    fun getAuthenticationChallenge(guid: String, app: BrisaVelApp, saveContinuation: Boolean): LiveData<Resource<CognitoUserSession>> {
        // The LiveData already built for this guid is reused, so a second observer does not start
        // a second sign-in. challengeSession is set whenever challengeGuid is, and signOut nulls
        // the guid so that no stale LiveData can match.
        if (!saveContinuation && guid == challengeGuid) return challengeSession!!
        challengeGuid = guid
        // The callback stores each new continuation on the app, and stores null once the sign-in
        // ends either way.
        return SessionLiveData(userPool.getUser(guid)) { app.challengeContinuation = it }.also { challengeSession = it }
    }

    /**
     * Always starts a fresh sign-in, since saveContinuation is true, and maps each session state
     * to a Resource<Void> with Resource.from.
     */
    fun getContinuation(guid: String, app: BrisaVelApp): LiveData<Resource<Void>> =
        getAuthenticationChallenge(guid, app, true).map { Resource.from(it) }

    fun signUpUser(email: String, password: String): LiveData<Resource<Boolean>> {
        val data = MutableLiveData<Resource<Boolean>>(Resource.loading())
        userPool.signUpInBackground(email, password, CognitoUserAttributes(), null, object : SignUpHandler {
            // userConfirmed false means the new account still awaits its confirmation code.
            override fun onSuccess(user: CognitoUser, signUpResult: SignUpResult) = data.postValue(Resource.success(signUpResult.userConfirmed))
            override fun onFailure(exception: Exception) = data.postValue(Resource.error(exception))
        })
        return data
    }

    fun resendConfirmationCode(userId: String): LiveData<Resource<Void>> {
        val data = MutableLiveData<Resource<Void>>(Resource.loading())
        userPool.getUser(userId).resendConfirmationCodeInBackground(object : VerificationHandler {
            override fun onSuccess(verificationCodeDeliveryMedium: CognitoUserCodeDeliveryDetails) = data.postValue(Resource.success(null))
            override fun onFailure(exception: Exception) = data.postValue(Resource.error(exception))
        })
        return data
    }

    /** Success once the reset code has been sent. */
    fun forgotPassword(userId: String): LiveData<Resource<Void>> {
        val data = MutableLiveData<Resource<Void>>(Resource.loading())
        userPool.getUser(userId).forgotPasswordInBackground(object : ForgotPasswordHandler {
            override fun onSuccess() = data.postValue(Resource.success(null))
            // Reaching the code-entry step also posts success, because it means the code was sent;
            // the continuation itself is not kept.
            override fun getResetCode(continuation: ForgotPasswordContinuation) = data.postValue(Resource.success(null))
            override fun onFailure(exception: Exception) = data.postValue(Resource.error(exception))
        })
        return data
    }

    fun changePassword(oldPassword: String, newPassword: String): LiveData<Resource<Void>> {
        val data = MutableLiveData<Resource<Void>>(Resource.loading())
        userPool.currentUser.changePasswordInBackground(oldPassword, newPassword, object : GenericHandler {
            override fun onSuccess() = data.postValue(Resource.success(null))
            override fun onFailure(exception: Exception) = data.postValue(Resource.error(exception))
        })
        return data
    }

    fun signOut() {
        userPool.currentUser.signOut()
        // Readers of cognitoUserSession see null until the next successful sign-in.
        cognitoUserSession = null
        // Clearing the guid makes the next getAuthenticationChallenge call for the same user start
        // a new sign-in.
        challengeGuid = null
    }

    /** Asks user's session when first observed; onChallenge null means no sign-in may start here. */
    private inner class SessionLiveData(
        private val user: CognitoUser,
        private val onChallenge: ((ChallengeContinuation?) -> Unit)?
    ) : LiveData<Resource<CognitoUserSession>>(), AuthenticationHandler {
        private val started = AtomicBoolean(false)

        override fun onActive() {
            // onActive can run many times, so compareAndSet limits each LiveData to one session
            // request.
            if (started.compareAndSet(false, true)) user.getSessionInBackground(this)
        }

        override fun onSuccess(userSession: CognitoUserSession, newDevice: CognitoDevice?) {
            // Stored on the service before posting, so cognitoUserSession is already set when
            // observers receive success.
            cognitoUserSession = userSession
            onChallenge?.invoke(null)
            postValue(Resource.success(userSession))
        }

        override fun getAuthenticationDetails(continuation: AuthenticationContinuation, userId: String?) {
            // A session lookup without onChallenge cannot sign in, so a missing or expired session
            // becomes NeedToLogOutException.
            if (onChallenge == null) return postValue(Resource.error(NeedToLogOutException()))
            // Starts the custom-auth flow with the user ID, empty auth parameters and no
            // validation data; no password is sent.
            continuation.setAuthenticationDetails(AuthenticationDetails(user.userId, HashMap(), null))
            continuation.continueTask()
        }

        override fun authenticationChallenge(continuation: ChallengeContinuation) {
            if (onChallenge == null) return postValue(Resource.error(NeedToLogOutException()))
            // The continuation goes to the caller, which answers it with the code; LOADING tells
            // observers that the challenge is pending.
            onChallenge.invoke(continuation)
            postValue(Resource.loading())
        }

        /**
         * An MFA code request ends in NeedToLogOutException for every caller.
         */
        override fun getMFACode(continuation: MultiFactorAuthenticationContinuation) =
            postValue(Resource.error(NeedToLogOutException()))

        override fun onFailure(exception: Exception) {
            // Clears any saved continuation, so a stale one cannot be answered after a failure.
            onChallenge?.invoke(null)
            postValue(Resource.error(exception))
        }
    }

    private companion object {
        const val USER_POOL_ID = "eu-central-1_brisavel"
        const val CLIENT_ID = "brisavel-android"
    }
}
