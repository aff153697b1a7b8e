/*
 * Converts one producer-details API response into a `Resource`. A success passes through
 * `toResource`; any failure is first sent for a bug report keyed by the producer id, then set as
 * an error. Unlike the time-slot handlers, a 401 is also reported before it becomes
 * `NeedToLogOutException`.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.echoDebug.BugReportParam
import ua.com.brisavel.app.model.Producer
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

internal class ProducerDetailsResponseHandler(
    private val result: MediatorLiveData<Resource<Producer>>,
    private val repository: DataRepository,
    private val producerId: String
) : Function1<ApiResponse<Producer>, Unit> {

    override fun invoke(response: ApiResponse<Producer>) {
        if (response.isSuccessful) {
            result.value = response.toResource()
        } else {
            // No token is available here, so the report carries the producer id in
            // `BugReportParam` instead.
            repository.sendDataForBugReport(
                response = response,
                token = null,
                error = response.error,
                params = BugReportParam(producerId)
            )

            // Every status other than 401, such as 404 or 500, ends as `NoSuchDataException`,
            // built through the one-argument `Resource.error` form.
            if (response.code == 401) {
                result.value = Resource.error(NeedToLogOutException(), null)
            } else result.value = Resource.error(NoSuchDataException())
        }
    }

}
