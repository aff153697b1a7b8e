// Stands in for aws-android-sdk-cognitoauth (Auth, AuthUserSession): the hosted sign-in page is not available, every attempt fails.
package com.amazonaws.mobileconnectors.cognitoauth

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.amazonaws.mobileconnectors.cognitoauth.handlers.AuthHandler
import com.amazonaws.mobileconnectors.cognitoauth.tokens.IdToken

class AuthUserSession(val idToken: IdToken)

class Auth private constructor(private val handler: AuthHandler?) {

    /** Would open the hosted sign-in page. */
    fun getSession(activity: Activity) = fail()

    /** Would exchange the code of the sign-in redirect for tokens. */
    fun getTokens(uri: Uri) = fail()

    private fun fail() {
        Handler(Looper.getMainLooper()).post {
            handler?.onFailure(UnsupportedOperationException("Hosted sign-in is not available"))
        }
    }

    class Builder {
        private var handler: AuthHandler? = null
        /**
         * These setters ignore their argument in this stub, unlike the SDK builder, which keeps
         * each value.
         */
        fun setAppClientId(appClientId: String) = this
        fun setAppCognitoWebDomain(domain: String) = this
        fun setApplicationContext(context: Context) = this
        fun setAuthHandler(authHandler: AuthHandler) = apply { handler = authHandler }
        fun setIdentityProvider(identityProvider: String) = this
        fun setSignInRedirect(signInRedirect: String) = this
        fun setSignOutRedirect(signOutRedirect: String) = this
        fun build() = Auth(handler)
    }
}
