/*
 * Writes each notifications-read API response into the given MediatorLiveData as a Resource, so it
 * can be passed wherever a response callback is expected.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse

internal class NotifyNotificationsReadCallback(private val data: MediatorLiveData<Resource<SuccessBooleanResponse>>) :
        (ApiResponse<SuccessBooleanResponse>) -> Unit {
    override fun invoke(response: ApiResponse<SuccessBooleanResponse>) {
        data.value = response.toResource()
    }

}
