/*
 * Fetches settlement-only autocomplete suggestions for a fixed query once a token arrives. Each
 * API emission goes through a new `PlacesAutocompleteSettlementResponseHandler` into the shared
 * mediator.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.PlaceAutocompleteSuggestion
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class PlacesAutocompleteSettlementConsumer(
    private val result: MediatorLiveData<Resource<List<PlaceAutocompleteSuggestion>>>,
    private val repository: DataRepository,
    private val query: String
) : Consumer<String> {

    override fun accept(token: String) {
        // The request language is read from `I18n` at the moment `accept` runs.
        result.addSource(
            repository.brisavelApi.getPlacesAutocompleteSettlementSuggestions(
                token, I18n.lastKnownLanguageForRequest, query
            )
        ) { PlacesAutocompleteSettlementResponseHandler(result, repository, token).invoke(it) }
    }

}
