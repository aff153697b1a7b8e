/*
 * Publishes a payment types response into result and logs how long the request took. A success
 * publishes the resource, and a 401 publishes NeedToLogOutException. Other failures publish
 * NoSuchDataException and report the response with the token.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData

import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.PaymentTypes
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

internal class PaymentTypesResponseHandler(
        private val result: MediatorLiveData<Resource<PaymentTypes>>,
        private val repository: DataRepository,
        private val token: String,
        private val timeBegin: Long
) : (ApiResponse<PaymentTypes>) -> Unit {

    override fun invoke(response: ApiResponse<PaymentTypes>) {
        if (response.isSuccessful) {
            result.value = response.toResource()
        } else {
            if (response.code == 401)
                result.value = Resource.error(NeedToLogOutException(), null)
            else {
                result.value = Resource.error(NoSuchDataException(), null)
                repository.sendDataForBugReport(response, token, error = response.error)
            }
        }
        // This runs after every outcome, success or failure. The duration is the current time
        // minus timeBegin, so a timeBegin of 1000 handled at 1250 logs "250 ms" after
        // repository.timeLog.
        repository.mReporter.appAction(
                repository.timeLog + " | data/paymentTypes | " + (System.currentTimeMillis() - timeBegin) + " ms",
                repository.logTag
        )
    }
}
