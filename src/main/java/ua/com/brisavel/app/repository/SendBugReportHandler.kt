/*
 * Accepts a bug-report response and discards it without further action.
 */
package ua.com.brisavel.app.repository

import ua.com.brisavel.app.api.ApiResponse

object SendBugReportHandler: (ApiResponse<Void>) -> Unit {
    override fun invoke(response: ApiResponse<Void>) { }
}
