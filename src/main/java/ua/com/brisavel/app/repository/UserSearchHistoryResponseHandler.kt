/*
 * Publishes each user search history response through toResource with no status checks, so a
 * failure carries only what toResource derives from the response.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SearchHistoryEntity

internal class UserSearchHistoryResponseHandler(private val result: MediatorLiveData<Resource<List<SearchHistoryEntity>>>) :
    (ApiResponse<List<SearchHistoryEntity>>) -> Unit {
    public override fun invoke(response: ApiResponse<List<SearchHistoryEntity>>) {
        result.setValue(response.toResource())
    }
}
