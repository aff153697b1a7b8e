/*
 * Resolves free-text address input into a MapAddress by calling getAddressByRawText with the
 * accept argument, the last known request language and query. The request's LiveData is added as a
 * source of result. Each response it emits sets result.value once, in whichever branch matches.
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

class AddressByRawQueryConsumer(
    private val result: MediatorLiveData<Resource<MapAddress>>,
    private val repository: DataRepository,
    private val query: String
) : Consumer<String> {
    override fun accept(t: String) {
        result.addSource(
            repository.brisavelApi.getAddressByRawText(
                t,
                I18n.lastKnownLanguageForRequest,
                query
            )
        ) { response ->
            when {
                response.isSuccessful -> {

                    result.value = response.toResource()
                }
                // An unauthorized reply is reported as NeedToLogOutException with null data.
                // Unlike the fallback branch below, it is not passed to sendDataForBugReport.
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
