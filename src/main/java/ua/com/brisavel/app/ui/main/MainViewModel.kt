/*
 * Serves the main screen by passing through LiveData from the user, content, billing, push, cache
 * and preference sources, mostly as one-line delegations. personalOffers reduces the for-you
 * content to a single top-level banner carousel or an error. An observer registered in init turns
 * every notification service state into an unread count and is removed through a clear action.
 * Fire-and-forget requests discard their results and only subscribe, via observeUntilComplete or
 * observeForever. checkIfPossibleToShowLevel answers from the user scope when it can and otherwise
 * waits for the server level.
 */
package ua.com.brisavel.app.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import javax.inject.Inject
import ua.com.brisavel.app.model.BannerCarouselType
import ua.com.brisavel.app.model.BannersCarouselInfoBlock
import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.HomeStructureItem
import ua.com.brisavel.app.model.InfoBlockTitle
import ua.com.brisavel.app.model.Offer
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.model.UserLevelV2
import ua.com.brisavel.app.model.UserStatRequest
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.model.utils.extractType
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.PushRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CacheSource
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.services.AccountNotificationsService
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.account.level.data.canDisplayLevel
import ua.com.brisavel.app.utils.StringUtils
import ua.com.brisavel.app.utils.common.Reporter
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.widget.NavigationBar

