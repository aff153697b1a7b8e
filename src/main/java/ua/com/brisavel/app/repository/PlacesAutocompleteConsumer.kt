/*
 * Fetches place autocomplete suggestions for a fixed query once a token arrives. Each API emission
 * goes through a new `PlacesAutocompleteResponseHandler` into the shared mediator.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.PlaceAutocompleteSuggestion
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class PlacesAutocompleteConsumer(
    private val result: MediatorLiveData<Resource<List<PlaceAutocompleteSuggestion>>>,
    private val repository: DataRepository,
    private val query: String
) : Consumer<String> {

    override fun accept(token: String) {
        // The request language is read from `I18n` when `accept` runs, not when the consumer is
        // built.
        result.addSource(
            repository.brisavelApi.getPlacesAutocompleteSuggestions(
                token, I18n.lastKnownLanguageForRequest, query
            )
        ) { PlacesAutocompleteResponseHandler(result, repository, token).invoke(it) }
    }

}
