/*
 * Converts each ApiResponse<Void> delivered to this callback into a Resource and publishes it on
 * the shared result mediator.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource

internal class DebugAlertResultHandler(private val result: MediatorLiveData<Resource<Void>>): (ApiResponse<Void>) -> Unit {
    override fun invoke(response: ApiResponse<Void>) {
        result.value = response.toResource()
    }

}
