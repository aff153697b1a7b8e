// Stands in for aws-android-sdk-cognitoidentityprovider's continuations (custom-challenge sign-in, password reset).
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoStandIn
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool
import com.amazonaws.mobileconnectors.cognitoidentityprovider.exceptions.CognitoParameterInvalidException
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException

/** Details for a custom (challenge) sign-in, the only kind the stand-in offers. */
class AuthenticationDetails(
    val userId: String?,
    authenticationParameters: Map<String, String>?,
    val validationData: Map<String, String>?
) {
    val authenticationParameters: Map<String, String> = HashMap(authenticationParameters.orEmpty())
}

class AuthenticationContinuation internal constructor(
    private val pool: CognitoUserPool,
    private val user: CognitoUser,
    private val callback: AuthenticationHandler
) {
    private var details: AuthenticationDetails? = null

    fun setAuthenticationDetails(authenticationDetails: AuthenticationDetails) {
        details = authenticationDetails
    }

    /** Issues a one-time code and asks for it through authenticationChallenge. */
    fun continueTask() = CognitoStandIn.post {
        val details = details ?: return@post callback.onFailure(CognitoParameterInvalidException("Authentication details are required"))
        val username = details.userId ?: user.userId
            ?: return@post callback.onFailure(CognitoParameterInvalidException("user ID cannot be null"))
        // A username not seen before is created here, so sign-in never fails for an unknown user,
        // whereas Cognito rejects a user that does not exist.
        val standIn = CognitoStandIn.user(username, details.authenticationParameters + details.validationData.orEmpty())
        CognitoStandIn.issueCode(standIn, "sign-in")
        callback.authenticationChallenge(ChallengeContinuation(pool, standIn, callback))
    }
}

/** The custom challenge: its "ANSWER" must be the one-time code issued for this sign-in. */
class ChallengeContinuation internal constructor(
    private val pool: CognitoUserPool,
    private val user: CognitoStandIn.User,
    private val callback: AuthenticationHandler
) {
    val challengeName = "CUSTOM_CHALLENGE"
    val parameters: Map<String, String> = mapOf("USERNAME" to user.username)
    private val responses = HashMap<String, String>()

    fun setChallengeResponse(responseKey: String, responseValue: String) {
        responses[responseKey] = responseValue
    }

    /** A wrong or reused code ends this sign-in with NotAuthorizedException. */
    fun continueTask() = CognitoStandIn.post {
        if (CognitoStandIn.useCode(user, "sign-in", responses["ANSWER"])) callback.onSuccess(CognitoStandIn.newSession(pool, user), null)
        else callback.onFailure(NotAuthorizedException("Incorrect username or password."))
    }
}

/** Multi-factor sign-in is never asked for. */
class MultiFactorAuthenticationContinuation private constructor()

class ForgotPasswordContinuation internal constructor(
    private val user: CognitoStandIn.User,
    val parameters: CognitoUserCodeDeliveryDetails,
    private val callback: ForgotPasswordHandler
) {
    private var password: String? = null
    private var code: String? = null

    fun setPassword(userPassword: String) {
        password = userPassword
    }

    fun setVerificationCode(verificationCode: String) {
        code = verificationCode
    }

    fun continueTask() = CognitoStandIn.post {
        if (!CognitoStandIn.useCode(user, "reset", code)) return@post callback.onFailure(CodeMismatchException("Invalid verification code provided, please try again."))
        // The new password is stored without the password policy checks that the Cognito service
        // applies, and if setPassword was never called it becomes null.
        user.password = password
        callback.onSuccess()
    }
}
