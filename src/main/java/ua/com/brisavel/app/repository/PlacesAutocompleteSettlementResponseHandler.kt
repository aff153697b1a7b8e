/*
 * Converts one settlement autocomplete API response into a `Resource` on the mediator it shares
 * with `PlacesAutocompleteSettlementConsumer`. A success passes through `toResource`, and a 401
 * becomes `NeedToLogOutException` with no report. Any other failure becomes `NoSuchDataException`
 * and is sent for a bug report with the token.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.PlaceAutocompleteSuggestion
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

internal class PlacesAutocompleteSettlementResponseHandler(
    private val result: MediatorLiveData<Resource<List<PlaceAutocompleteSuggestion>>>,
    private val repository: DataRepository,
    private val token: String
) :
    Function1<ApiResponse<List<PlaceAutocompleteSuggestion>>, Unit> {

    override fun invoke(response: ApiResponse<List<PlaceAutocompleteSuggestion>>) {
        if (response.isSuccessful) {
            result.value = response.toResource()
        } else if (response.code == 401) {
            // A 401 sends no bug report; only the log-out error is set.
            result.value = Resource.error(NeedToLogOutException(), null)
        } else {
            // The error is set before the bug report is sent.
            result.value = Resource.error(NoSuchDataException(), null)

            repository.sendDataForBugReport(
                response,
                token,
                response.error,
                null
            )
        }
    }

}
