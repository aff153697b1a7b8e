/*
 * A singleton callback for a bodiless API response; its invoke body is empty.
 */
package ua.com.brisavel.app.repository

import ua.com.brisavel.app.api.ApiResponse

object BugReportResponseHandler : (ApiResponse<Void>) -> Unit {
    override fun invoke(response: ApiResponse<Void>) {
    }
}
