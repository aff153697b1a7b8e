/*
 * Once a token is supplied, this starts the paged sales request and adds its LiveData as a source
 * of the shared result. SalesResponseHandler then decides what the result shows.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.Sales
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

internal class SalesConsumer(
    private val result: MediatorLiveData<Resource<Sales>>,
    private val repository: UserRepository,
    private val page: Int,
    private val size: Int
) : Consumer<String> {
    override fun accept(token: String) {
        // Page and size are sent as strings. The same token is also passed to
        // SalesResponseHandler.
        result.addSource(
            repository.brisavelApi.getSales(token!!, I18n.lastKnownLanguageForRequest, page.toString(), size.toString()),
            Observer(
                SalesResponseHandler(result, repository, token),
            ),
        )
    }
}
