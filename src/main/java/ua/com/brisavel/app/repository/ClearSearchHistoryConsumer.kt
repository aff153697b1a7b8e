/*
 * Given an auth token, starts the clear-search-history request in the last known request language
 * and feeds its reply into the shared result through ClearSearchHistoryResponseHandler.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class ClearSearchHistoryConsumer(
        private val result: MediatorLiveData<Resource<SuccessBooleanResponse>>,
        private val repository: UserRepository
) : Consumer<String> {
    override fun accept(token: String) {
        // MediatorLiveData only forwards this source while the result itself has an active
        // observer.
        result.addSource(
                repository.brisavelApi.clearUserSearchHistory(token!!, I18n.lastKnownLanguageForRequest), ClearSearchHistoryResponseHandler(result))
    }
}
