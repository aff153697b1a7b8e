/*
 * Handles a token resource by fetching the user's profile and publishing it into a shared
 * MediatorLiveData. Only a SUCCESS token starts a request; any other status leaves result
 * untouched. A successful response is always published, but it is cached, flagged and pushed to
 * the repository scope only when the user is valid. On failure a held cached profile is
 * republished and pushed to scope. Without one, a 401 maps to a logout error, and other failures
 * map to a network error plus a bug report.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference
import ua.com.brisavel.app.api.NetworkErrorMapper
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.Resource.Companion.error
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n

internal class PersonalInfoHandler(
    private val result: MediatorLiveData<Resource<UserData>>,
    private val repository: UserRepository,
    private val previousCachedResult: AtomicReference<Resource<UserData>>
) : (Resource<String>) -> Unit {

    override fun invoke(token: Resource<String>) {
        when (token.status) {
            Status.SUCCESS -> result.addSource(
                repository.brisavelApi.getUserData(
                    token = token.data!!, lang = I18n.lastKnownLanguageForRequest
                )
            ) { response ->
                when (response.isSuccessful) {
                    true -> {
                        response.body!!.let { user ->
                            if (user.isValid) {
                                repository.cache.put("user_info", user, repository.cache.DELAY_ABOUT_ME, UserData::class.java.canonicalName)
                                repository.prefs.flagUserData()
                                repository.updateScopeUserData(user)
                            }
                        }
                        result.value = response.toResource()
                    }

                    else -> previousCachedResult.get()
                        ?.let { info ->
                            result.value = info
                            repository.updateScopeUserData(userData = info.data)
                        }
                        ?: when (response.code) {
                            401 -> result.value = error(NeedToLogOutException(), null)
                            else -> {
                                // Here the error is derived from the response's own error through
                                // NetworkErrorMapper rather than being a fixed
                                // NoSuchDataException.
                                result.value =
                                    error(NetworkErrorMapper.process(response.error), null)
                                repository.collectAndSendDataForBugReport(response, token.data, response.error, null)
                            }
                        }
                }
            }
            else -> {}
        }
    }
}
