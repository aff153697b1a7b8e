/*
 * Sets the express infoblock result from one response. Success is converted with toResource. Code
 * 401 is checked only after success fails and yields an error holding NeedToLogOutException;
 * everything else yields an error holding NoSuchDataException.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.ExpressInfoblockResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

internal class ExpressInfoblockHandler(private val result: MediatorLiveData<Resource<ExpressInfoblockResponse>>,
                                       private val repository: DataRepository,
                                       private val t: String) : (ApiResponse<ExpressInfoblockResponse>) -> Unit {
    override fun invoke(response: ApiResponse<ExpressInfoblockResponse>) {
        if (response.isSuccessful) {
            result.value = response.toResource()
        } else if (response.code == 401) {
            result.value = Resource.error<ExpressInfoblockResponse>(NeedToLogOutException(), null)
        } else {
            // Error values carry null data, and only this branch passes the response, t and its
            // error to sendDataForBugReport; no duration is logged.
            result.value = Resource.error<ExpressInfoblockResponse>(NoSuchDataException(), null)
            repository.sendDataForBugReport(response, t, response.error, null)
        }
    }
}
