/*
 * Publishes a version 2 payment types response into result. A success publishes the resource, and
 * a 401 publishes NeedToLogOutException. Other failures publish NoSuchDataException and send a bug
 * report with the token. The handler then logs the elapsed time under the paymentTypesV2 label.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData

import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.PaymentTypes
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

internal class PaymentTypesV2ResponseHandler(
        private val result: MediatorLiveData<Resource<PaymentTypes>>,
        private val repository: DataRepository,
        private val token: String,
        private val timeBegin: Long
) : (ApiResponse<PaymentTypes>) -> Unit {

    override fun invoke(response: ApiResponse<PaymentTypes>) {
        if (response.isSuccessful) {
            result.value = response.toResource()
        } else {
            // The 401 case sets the log-out error without sending a report.
            if (response.code == 401)
                result.value = Resource.error(NeedToLogOutException(), null)
            else {
                result.value = Resource.error(NoSuchDataException(), null)
                repository.sendDataForBugReport(response, token, error = response.error)
            }
        }
        // This is logged on every outcome. The ms value is System.currentTimeMillis minus
        // timeBegin, so it covers the whole span from when the caller captured timeBegin up to
        // this handling.
        repository.mReporter.appAction(
                repository.timeLog + " | data/paymentTypesV2 | " + (System.currentTimeMillis() - timeBegin) + " ms",
                repository.logTag
        )
    }
}
