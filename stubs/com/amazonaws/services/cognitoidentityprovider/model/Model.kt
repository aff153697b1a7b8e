// Stands in for aws-android-sdk-cognitoidentityprovider's model (service exceptions, SignUpResult).
package com.amazonaws.services.cognitoidentityprovider.model

import com.amazonaws.AmazonServiceException

/**
 * Only the message is kept: unlike the SDK, these exceptions carry no error code, status code or
 * request id.
 */
open class AmazonCognitoIdentityProviderException(message: String?) : AmazonServiceException(message)
class NotAuthorizedException(message: String?) : AmazonCognitoIdentityProviderException(message)
class UserNotFoundException(message: String?) : AmazonCognitoIdentityProviderException(message)
class UsernameExistsException(message: String?) : AmazonCognitoIdentityProviderException(message)
class CodeMismatchException(message: String?) : AmazonCognitoIdentityProviderException(message)
class LimitExceededException(message: String?) : AmazonCognitoIdentityProviderException(message)
class UserNotConfirmedException(message: String?) : AmazonCognitoIdentityProviderException(message)
class UserLambdaValidationException(message: String?) : AmazonCognitoIdentityProviderException(message)

class SignUpResult(val userConfirmed: Boolean, val userSub: String)
