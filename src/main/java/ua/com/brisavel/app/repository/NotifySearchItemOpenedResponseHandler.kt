/*
 * Publishes each notify-search-item-opened API response into result as a Resource built by
 * toResource, with no separate handling of status codes.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse

internal class NotifySearchItemOpenedResponseHandler(
    private val result: MediatorLiveData<Resource<SuccessBooleanResponse>>
) : (ApiResponse<SuccessBooleanResponse>) -> Unit {

    override fun invoke(response: ApiResponse<SuccessBooleanResponse>) {
        result.value = response.toResource()
    }
}
