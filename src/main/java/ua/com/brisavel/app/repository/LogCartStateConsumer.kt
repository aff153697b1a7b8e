/*
 * Sends an analytics snapshot of the cart with t and the last known request language. Every
 * response is forwarded into result through toResource. There are no special cases for 401 or
 * other failing codes.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.AnalyticsCartState
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class LogCartStateConsumer internal constructor(
    private val result: MediatorLiveData<Resource<SuccessBooleanResponse>>,
    private val repository: DataRepository,
    private val body: AnalyticsCartState
) : Consumer<String> {
    override fun accept(t: String) = result
            .addSource(repository.brisavelApi.logCartState(t, I18n.lastKnownLanguageForRequest, body)) {
                    response -> result.value = response.toResource()
            }
}
