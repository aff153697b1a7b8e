/*
 * Maps an add-wishes API reply onto result in the same way as the single-product handler, but for
 * the whole ids batch. On success pkgUpdateWishListFlag is called with ids and true, and success
 * is published after it emits. A 401 reports NeedToLogOutException, and other codes report
 * NoSuchDataException plus a bug report.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

class AddWishesResponseHandler(
    private val result: MediatorLiveData<Resource<Boolean>>,
    private val repository: UserRepository,
    private val ids: List<String>,
    private val t: String
) : (ApiResponse<SuccessBooleanResponse>) -> Unit {
    override fun invoke(response: ApiResponse<SuccessBooleanResponse>) {
        when {
            response.isSuccessful -> {
                // The SuccessBooleanResponse body is not read; only isSuccessful chooses this
                // branch.
                val resource = repository.dataBaseSource.pkgUpdateWishListFlag(ids, true)
                result.addSource(resource, AddWishesFlagDoneHandler(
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
                // The bug report receives t rather than ids, so the batch contents are not part of
                // it.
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
