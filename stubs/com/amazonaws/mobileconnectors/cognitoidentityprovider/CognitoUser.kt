// Stands in for aws-android-sdk-cognitoidentityprovider's CognitoUser: sign-in by custom challenge (one-time code), sign-out, codes.
package com.amazonaws.mobileconnectors.cognitoidentityprovider

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException

/** Callbacks come on the main thread. */
class CognitoUser internal constructor(private val pool: CognitoUserPool, val userId: String?) {

    /** A valid session at once, an expired one refreshed, else a sign-in through getAuthenticationDetails. */
    fun getSessionInBackground(callback: AuthenticationHandler) = CognitoStandIn.post {
        val session = userId?.let { CognitoStandIn.sessions[it] }
        when {
            session == null -> callback.getAuthenticationDetails(AuthenticationContinuation(pool, this, callback), userId)
            // An expired session is always renewed here, keeping the old refresh token, whereas
            // Cognito sends that token to the service, which can reject it once it has expired or
            // been revoked.
            session.isValidForThreshold() -> callback.onSuccess(session, null)
            else -> callback.onSuccess(CognitoStandIn.newSession(pool, CognitoStandIn.user(userId!!, null), session.refreshToken), null)
        }
    }

    /** Forgets this user's tokens. */
    fun signOut() {
        userId ?: return
        CognitoStandIn.sessions.remove(userId)
        if (CognitoStandIn.lastUser == userId) CognitoStandIn.lastUser = null
    }

    fun resendConfirmationCodeInBackground(callback: VerificationHandler) = CognitoStandIn.post {
        val user = known() ?: return@post callback.onFailure(UserNotFoundException("Username/client id combination not found."))
        CognitoStandIn.issueCode(user, "confirmation")
        callback.onSuccess(deliveryOf(user))
    }

    fun forgotPasswordInBackground(callback: ForgotPasswordHandler) = CognitoStandIn.post {
        val user = known() ?: return@post callback.onFailure(UserNotFoundException("Username/client id combination not found."))
        CognitoStandIn.issueCode(user, "reset")
        callback.getResetCode(ForgotPasswordContinuation(user, deliveryOf(user), callback))
    }

    fun changePasswordInBackground(oldUserPassword: String, newUserPassword: String, callback: GenericHandler) = CognitoStandIn.post {
        val user = known()
        when {
            user == null || CognitoStandIn.sessions[user.username]?.isValid() != true ->
                callback.onFailure(NotAuthorizedException("User is not authenticated"))
            user.password != oldUserPassword -> callback.onFailure(NotAuthorizedException("Incorrect username or password."))
            else -> {
                // Any new password is taken as it is, with none of the password policy checks that
                // the Cognito service applies.
                user.password = newUserPassword
                callback.onSuccess()
            }
        }
    }

    private fun known() = userId?.let { CognitoStandIn.users[it] }

    private fun deliveryOf(user: CognitoStandIn.User) = CognitoStandIn.destination(user).let {
        CognitoUserCodeDeliveryDetails(it, if (it.startsWith("+") || it.all(Char::isDigit)) "SMS" else "EMAIL",
            if (user.attributes.containsKey("phone_number")) "phone_number" else "email")
    }
}
