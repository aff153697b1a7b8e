package ua.com.brisavel.app.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * HTTP traffic noted in the crash log, so a crash report shows the calls that led to it.
 */
class LogFirebase {
    companion object {
        fun logHTTPResponseInFirebase(
            responseHeaders: String,
            requestHeaders: String,
            code: Int,
            request: String,
            sentRequestAtMillis: Long,
            receivedResponseAtMillis: Long,
            responseBody: String,
            requestBody: String
        ) {
            // One entry per response keeps the call's timing (in milliseconds), status, headers
            // and bodies together in the report.
            FirebaseCrashlytics.getInstance().log(
                "$request sent $sentRequestAtMillis received $receivedResponseAtMillis code $code\n" +
                        "request headers: $requestHeaders body: $requestBody\n" +
                        "response headers: $responseHeaders body: $responseBody"
            )
        }
    }
}
