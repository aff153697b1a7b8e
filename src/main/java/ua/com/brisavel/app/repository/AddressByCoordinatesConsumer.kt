/*
 * Fetches a map address for a latitude and longitude held as strings, and publishes the outcome
 * into a shared MediatorLiveData. accept passes its argument, the last known request language and
 * the coordinates to getAddressByCoordinates, then attaches the returned LiveData as a source of
 * result. The branches are checked in order. A successful response becomes a resource. An HTTP 401
 * becomes a NeedToLogOutException error. Any other failure becomes a NoSuchDataException error and
 * is also sent as a bug report.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import java.net.HttpURLConnection
import ua.com.brisavel.app.model.MapAddress
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Consumer

class AddressByCoordinatesConsumer(
    private val result: MediatorLiveData<Resource<MapAddress>>,
    private val repository: DataRepository,
    private val lat: String,
    private val lng: String
) : Consumer<String> {
    override fun accept(t: String) {
        result.addSource(
            repository.brisavelApi.getAddressByCoordinates(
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
                // This is checked only after success has been ruled out, and a 401 never reaches
                // the bug report call in the fallback branch.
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
