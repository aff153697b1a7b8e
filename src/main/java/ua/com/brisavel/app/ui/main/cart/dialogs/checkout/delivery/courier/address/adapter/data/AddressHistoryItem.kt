/*
 * Pairs a stored history address entity with the title and optional description shown in its list
 * row, and hands the entity back through getRawPrediction.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.adapter.data

import ua.com.brisavel.app.persistance.data.addresses.HistoryAddressEntity

data class AddressHistoryItem(val title: String,
                              val description: String?,
                              private val _rawPredictionObject: HistoryAddressEntity) : BasePredictionItem {

    fun getRawPrediction(): HistoryAddressEntity {
        return _rawPredictionObject
    }
}
