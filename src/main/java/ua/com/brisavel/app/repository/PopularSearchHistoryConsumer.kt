/*
 * Loads popular search history entries once a token is supplied. Every API emission is forwarded
 * to `PopularSearchHistoryResponseHandler`, which writes into the shared mediator.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SearchHistoryEntity
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class PopularSearchHistoryConsumer(
    private val result: MediatorLiveData<Resource<List<SearchHistoryEntity>>>,
    private val repository: DataRepository
) : Consumer<String> {

    override fun accept(token: String) {
        // The token is used only for this request and is not passed to the handler, because that
        // handler sends no bug reports.
        result.addSource(
            repository.brisavelApi.getPopularSearchHistory(
                token,
                I18n.lastKnownLanguageForRequest
            )
        ) { PopularSearchHistoryResponseHandler(result).invoke(it) }
    }

}
