/*
 * Once a token arrives, requests the payment types for the given pickUp and preOrder flags in the
 * current request language and attaches the request to result. timeBegin is passed through to
 * PaymentTypesResponseHandler, which logs the elapsed time when it handles the response.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData

import ua.com.brisavel.app.model.PaymentTypes
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

internal class PaymentTypesConsumer(
        private val result: MediatorLiveData<Resource<PaymentTypes>>,
        private val repository: DataRepository,
        private val pickUp: Boolean,
        private val preOrder: Boolean,
        private val timeBegin: Long
) : Consumer<String> {

    override fun accept(token: String) {
        result.addSource(
                repository.brisavelApi.getPaymentTypes(token!!, pickUp, preOrder, I18n.lastKnownLanguageForRequest),
                PaymentTypesResponseHandler(result, repository, token, timeBegin)
        )
    }
}
