/*
 * Exposes push and notification operations as LiveData of Resource results that callers observe.
 * Most methods create a fresh MediatorLiveData and attach the Cognito session token LiveData as a
 * source. Once a token arrives, they either call the API directly or hand off to a consumer object
 * that receives this repository, the output data and the request arguments. API responses become
 * Resource values through toResource and are written into that same output object. The local
 * subscription flag goes to the regular or the disposable database, picked from the current app
 * mode on every call.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import java.text.SimpleDateFormat
import javax.inject.Inject
import javax.inject.Singleton
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.api.BrisavelSource
import ua.com.brisavel.app.echoDebug.BugReportParam
import ua.com.brisavel.app.model.AlertRequestModel
import ua.com.brisavel.app.model.NotificationsCountResponse
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.ServiceNotificationsResponse
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.model.enums.ServiceNotificationType
import ua.com.brisavel.app.persistance.special.asStatefulUpdate
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.repository.source.DefaultLocalDataBaseSource
import ua.com.brisavel.app.repository.source.DisposableDataBaseSource
import ua.com.brisavel.app.repository.source.LocalDataBaseSource
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.ResultObserver

@Singleton
class PushRepository @Inject constructor(
        private val cognito: CognitoSource,
        val brisavelApi: BrisavelSource,

        private val prefs: PreferenceSource,
        private val defaultLocalDataBaseSource: DefaultLocalDataBaseSource,
        private val disposableDataBaseSource: DisposableDataBaseSource,
        private val mScopes: Scopes
) {

    /**
     * Returns the output at once with no value; it is filled only after the session token source
     * emits and SendFcmTokenConsumer handles it.
     */
    fun sendFcmToken(pushToken: String): MediatorLiveData<Resource<SuccessBooleanResponse>> {
        val data = MediatorLiveData<Resource<SuccessBooleanResponse>>()

        data.addSource(
                cognito.sessionToken,
                ResultObserver(data, SendFcmTokenConsumer(data, this, pushToken))
        )

        return data
    }

    fun subscribeOnProductInStock(
            product: Product
    ): MediatorLiveData<Resource<Boolean>> {
        val data = MediatorLiveData<Resource<Boolean>>()

        // A missing id ends the call here: the error is set synchronously and no token source is
        // attached, so no request is made.
        if (product.id == null) {
            data.value = Resource.error("Can not subscribe, because product id is null")
            return data
        }

        data.addSource(
                cognito.sessionToken,
                ResultObserver(data, SubscribeOnProductInStockConsumer(data, this, product))
        )
        return data
    }

    fun unsubscribeFromProductInStock(
            product: Product
    ): MediatorLiveData<Resource<Boolean>> {
        val data = MediatorLiveData<Resource<Boolean>>()

        if (product.id == null) {
            data.value = Resource.error("Can not subscribe, because product id is null")
            return data
        }

        data.addSource(
                cognito.sessionToken,
                ResultObserver(data, UnsubscribeFromProductInStockConsumer(data, this, product))
        )
        return data
    }

    fun getServiceNotifications(
            forTypes: List<ServiceNotificationType>
    ): LiveData<Resource<ServiceNotificationsResponse>> {
        // Joins the types' serial names with commas and no trailing comma, so two types give
        // "first,second"; an empty list gives an empty string, which is still sent.
        val typesStr = StringBuilder()
        forTypes.forEachIndexed { index, type ->
            typesStr.append(type.serialName)
            if (index != forTypes.lastIndex) typesStr.append(",")
        }

        val data = MediatorLiveData<Resource<ServiceNotificationsResponse>>()

        data.addSource(
                cognito.sessionToken,
                ResultObserver(data, { sessionToken ->
                    val apiResponse = brisavelApi.getServiceNotifications(
                            sessionToken!!,
                            I18n.lastKnownLanguageForRequest,
                            typesStr.toString()
                    )

                    // The API LiveData becomes a second source of the same output, so the server
                    // result, converted by toResource, is what observers then receive.
                    data.addSource(apiResponse) { data.value = it.toResource() }
                })
        )

        return data
    }

    fun getServiceNotificationsCount(
            forTypes: List<ServiceNotificationType>
    ): LiveData<Resource<NotificationsCountResponse>> {
        // Same comma join as in getServiceNotifications; here the list goes to the messages count
        // endpoint.
        val typesStr = StringBuilder()
        forTypes.forEachIndexed { index, type ->
            typesStr.append(type.serialName)
            if (index != forTypes.lastIndex) typesStr.append(",")
        }

        val data = MediatorLiveData<Resource<NotificationsCountResponse>>()

        data.addSource(
                cognito.sessionToken,
                ResultObserver(data, { sessionToken ->
                    val apiResponse = brisavelApi.getMessagesCount(
                            sessionToken!!,
                            I18n.lastKnownLanguageForRequest,
                            typesStr.toString()
                    )

                    data.addSource(apiResponse) { data.value = it.toResource() }
                })
        )

        return data
    }

    /**
     * The ids are handed to NotifyNotificationsReadConsumer together with this repository and the
     * output, which that consumer fills once the token is present.
     */
    fun notifyNotificationsRead(ids: List<String>): LiveData<Resource<SuccessBooleanResponse>> {
        val data = MediatorLiveData<Resource<SuccessBooleanResponse>>()

        data.addSource(
                cognito.sessionToken,
                ResultObserver(data, NotifyNotificationsReadConsumer(data, this, ids))
        )

        return data
    }

    fun clearAllNotifications(): LiveData<Resource<SuccessBooleanResponse>> {
        val data = MediatorLiveData<Resource<SuccessBooleanResponse>>()

        data.addSource(
                cognito.sessionToken,
                ResultObserver(data, { sessionToken ->
                    val apiResponse = brisavelApi.clearAllNotifications(sessionToken!!, I18n.lastKnownLanguageForRequest)

                    data.addSource(apiResponse) { data.value = it.toResource() }
                })
        )

        return data
    }

    /**
     * Internal so other classes in this module can call it; it needs no session token and writes
     * only to the local database chosen by dataBaseSource.
     */
    internal fun changeSubscribedOnStockFlagInDb(
            product: Product,
            subscribed: Boolean
    ): MediatorLiveData<Resource<Boolean>> {
        val data = MediatorLiveData<Resource<Boolean>>()

        data.addSource(
                dataBaseSource.changeSubscribedOnStockFlag(product, subscribed.asStatefulUpdate()),
                ResultObserver(data, {
                    data.value = Resource.success(it)
                })
        )

        return data
    }

    /**
     * Unlike the other calls, this one does not wait for a session token; the alert goes straight
     * to the API and DebugAlertResultHandler writes the outcome.
     */
    fun sendDebugAlert(alert: AlertRequestModel): LiveData<Resource<Void>> {
        val data = MediatorLiveData<Resource<Void>>()

        val apiResponse = brisavelApi.sendDebugAlert(alert)
        data.addSource(apiResponse, DebugAlertResultHandler(data))

        return data
    }

    /**
     * Read on each access, so a mode change is seen at once; the cast throws ClassCastException if
     * the AppMode key yields another scope type.
     */
    private val appMode: Scopes.AppModeScope.AppMode
        get() = (mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope).appMode

    // Any mode other than regular works against the disposable database
    private val dataBaseSource: LocalDataBaseSource
        get() = if (appMode == Scopes.AppModeScope.AppMode.REGULAR) defaultLocalDataBaseSource else disposableDataBaseSource

    /**
     * Builds a bug report from the response, the stored Cognito email and user guid, the token, a
     * timestamp and optional extra data, then sends it without reporting a result back to the
     * caller.
     */
    internal fun <T : Any> collectAndSendDataForBugReport(
            response: ApiResponse<T>,
            token: String,
            err: Throwable? = null,
            params: BugReportParam?
    ) {
        val data = ActivityUtils.composeDataForBugReport(
                response.error?.stackTrace?.toString(),
                prefs.userEmailFromCognito,
                prefs.userGuid,
                token,
                response.body?.toString(),
                null,
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", I18n.lastKnownLocale).format(System.currentTimeMillis()),
                null,
                response.rawResponse,
                response.error?.message,
                response.error?.cause.toString(),
                response.error?.suppressed.toString(),
                response.error?.localizedMessage,
                response.rawErrorString,
                err,
                params
        )

        // Observing forever with an empty lambda activates the returned LiveData without a
        // lifecycle owner; the result is ignored.
        brisavelApi.sendDebugData(data).observeForever { }
    }
}
