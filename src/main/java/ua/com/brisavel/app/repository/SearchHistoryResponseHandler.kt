/*
 * Maps a search history response into the shared result. A success passes through, a 401 becomes
 * NeedToLogOutException, and any other failure becomes NoSuchDataException with null data.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SearchHistory
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

internal class SearchHistoryResponseHandler(
    private val result: MediatorLiveData<Resource<SearchHistory>>,
    private val repository: UserRepository,
    private val token: String
) : (ApiResponse<SearchHistory>) -> Unit {
    public override fun invoke(response: ApiResponse<SearchHistory>) {
        if (response.isSuccessful) {
            result.setValue(response.toResource())
        } else if (response.code == 401) {
            result.setValue(Resource.Companion.error(NeedToLogOutException(), null))
        } else {
            // The error is published first. Then the response, token and error are passed to the
            // repository for a bug report.
            result.setValue(Resource.Companion.error(NoSuchDataException(), null))
            val userRepository: UserRepository = repository
            userRepository.collectAndSendDataForBugReport(response, token, response.error, null)
        }
    }
}
