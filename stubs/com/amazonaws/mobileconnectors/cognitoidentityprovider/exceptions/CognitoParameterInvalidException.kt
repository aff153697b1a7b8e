// Stands in for aws-android-sdk-cognitoidentityprovider's client-side exceptions.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.exceptions

import com.amazonaws.AmazonClientException

open class CognitoIdentityProviderException(message: String?) : AmazonClientException(message)

class CognitoParameterInvalidException(message: String?) : CognitoIdentityProviderException(message)
