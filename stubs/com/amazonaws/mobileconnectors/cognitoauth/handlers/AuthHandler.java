// Stands in for aws-android-sdk-cognitoauth's handlers.AuthHandler.
package com.amazonaws.mobileconnectors.cognitoauth.handlers;

import com.amazonaws.mobileconnectors.cognitoauth.AuthUserSession;

public interface AuthHandler {
    void onSuccess(AuthUserSession session);

    void onSignout();

    void onFailure(Exception e);
}
