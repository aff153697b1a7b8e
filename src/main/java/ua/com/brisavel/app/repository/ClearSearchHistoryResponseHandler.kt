/*
 * Turns the clear-search-history reply into a Resource and sets it on the shared result, so both
 * success and failure reach its observers.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse

class ClearSearchHistoryResponseHandler(
        private val result: MediatorLiveData<Resource<SuccessBooleanResponse>>
) : (ApiResponse<SuccessBooleanResponse>) -> Unit {
    override fun invoke(response: ApiResponse<SuccessBooleanResponse>) {
        result.value = response.toResource()
    }
}
