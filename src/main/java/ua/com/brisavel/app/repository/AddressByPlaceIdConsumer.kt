/*
 * Looks up a map address by place id and pushes the result into a MediatorLiveData owned by the
 * caller. accept passes its string argument, I18n.lastKnownLanguageForRequest and placeId to
 * getAddressByPlaceId. It registers the returned LiveData as a source of result, so result updates
 * whenever that request emits.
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

class AddressByPlaceIdConsumer(
    private val result: MediatorLiveData<Resource<MapAddress>>,
    private val repository: DataRepository,
    private val placeId: String
) : Consumer<String> {
    override fun accept(t: String) {
        result.addSource(
            repository.brisavelApi.getAddressByPlaceId(
                t,
                I18n.lastKnownLanguageForRequest,
                placeId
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
                    // Any failure code other than 401, for example 404 or 500, ends here. The
                    // caller sees a NoSuchDataException with no message. The response, the accept
                    // argument and the response error go to sendDataForBugReport.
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
