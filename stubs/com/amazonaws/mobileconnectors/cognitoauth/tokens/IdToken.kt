// Stands in for aws-android-sdk-cognitoauth's tokens.IdToken.
package com.amazonaws.mobileconnectors.cognitoauth.tokens

class IdToken(val jwtToken: String)
