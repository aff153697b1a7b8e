/*
 * Given a token, this adds the user search history request, a list of SearchHistoryEntity, as a
 * source of the shared result. UserSearchHistoryResponseHandler publishes each response. Unlike
 * SearchHistoryConsumer, it does not pass the token to the handler, and no bug report follows a
 * failure.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SearchHistoryEntity
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

internal class UserSearchHistoryConsumer(
    private val result: MediatorLiveData<Resource<List<SearchHistoryEntity>>>,
    private val repository: UserRepository
) : Consumer<String> {
    override fun accept(t: String) {
        result.addSource(
            repository.brisavelApi.getUserSearchHistory(t!!, I18n.lastKnownLanguageForRequest),
            Observer(
                UserSearchHistoryResponseHandler(result),
            ),
        )
    }
}
