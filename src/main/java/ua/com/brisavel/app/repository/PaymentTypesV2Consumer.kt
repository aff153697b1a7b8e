/*
 * Follows the same flow as PaymentTypesConsumer but calls getPaymentTypesV2, which takes the
 * shipment type's serialName instead of the pickUp and preOrder flags. The token and timeBegin go
 * to PaymentTypesV2ResponseHandler for failure reports and elapsed-time logging.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData

import ua.com.brisavel.app.model.PaymentTypes
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

internal class PaymentTypesV2Consumer(
        private val result: MediatorLiveData<Resource<PaymentTypes>>,
        private val repository: DataRepository,
        private val shipmentType: ShipmentType,
        private val timeBegin: Long
) : Consumer<String> {

    override fun accept(token: String) {
        result.addSource(
                repository.brisavelApi.getPaymentTypesV2(token!!, I18n.lastKnownLanguageForRequest, shipmentType.serialName),
                PaymentTypesV2ResponseHandler(result, repository, token, timeBegin)
        )
    }
}
