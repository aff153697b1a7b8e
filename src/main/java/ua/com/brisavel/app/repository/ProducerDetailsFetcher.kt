/*
 * Requests a producer's details once a token arrives and passes each API response to
 * ProducerDetailsResponseHandler. That handler gets the same result, repository and producer id,
 * so the outcome reaches observers of the shared MediatorLiveData.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Producer
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class ProducerDetailsFetcher constructor(private val result: MediatorLiveData<Resource<Producer>>,
                                         private val repository: DataRepository,
                                         private val producerId: String) : Consumer<String> {
    /**
     * The language is read from I18n when accept runs, not when the fetcher is built.
     */
    override fun accept(token: String) {
        val source: LiveData<ApiResponse<Producer>> = repository.brisavelApi
                .getProducerDetails(token, I18n.lastKnownLanguageForRequest, producerId)
        result.addSource(source, ProducerDetailsResponseHandler(result, repository, producerId))
    }
}
