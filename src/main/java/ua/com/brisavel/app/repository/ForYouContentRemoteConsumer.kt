/*
 * Takes an access token and issues the remote "for you" content request in the current request
 * language. When updateResult is true, the request's LiveData is attached to result as a source,
 * and ForYouContentResponseHandler turns each response into values of result. Otherwise result is
 * not used at all: the response is observed through observeUntilResponse and is either reported or
 * written into the cache.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData

import ua.com.brisavel.app.model.ForYouContent
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.observeUntilResponse

/**
 * Requests the "for you" content from remote; either feeds it into result
 * or only refreshes the cache.
 */
internal class ForYouContentRemoteConsumer(
    private val updateResult: Boolean,
    private val result: MediatorLiveData<Resource<ForYouContent>>,
    private val repository: DataRepository
) : Consumer<String> {

    override fun accept(token: String) = if (updateResult) {
        result.addSource(
            repository.getForYouContentRemoteRequest(
                token!!,
                I18n.lastKnownLanguageForRequest
            ),
            ForYouContentResponseHandler(
                result,
                repository
            )
        )
    } else {
        val liveData = repository.getForYouContentRemoteRequest(
            token!!,
            I18n.lastKnownLanguageForRequest
        )
        // Failed responses go to the bug report with their error. Successful ones pass their
        // resource data to getForYouContentUpdateCache, and null data throws at the !! check.
        liveData.observeUntilResponse { response ->
            if (!response.isSuccessful) {
                repository.sendDataForBugReport(response, error = response.error)
            } else {
                repository.getForYouContentUpdateCache(response.toResource().data!!)
            }
        }
    }
}
