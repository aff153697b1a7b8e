/*
 * Once given a token, this fetches suggestions for a query and feeds the response into a shared
 * MediatorLiveData. Unlike the recommendation consumers, it publishes a successful response
 * directly, with no cart merge. Failures are mapped by HTTP code: 401 to a logout error, 404 to
 * DirectionNotFoundException, and any other code to NoSuchDataException plus a bug report.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SearchSuggestion
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.DirectionNotFoundException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

/**
 * Consumer for [DataRepository.getSearchSuggestions]
 */
class SearchSuggestionsConsumer(private val result: MediatorLiveData<Resource<List<SearchSuggestion>>>,
                                private val repository: DataRepository,
                                private val query: String) : Consumer<String> {

    /**
     * The language is read from I18n when accept runs, so a later language change affects only
     * later requests.
     */
    override fun accept(token: String) {
        result.addSource(
            repository.brisavelApi.getSearchSuggestions(
                token,
                I18n.lastKnownLanguageForRequest,
                query
            )
        ) { response: ApiResponse<List<SearchSuggestion>> ->
            if (response.isSuccessful) {
                result.value = response.toResource()
            } else {
                if (response.code == 401) {
                    result.value = Resource.error(NeedToLogOutException(), null)
                } else if (response.code == 404) {
                    // A 404 gets its own exception and, like a 401, is not sent for bug reporting.
                    result.value = Resource.error(DirectionNotFoundException(), null)
                } else {
                    // Only this branch reports. It sends the token, and the error is published
                    // before the report call.
                    result.value = Resource.error(NoSuchDataException(), null)
                    repository.sendDataForBugReport(response, token, response.error, null)
                }
            }
        }
    }

}
