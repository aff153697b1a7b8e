// Stands in for aws-android-sdk-cognitoidentityprovider's CognitoUserSession and the small types around it.
package com.amazonaws.mobileconnectors.cognitoidentityprovider

import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoAccessToken
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoRefreshToken
import java.util.Date

class CognitoUserSession(val idToken: CognitoIdToken, val accessToken: CognitoAccessToken, val refreshToken: CognitoRefreshToken) {

    val username: String?
        get() = accessToken.username

    fun isValid(): Boolean = isValidAt(Date())

    /** Valid for five more minutes. */
    fun isValidForThreshold(): Boolean = isValidAt(Date(System.currentTimeMillis() + 300_000))

    private fun isValidAt(date: Date) = date.before(idToken.expiration) && date.before(accessToken.expiration)
}

class CognitoUserAttributes {
    val attributes = HashMap<String, String>()

    fun addAttribute(attributeName: String, attributeValue: String) {
        attributes[attributeName] = attributeValue
    }
}

class CognitoUserCodeDeliveryDetails(val destination: String, val deliveryMedium: String, val attributeName: String)

/** No device is ever remembered. */
class CognitoDevice private constructor()
