/*
 * Requests the For You content for the string handed to accept. On success it always refreshes the
 * cache, and on failure it always sends a bug report. The constructor flag decides the path: if
 * set, each response is also published into the shared result; if not, the response is only
 * watched through observeUntilResponse.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData

import java.net.HttpURLConnection

import ua.com.brisavel.app.model.ForYouContent
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.observeUntilResponse

class ForYouContentLoadFromRemoteConsumer(
        private val updateResult: Boolean,
        private val result: MediatorLiveData<Resource<ForYouContent>>,
        private val repository: UserRepository
) : Consumer<String> {

    override fun accept(t: String) {
        // The handler passes true only when no cached content could be shown, so only then should
        // the remote answer reach observers.
        if (updateResult) {
            result.addSource(UserRepository.getForYouContentRemoteRequest(
                    repository,
                    t,
                    I18n.lastKnownLanguageForRequest)
            ) { response ->
                result.value = response.toResource()
                // The converted response is published first, so every failure is already visible
                // before the checks below.
                if (!response.isSuccessful) {
                    repository.collectAndSendDataForBugReport(response, t, response.error, null)
                    // For a 401 a second value is set at once, so active observers first get the
                    // converted error and then NeedToLogOutException.
                    if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        result.value = Resource.error(NeedToLogOutException(), null)
                    }
                }
                else {
                    // The converted data is cast to non-null ForYouContent, so a successful
                    // response with a null body would throw here.
                    UserRepository.getForYouContentUpdateCache(
                            repository,
                            response.toResource().data as ForYouContent
                    )
                }
            }
        }
        else {
            // Only refreshes the cache, the result is left untouched
            UserRepository.getForYouContentRemoteRequest(
                    repository,
                    t,
                    I18n.lastKnownLanguageForRequest
            ).observeUntilResponse { response ->
                if (!response.isSuccessful) {
                    // Failures in this background path are only reported, so the cached content
                    // already shown stays in place.
                    repository.collectAndSendDataForBugReport(response, t, response.error, null)
                }
                else {
                    // This uses the same cache update as the publishing path, so the two paths
                    // differ only in what they do with result.
                    UserRepository.getForYouContentUpdateCache(
                            repository,
                            response.toResource().data as ForYouContent
                    )
                }
            }
        }
    }

}
