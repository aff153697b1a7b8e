/*
 * Given a token, this adds the search history request as a source of the shared result, and
 * SearchHistoryResponseHandler maps each response. The token also goes to the handler, which uses
 * it when reporting failed responses.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SearchHistory
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

internal class SearchHistoryConsumer(
    private val result: MediatorLiveData<Resource<SearchHistory>>,
    private val repository: UserRepository
) : Consumer<String> {
    override fun accept(t: String) {
        result.addSource(
            repository.brisavelApi.getSearchHistory(t!!, I18n.lastKnownLanguageForRequest),
            Observer(
                SearchHistoryResponseHandler(result, repository, t),
            ),
        )
    }
}
