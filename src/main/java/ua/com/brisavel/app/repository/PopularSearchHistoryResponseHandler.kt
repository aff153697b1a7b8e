/*
 * Copies each popular-search-history response into the mediator through `toResource` alone. A 401
 * gets no special handling and nothing is sent for a bug report.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SearchHistoryEntity

internal class PopularSearchHistoryResponseHandler(
    private val result: MediatorLiveData<Resource<List<SearchHistoryEntity>>>
) :
    Function1<ApiResponse<List<SearchHistoryEntity>>, Unit> {

    override fun invoke(response: ApiResponse<List<SearchHistoryEntity>>) {
        result.value = response.toResource()
    }

}
