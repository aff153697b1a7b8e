/*
 * Sends an item title to the search-history endpoint when accept receives a string, and hands the
 * reply to AddToSearchHistoryResponseHandler, which writes the Boolean outcome to result.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class AddToSearchHistoryConsumer(
    private val result: MediatorLiveData<Resource<Boolean>>,
    private val repository: UserRepository,
    private val itemTitle: String
) : Consumer<String> {
    override fun accept(t: String) {
        val sendingResult = repository.brisavelApi
            .addToSearchHistory(t!!, I18n.lastKnownLanguageForRequest, hashMapOf(Pair("history", itemTitle)))
        // t is passed on so that a failed reply can go into a bug report along with it.
        result.addSource(sendingResult, AddToSearchHistoryResponseHandler(
            result,
            repository,
            t
        ))
    }
}