class MainViewModel @Inject constructor(
    private val data: DataRepository,
    private val billingRepository: BillingRepository,
    private val pushRepository: PushRepository,
    private val accountNotificationsService: AccountNotificationsService,
    private val prefs: PreferenceSource,
    private val user: UserRepository,
    private val cognito: CognitoSource,
    private val cache: CacheSource,
    private val mReporter: Reporter,
    private val mScopes: Scopes
) : BaseMvvmViewModel() {

    /**
     * Public mutable field with no logic here; nothing in this class reads or writes it.
     */
    var currentSection: NavigationBar.Section? = null

    /**
     * Guards against registering notificationsObserver twice and lets the clear action know
     * whether there is anything to remove.
     */
    private var notificationsObserving = false
    /**
     * Reads 0 until the notification service emits its first state.
     */
    private val notificationsCount = MutableLiveData(0)
    /**
     * Replaces the count on every service state with that state's allUnreadNotifications total.
     */
    private val notificationsObserver = Observer { state: AccountNotificationsService.State ->
        notificationsCount.value = state.allUnreadNotifications()
    }

    /**
     * Registering at construction keeps the unread count live for the whole lifetime of the
     * ViewModel.
     */
    init {
        observeAccountNotifications()
    }

    // User
    fun signOut() {
        cognito.signOut()
    }

    fun getCognitoToken(): LiveData<Resource<String>> {
        return cognito.sessionToken
    }

    fun getPersonalInfoFromCache(): LiveData<Resource<UserData>> {
        return user.personalInfo
    }

    /**
     * Unlike getPersonalInfoFromCache, which reads the personalInfo property, this calls
     * forceGetPersonalInfo on every invocation.
     */
    fun getPersonalInfoFromServer(): LiveData<Resource<UserData>> {
        return user.forceGetPersonalInfo()
    }

    fun updatePersonalInfoFromUrl(): LiveData<Resource<UserData>> {
        return user.updatePersonalInfoFromUrl()
    }

    fun getUserLevelFromCache(): LiveData<Resource<UserLevelV2>> {
        return user.userLevelV2
    }

    fun getUserLevelFromServer(): LiveData<Resource<UserLevelV2>> {
        return user.forceGetUserLevel()
    }

    fun getOffer(offerId: String): LiveData<Resource<Offer>> {
        return data.getOffer(offerId)
    }

    fun getInfoBlockTitle(infoBlockId: String): LiveData<Resource<InfoBlockTitle>> {
        return data.getInfoBlockTitle(infoBlockId)
    }

    fun getCatalogForCheck(catalogId: String): LiveData<Resource<CatalogCategory>> {
        return data.getCatalogSubCatalogs(catalogId)
    }

    fun personalOffers(): LiveData<Resource<HomeStructureItem<BannersCarouselInfoBlock>>> {
        // The mediator only sets a value on SUCCESS or ERROR, so observers receive nothing while
        // the source is in any other status.
        val transformed: MediatorLiveData<Resource<HomeStructureItem<BannersCarouselInfoBlock>>> = MediatorLiveData()
        transformed.addSource(user.getForYouContent(false)) {
            when (it.status) {
                // Takes the first carousel whose extracted type is TOP_LEVEL; for carousels
                // [other, TOP_LEVEL, TOP_LEVEL] the second one wins. Null data, no carousels, or
                // no TOP_LEVEL match all produce the NoSuchDataException error.
                Status.SUCCESS -> transformed.value = it.data?.bannerCarousels?.firstOrNull {
                    carousel -> carousel.extractType() == BannerCarouselType.TOP_LEVEL
                }
                    ?.let { carousel -> Resource.success(carousel) }
                    ?: Resource.error(
                        NoSuchDataException(
                            "Banners are null or empty. Check response"
                        )
                    )

                // Substitutes a bare RuntimeException when the source carries no error, so the
                // emitted error is never null.
                Status.ERROR -> transformed.value = Resource.error(it.error ?: RuntimeException())
                else -> { }
            }
        }
        return transformed
    }

    fun hasUserGuid(): Boolean {
        // False when the stored guid is absent or empty.
        return StringUtils.isNotEmpty(prefs.userGuid)
    }

    fun getUserGuid(): String? {
        return prefs.userGuid
    }

    // Cart
    val cartItemsCount: LiveData<Int>
        get() = billingRepository.getLocalCartItemsCount()

    // Notifications
    val accountNotificationsCount: LiveData<Int>
        get() = notificationsCount

    // Push tokens
    fun registerPushToken(pushToken: String): LiveData<Resource<SuccessBooleanResponse>> {
        return pushRepository.sendFcmToken(pushToken)
    }

    fun notifyServiceNotificationOpened(notificationId: String): LiveData<Resource<SuccessBooleanResponse>> {
        // Wraps the single id in a list for the batch read call.
        return pushRepository.notifyNotificationsRead(listOf(notificationId))
    }

    fun sendUserStat(stat: UserStatRequest) {
        // The result is discarded; observeUntilComplete only subscribes until the request
        // completes.
        user.sendUserStat(stat).observeUntilComplete { /*nothing*/ }
    }

    fun migrateVersion(version: String, callback: (newVersion: String) -> Unit) {
        // The callback runs only on SUCCESS with a non-null version; errors and missing versions
        // are ignored silently.
        user.migrateVersion(version).observeUntilComplete {
            when (it.status) {
                Status.SUCCESS -> it.data?.version?.let(callback)
                else -> { }
            }
        }
    }

    fun sendBugReport(message: String) {
        user.sendBugReport(message)
    }

    fun updatePersonalData(userData: UserData) {
        // The result is discarded.
        user.updatePersonalInfo(userData).observeForever { /*nothing*/ }
    }

    fun saveLanguage(language: String) {
        prefs.setLanguage(language)
    }

    fun clearPersonalMainContent() {
        cache.deleteByName("personal_main_content")
    }

    fun clearLanguageRelatedCache() {
        // Only these two named entries are removed.
        cache.deleteByName("data_new_products_title")
        cache.deleteByName("data_preferences")
    }

    fun checkHint(callback: (Boolean) -> Unit) {
        // Missing preference values count as false.
        val isHintShown = prefs.mainCatalogHintShown ?: false
        val isNewUser = prefs.newUserFlag ?: false

        // True only for a new user who has not yet seen the hint, e.g. hintShown null and
        // newUserFlag true gives true.
        callback(!isHintShown && isNewUser)
    }

    fun closeHint() {
        // From here on, checkHint reports false.
        prefs.setMainCatalogHintShown(true)
    }

    fun checkIfPossibleToShowLevel(level: String, callback: (Boolean) -> Unit) {
        // Opens the user scope if needed and casts it to UserScope, then reads its cached level.
        val currentLevelName: UserLevelV2? =
            (mScopes.getOrOpenScope(Scopes.ScopeKey.User) as Scopes.UserScope).level

        // A cached level answers synchronously; without one, the level is fetched from the server.
        if (currentLevelName != null) {
            callback(currentLevelName.canDisplayLevel(level))
        } else {
            // The value returned by observeUntilComplete is handed to addOnClearAction, which ties
            // this subscription to the ViewModel being cleared.
            addOnClearAction(getUserLevelFromServer().observeUntilComplete {
                when (it.status) {
                    Status.SUCCESS -> {
                        val data = it.data
                        if (data != null) {
                            val conditionResult =
                                data.canDisplayLevel(level)

                            callback(conditionResult)
                        } else {
                            // A successful response without data is treated as not displayable.
                            callback(false)
                        }
                    }

                    // Errors also answer false, while other statuses leave the callback waiting.
                    Status.ERROR -> callback(false)
                    else -> { }
                }
            })
        }
    }

    private fun observeAccountNotifications() {
        // Registration is idempotent through the flag.
        if (!notificationsObserving) {
            accountNotificationsService.state().observeForever(notificationsObserver)
            notificationsObserving = true
            mReporter.appAction("observeAccountNotifications -> observer added", logTag)
        }

        // A clear action is added on every call, even when the observer was already registered;
        // the flag turns every removal after the first into a no-op.
        addOnClearAction {
            if (notificationsObserving) {
                accountNotificationsService.state().removeObserver(notificationsObserver)
                notificationsObserving = false
                mReporter.appAction("observeAccountNotifications -> observer removed", logTag)
            }
        }
    }
}
