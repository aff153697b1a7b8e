/*
 * Gathers an error's details, the request and response involved, the user, and device and app
 * information into one mutable record.
 */
package ua.com.brisavel.app.echoDebug

import ua.com.brisavel.app.model.UserData

data class BugReport (
        var stackTrace: String? = null,
        var email: String? = null,
        var userGuid: String? = null,
        var body: String? = null,
        var request: String? = null,
        var time: String? = null,
        var user: UserData? = null,
        var responseCode: Int? = 0,
        var responseRequestMethod: String? = null,
        var responseRequestUrlUrl: String? = null,
        var message: String? = null,
        var suppressed: String? = null,
        var localizedMessage: String? = null,
        var rawResponse: String? = null,
        var applicationVersion: String?,
        var phoneBrand: String?,
        var phoneModel: String?,
        var osVersion: String?,
        var apiLevel: String?,
        var error: String?,
        var errorCode: Int?,
        var params: BugReportParam?
)
