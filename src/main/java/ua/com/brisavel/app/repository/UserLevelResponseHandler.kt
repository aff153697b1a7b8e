/*
 * Handles a user level response. A success with a body is cached under user_level and flags user
 * data in prefs, and every success updates the scope level and publishes the resource. On failure,
 * a value held in previousCachedResult takes priority over the error, so a 401 leads to logout
 * only when nothing was cached. With no cached value, other failures are mapped through
 * NetworkErrorMapper and sent for a bug report.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.api.NetworkErrorMapper
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserLevelV2
import ua.com.brisavel.app.repository.exception.NeedToLogOutException

internal class UserLevelResponseHandler(
    private val repository: UserRepository,
    private val result: MediatorLiveData<Resource<UserLevelV2>>,
    private val previousCachedResult: AtomicReference<Resource<UserLevelV2>>,
    private val token: String?
) : (ApiResponse<UserLevelV2>) -> Unit {
    public override fun invoke(response: ApiResponse<UserLevelV2>) {
        if (response.isSuccessful) {
            val body: UserLevelV2? = response.body
            if (body != null) {
                val userLevelV2: UserLevelV2 = body
                val userRepository: UserRepository = repository
                userRepository.cache.put("user_level", userLevelV2, userRepository.cache.DELAY_LEVEL, UserLevelV2::class.java.canonicalName!!)
                userRepository.prefs.flagUserData()
            }
            // This runs even when the body is null, so in that case the scope level is updated
            // with null.
            repository.updateScopeUserLevel(body)
            result.setValue(response.toResource())
            return
        }
        // On failure fall back to the previously cached level, if any
        val cached: Resource<UserLevelV2> = previousCachedResult.get()
        if (cached != null) {
            val cashedResource: Resource<UserLevelV2> = cached
            result.setValue(cashedResource)
            // The cached resource is published first, and then its data updates the scope level.
            repository.updateScopeUserLevel(cashedResource.data)
        } else if (response.code == 401) {
            result.setValue(Resource.Companion.error(NeedToLogOutException(), null))
        } else {
            result.setValue(Resource.Companion.error(NetworkErrorMapper.process(response.error), null))
            val userRepository2: UserRepository = repository
            userRepository2.collectAndSendDataForBugReport(response, token!!, response.error, null)
        }
    }
}
