// Stands in for aws-android-sdk-cognitoidentityprovider's tokens (CognitoIdToken, CognitoAccessToken, CognitoRefreshToken).
package com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens

import com.auth0.android.jwt.JWT
import java.util.Date

open class CognitoUserToken(val token: String)

class CognitoIdToken(val jwtToken: String) : CognitoUserToken(jwtToken) {
    val expiration: Date get() = JWT(jwtToken).expiresAt!!
    val issuedAt: Date? get() = JWT(jwtToken).issuedAt
}

class CognitoAccessToken(val jwtToken: String) : CognitoUserToken(jwtToken) {
    val expiration: Date get() = JWT(jwtToken).expiresAt!!
    val username: String? get() = JWT(jwtToken).getClaim("username").asString()
}

class CognitoRefreshToken(token: String) : CognitoUserToken(token)
