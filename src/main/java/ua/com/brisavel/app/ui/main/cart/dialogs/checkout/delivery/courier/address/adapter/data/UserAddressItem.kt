/*
 * Pairs a saved user address entity with the title and optional description shown in its list row,
 * and hands the entity back through getRawPrediction.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.adapter.data

import ua.com.brisavel.app.persistance.data.addresses.UserAddressEntity

data class UserAddressItem(val title: String,
                           val description: String?,
                           private val _rawPredictionObject: UserAddressEntity) : BasePredictionItem {

    fun getRawPrediction(): UserAddressEntity {
        return _rawPredictionObject
    }
}
