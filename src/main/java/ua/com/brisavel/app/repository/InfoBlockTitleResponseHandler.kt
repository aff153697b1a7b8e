/*
 * Turns an info block title response into a value of result. A success publishes the response's
 * resource. A failure is reported with the id as a bug report parameter and then published as an
 * error. A 401 becomes NeedToLogOutException; other failures use the response's own error, or a
 * NoSuchDataException when that error is null.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData

import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.echoDebug.BugReportParam
import ua.com.brisavel.app.model.InfoBlockTitle
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

internal class InfoBlockTitleResponseHandler(
        private val result: MediatorLiveData<Resource<InfoBlockTitle>>,
        private val repository: DataRepository,
        private val id: String
) : (ApiResponse<InfoBlockTitle>) -> Unit {

    override fun invoke(response: ApiResponse<InfoBlockTitle>) {
        if (response.isSuccessful) {
            result.value = response.toResource()
        } else {
            // The report is sent for every failure, 401 included, before result is updated.
            repository.sendDataForBugReport(response, error = response.error, params = BugReportParam(id))
            if (response.code == 401)
                result.value = Resource.error(NeedToLogOutException(), null)
            else result.value = Resource.error(response.error ?: NoSuchDataException("Error occurred"), null)
        }
    }
}
