/*
 * Consumer that subscribes a product to in-stock notifications by calling the API with t, the
 * current request language and the product id. On success it sets the product's subscribed flag in
 * the database, and it publishes Resource.success(true) only after that database source emits.
 * Failures are published straight away as error resources.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SubscribeRequest
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

internal class SubscribeOnProductInStockConsumer(private val result: MediatorLiveData<Resource<Boolean>>,
                                                 private val repository: PushRepository,
                                                 private val product: Product): Consumer<String> {
    override fun accept(t: String) {
        result.addSource(repository.brisavelApi.subscribeOnProductInStock(t!!, I18n.lastKnownLanguageForRequest,
                SubscribeRequest(product.id!!))) {
            if (it.isSuccessful) {
                val changeFlagDb = repository.changeSubscribedOnStockFlagInDb(product, true)
                // The emitted value is ignored, so any emission from the database source is
                // reported as success.
                result.addSource(changeFlagDb) {success ->
                    result.value = Resource.success(true)
                }

            } else if (it.code == 401) {
                // A 401 status maps to NeedToLogOutException, with no bug report.
                result.value = Resource.error(NeedToLogOutException(), null)
            } else {
                // Other failures publish a plain message error, then send the response, t and
                // error for a bug report.
                result.value = Resource.error("Error occurred", null)
                repository.collectAndSendDataForBugReport(it, t, it.error, null)
            }
        }
    }
}
