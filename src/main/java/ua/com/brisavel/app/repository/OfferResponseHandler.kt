/*
 * Converts a single offer response into result and reports failures with the offer id. A success
 * publishes the body directly as a success resource, without going through toResource. A failure
 * is mapped by status code to a specific exception and published with null data. It is then always
 * reported.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData

import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.echoDebug.BugReportParam
import ua.com.brisavel.app.model.Offer
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.exception.OfferExpiredException
import ua.com.brisavel.app.repository.exception.OfferNotFoundException

internal class OfferResponseHandler(
        private val result: MediatorLiveData<Resource<Offer>>,
        private val repository: DataRepository,
        private val offerId: String
) : (ApiResponse<Offer>) -> Unit {

    override fun invoke(response: ApiResponse<Offer>) {
        if (response.isSuccessful) {
            result.value = Resource.success(response.body)
        } else {
            // Example: 403 becomes OfferExpiredException and 404 becomes OfferNotFoundException. A
            // 500 falls to the else branch, which wraps errorMessage in a plain Exception.
            val error: Exception = when (response.code) {
                401 -> NeedToLogOutException()
                403 -> OfferExpiredException()
                404 -> OfferNotFoundException()
                else -> Exception(response.errorMessage)
            }
            result.value = Resource.error(error, null)
            repository.sendDataForBugReport(response, error = response.error, params = BugReportParam(offerId))
        }
    }
}
