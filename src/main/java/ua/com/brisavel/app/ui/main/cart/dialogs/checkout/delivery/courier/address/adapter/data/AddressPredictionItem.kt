/*
 * Pairs a place autocomplete suggestion with the title and optional description shown in its list
 * row, and hands the suggestion back through getRawPrediction.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.adapter.data

import ua.com.brisavel.app.model.PlaceAutocompleteSuggestion

data class AddressPredictionItem(val title: String,
                                 val description: String?,
                                 private val _rawPredictionObject: PlaceAutocompleteSuggestion) : BasePredictionItem {

    fun getRawPrediction(): PlaceAutocompleteSuggestion {
        return _rawPredictionObject
    }
}
