/*
 * Consumer that unsubscribes a product from in-stock notifications by sending t, the current
 * request language and the product id to the API. After a successful call it clears the product's
 * subscribed flag in the database, and it publishes Resource.success(true) once that change source
 * emits. Error resources are published directly.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SubscribeRequest
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

internal class UnsubscribeFromProductInStockConsumer(private val result: MediatorLiveData<Resource<Boolean>>,
                                                     private val repository: PushRepository,
                                                     private val product: Product): Consumer<String> {
    override fun accept(t: String) {
        result.addSource(repository.brisavelApi.unsubscribeFromProductInStock(t!!, I18n.lastKnownLanguageForRequest,
                SubscribeRequest(product.id!!))) {
            if (it.isSuccessful) {
                val changeFlagDb = repository.changeSubscribedOnStockFlagInDb(product, false)
                // Success is published whatever value the database source emits.
                result.addSource(changeFlagDb) {success ->
                    result.value = Resource.success(true)
                }

            } else if (it.code == 401) {
                // A 401 response becomes NeedToLogOutException, and no bug report is sent.
                result.value = Resource.error(NeedToLogOutException(), null)
            } else {
                // Any other failure gets a generic message error and is then passed to
                // collectAndSendDataForBugReport.
                result.value = Resource.error("Error occurred", null)
                repository.collectAndSendDataForBugReport(it, t, it.error, null)
            }
        }
    }
}
