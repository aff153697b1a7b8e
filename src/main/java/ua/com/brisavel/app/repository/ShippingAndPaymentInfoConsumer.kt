/*
 * This loads shipping and payment information blocks using a token and the last known request
 * language. It publishes the response into a shared MediatorLiveData without any merging. Error
 * mapping matches the search suggestions consumer: 401 becomes a logout error and 404 a
 * DirectionNotFoundException. Other failures become a NoSuchDataException that is also reported.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SimpleInfoBlock
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.DirectionNotFoundException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class ShippingAndPaymentInfoConsumer(
    private val result: MediatorLiveData<Resource<List<SimpleInfoBlock>>>,
    private val repository: DataRepository
) : Consumer<String> {

    /**
     * Only the token and language are sent, with no page, size or query parameter.
     */
    override fun accept(token: String) {
        result.addSource(
            repository.brisavelApi.getShippingAndPaymentInformation(
                token,
                I18n.lastKnownLanguageForRequest
            )
        ) { response: ApiResponse<List<SimpleInfoBlock>> ->
            if (response.isSuccessful) {
                result.value = response.toResource()
            } else {
                if (response.code == 401) {
                    result.value = Resource.error(NeedToLogOutException(), null)
                } else if (response.code == 404) {
                    result.value = Resource.error(DirectionNotFoundException(), null)
                } else {
                    // Only failures other than 401 and 404 reach this branch. It publishes the
                    // error first and then reports the response with the token.
                    result.value = Resource.error(NoSuchDataException(), null)
                    repository.sendDataForBugReport(response, token, response.error, null)
                }
            }
        }
    }
}
