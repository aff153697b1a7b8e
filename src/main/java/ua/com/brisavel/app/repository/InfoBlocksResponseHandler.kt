/*
 * Maps an info blocks response onto result. A success publishes the response's resource, and a 401
 * publishes NeedToLogOutException. Any other failure publishes NoSuchDataException and then
 * reports the response together with the token and its error.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData

import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.InfoBlock
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

internal class InfoBlocksResponseHandler(
        private val result: MediatorLiveData<Resource<List<InfoBlock>>>,
        private val repository: DataRepository,
        private val token: String
) : (ApiResponse<List<InfoBlock>>) -> Unit {

    override fun invoke(response: ApiResponse<List<InfoBlock>>) {
        if (response.isSuccessful) {
            result.value = response.toResource()
        } else {
            // Unlike other failures, a 401 is not reported. For those other failures, result
            // carries a bare NoSuchDataException rather than the server's own error.
            if (response.code == 401)
                result.value = Resource.error(NeedToLogOutException(), null)
            else {
                result.value = Resource.error(NoSuchDataException(), null)
                repository.sendDataForBugReport(response, token, error = response.error)
            }
        }
    }
}
