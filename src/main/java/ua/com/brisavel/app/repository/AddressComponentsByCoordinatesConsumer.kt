/*
 * Requests the structured components of an address for numeric coordinates and delivers them
 * through a shared MediatorLiveData. Unlike the MapAddress consumers, lat and lng are Doubles.
 * They are handed to getAddressComponentsByCoordinates unchanged, after the accept argument and
 * the last known request language. The returned LiveData becomes a source of result, and each
 * response is sorted into success, HTTP 401, or any other failure.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import java.net.HttpURLConnection
import ua.com.brisavel.app.model.AddressComponents
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class AddressComponentsByCoordinatesConsumer(
    private val result: MediatorLiveData<Resource<AddressComponents>>,
    private val repository: DataRepository,
    private val lat: Double,
    private val lng: Double
) : Consumer<String> {
    override fun accept(t: String) {
        result.addSource(
            repository.brisavelApi.getAddressComponentsByCoordinates(
                t,
                I18n.lastKnownLanguageForRequest,
                lat,
                lng
            )
        ) { response ->
            when {
                response.isSuccessful -> {
                    result.value = response.toResource()
                }
                response.code == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    result.value = Resource.error(
                        NeedToLogOutException(),
                        null
                    )
                }
                else -> {
                    result.value = Resource.error(
                        NoSuchDataException(),
                        null
                    )
                    // Only this fallback branch reports. It passes the response, the accept
                    // argument and response.error, with null as the last argument.
                    repository.sendDataForBugReport(
                        response,
                        t,
                        response.error,
                        null
                    )
                }
            }

        }
    }
}
