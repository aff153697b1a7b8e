/*
 * Maps an add-to-wish-list API reply onto result. On success the product's wish-list flag is
 * changed to true in the database, and success is published only after that update emits, through
 * AddToWishListFlagDoneHandler. A 401 reports NeedToLogOutException, and any other code reports
 * NoSuchDataException and files a bug report.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

class AddToWishListResponseHandler(
    private val result: MediatorLiveData<Resource<Boolean>>,
    private val repository: UserRepository,
    private val product: Product,
    private val t: String
) : (ApiResponse<Void>) -> Unit {
    override fun invoke(response: ApiResponse<Void>) {
        when {
            response.isSuccessful -> {
                // result gets no value on this branch; it stays as it was until the database
                // LiveData emits and the done handler runs.
                val resource = repository.changeWishListFlagInDb(product, true)
                result.addSource(resource, AddToWishListFlagDoneHandler(
                    result
                ))
            }
            response.code == 401 -> result.value =
                Resource.error(
                    NeedToLogOutException(),
                    null
                )
            else -> {
                result.value =
                    Resource.error(
                        NoSuchDataException(),
                        null
                    )
                repository.collectAndSendDataForBugReport(
                    response,
                    t,
                    response.error,
                    null
                )
            }
        }
    }
}
