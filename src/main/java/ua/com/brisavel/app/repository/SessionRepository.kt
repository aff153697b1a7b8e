/*
 * Builds a LiveData QR payload. A cached app token that has not expired is emitted at once.
 * Otherwise the Cognito session token is observed, exchanged through BrisavelSource for an app
 * token, and that token is cached. If no token is obtained, the stored user GUID is emitted as a
 * success value.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import javax.inject.Inject
import javax.inject.Singleton
import ua.com.brisavel.app.api.BrisavelSource
import ua.com.brisavel.app.model.AppToken
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.Logger

@Singleton
class SessionRepository @Inject constructor(
        private val cognito: CognitoSource,
        private val brisavel: BrisavelSource,
        private val prefs: PreferenceSource
) {
    /**
     * Shared by all callers because the class is a singleton; it is set only from a successful
     * response and never cleared here.
     */
    private var cachedToken: AppToken? = null

    fun getQr(): LiveData<Resource<String>> = MediatorLiveData<Resource<String>>().also { data ->
        cachedToken?.let {
            if (!it.isExpired) {
                data.value = Resource.success(it.token)
                // Leaving the also block skips observing the session, so no request is made.
                return@also
            }
        }

        data.addSource(cognito.sessionToken) {
            when (it.status) {
                Status.SUCCESS -> {

                    // it.data is asserted non-null on SUCCESS.
                    data.addSource(brisavel.getAppToken(it.data!!, I18n.lastKnownLanguageForRequest)) { response ->
                        // Falls back to the stored user GUID when no app token is available
                        val userGuid = prefs.userGuid
                        if (response.isSuccessful) {
                            // If the body's data is null, cachedToken becomes null and the GUID is
                            // emitted.
                            cachedToken = response.body!!.data
                            data.value = Resource.success(cachedToken?.token ?: userGuid)
                        } else if(response.code == 401) {
                            // Only a 401 becomes an error; 501 and every other failure fall back
                            // to the GUID.
                            data.value = Resource.error(NeedToLogOutException(), null)
                        } else if(response.code == 501) {
                            data.value = Resource.success(prefs.userGuid)
                        } else {
                            data.value = Resource.success(prefs.userGuid)
                        }
                        Logger.log("SessionRepository Status.SUCCESS response.code is ${response.code}")
                    }
                }
                Status.ERROR -> {
                    Logger.log("SessionRepository Status.ERROR ")
                    // A session failure is reported as success with the GUID, not as an error.
                    data.value = Resource.success(prefs.userGuid)
                }
                Status.LOADING ->
                    data.value = Resource.loading(null)
            }
        }
    }
}
