/*
 * Turns a sales API response into a Resource on the shared MediatorLiveData, acting as a callback
 * that receives the response directly rather than a token. Success is published as is. A 401
 * yields a logout error, and any other failure yields a NoSuchDataException plus a bug report.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.Resource.Companion.error
import ua.com.brisavel.app.model.Sales
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

internal class SalesResponseHandler(
    private val result: MediatorLiveData<Resource<Sales>>,
    private val repository: UserRepository,
    private val token: String?
): (ApiResponse<Sales>) -> Unit {

    override fun invoke(response: ApiResponse<Sales>) {
        when (response.isSuccessful) {
            true -> result.value = response.toResource()
            else -> when (response.code) {
                401 -> result.value = error(NeedToLogOutException(), null)
                else -> {
                    result.value = error(NoSuchDataException(), null)
                    repository.collectAndSendDataForBugReport(response, token, response.error, null)
                }
            }
        }
    }
}
