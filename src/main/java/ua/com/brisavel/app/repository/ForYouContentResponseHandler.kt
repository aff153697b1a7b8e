/*
 * Applies one "for you" response to result and to the cache. Every response is first published as
 * its own resource. A failure is then reported, and a 401 replaces that value with a
 * NeedToLogOutException error, so observers see the log-out error last. A success writes the
 * response data into the cache.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData

import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.ForYouContent
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

internal class ForYouContentResponseHandler(
        private val result: MediatorLiveData<Resource<ForYouContent>>,
        private val repository: DataRepository
) : (ApiResponse<ForYouContent>) -> Unit {

    override fun invoke(response: ApiResponse<ForYouContent>) {
        // This is set before the failure check, so failures other than 401 reach observers in the
        // form toResource gives them.
        result.value = response.toResource()
        if (!response.isSuccessful) {
            repository.sendDataForBugReport(response, error = response.error)
            if (response.code == 401)
                result.value = Resource.error(NeedToLogOutException(), null)
        } else repository.getForYouContentUpdateCache(response.toResource().data!!)
    }
}
