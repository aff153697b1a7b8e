/*
 * Turns a search-history API reply into a Boolean Resource on result, checking three outcomes in
 * order.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

class AddToSearchHistoryResponseHandler(
    private val result: MediatorLiveData<Resource<Boolean>>,
    private val repository: UserRepository,
    private val t: String
) : (ApiResponse<Void>) -> Unit {
    override fun invoke(response: ApiResponse<Void>) {
        when {
            response.isSuccessful -> result.value =
                Resource.success(true)
            // A 401 becomes NeedToLogOutException with null data and sends no bug report.
            response.code == 401 -> result.value =
                Resource.error(
                    NeedToLogOutException(),
                    null
                )
            else -> {
                // Any other failure, e.g. code 500, yields NoSuchDataException and also sends the
                // reply, t and its error to the bug report; result is set before that call.
                result.value =
                    Resource.error(
                        NoSuchDataException(),
                        null
                    )
                repository.collectAndSendDataForBugReport(
                    response,
                    t,
                    response.error,
                    null
                )
            }
        }
    }
}
