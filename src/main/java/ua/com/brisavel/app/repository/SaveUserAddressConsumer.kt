/*
 * Saves a user-entered address, given as coordinates plus city, street, building and optional
 * details, and mirrors the server reply into a caller-owned MediatorLiveData.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessCustomAddressSaveResponse
import ua.com.brisavel.app.model.UserAddress
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class SaveUserAddressConsumer(
    private val result: MediatorLiveData<Resource<SuccessCustomAddressSaveResponse>>,
    private val repository: UserRepository,
    val lat: Double,
    val lng: Double,
    val city: String,
    val street: String,
    val building: String,
    val details: String?
): Consumer<String> {

    override fun accept(t: String) {
        result.addSource(
            repository.brisavelApi.saveCustomAddress(
                t, I18n.lastKnownLanguageForRequest,
                UserAddress(
                    lat = lat, lng = lng, city = city,
                    street = street, building = building, details = details
                )
            )
        ) {
            // Every emission is converted with toResource and set directly, with no 401 or
            // bug-report branch as in the card and sales consumers.
            result.value = it.toResource()
        }
    }

}
