/*
 * Turns a GUID API response into a Resource and publishes it on the shared MediatorLiveData. A
 * success is passed through as is. Failures are sorted by HTTP code and error message into
 * NoSuchDataException, IpCallsExceededException or a generic NetworkError, each published with
 * null data. Every branch sets the value once and then returns, so observers get one emission per
 * response.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.api.NetworkError
import ua.com.brisavel.app.api.model.GuidApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.IpCallsExceededException

internal class GuidResponseHandler(private val result: MediatorLiveData<Resource<GuidApiResponse>>) :
    (ApiResponse<GuidApiResponse>) -> Unit {
    public override fun invoke(response: ApiResponse<GuidApiResponse>) {
        if (response.isSuccessful) {
            result.setValue(response.toResource())
            return
        }
        when (response.code) {
            // A 400 maps to a specific error only when the message matches one of two exact
            // strings. Any other 400 leaves the when block and becomes NetworkError(400).
            400 -> {
                if (response.errorMessage.equals("Account conflict")) {
                    // This case uses the raw error string, while the 404 case uses the parsed
                    // error message.
                    result.setValue(
                        Resource.Companion.error(
                            NoSuchDataException(
                                response.rawErrorString,
                                response.code,
                            ),
                            null,
                        ),
                    )
                    return
                } else if (response.errorMessage.equals("IpCallsExceeded")) {
                    result.setValue(Resource.Companion.error(IpCallsExceededException(), null))
                    return
                }
            }
            404 -> {
                result.setValue(
                    Resource.Companion.error(
                        NoSuchDataException(
                            response.errorMessage,
                            response.code,
                        ),
                        null,
                    ),
                )
                return
            }
        }
        // Any other failure is reported as a generic network error
        result.setValue(Resource.Companion.error(NetworkError(response.code), null))
    }
}
