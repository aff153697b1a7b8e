/*
 * Shared stateless callback: its empty invoke accepts the ApiResponse and does nothing with it.
 */
package ua.com.brisavel.app.repository

import ua.com.brisavel.app.api.ApiResponse

/**
 * Ignores the bug report response.
 */
internal object DataRepositorySendDataForBugReportClosure1x1 : (ApiResponse<Void>) -> Unit {
    override fun invoke(response: ApiResponse<Void>) {
    }
}
