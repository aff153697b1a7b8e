/*
 * Central data access point for user features: each public method builds a MediatorLiveData of
 * Resource, attaches one or more sources to it and returns it, and because MediatorLiveData only
 * listens to its sources while it has an active observer, nothing runs until the caller observes
 * it. Most server calls attach cognito.sessionToken wrapped in a ResultObserver around a
 * request-specific consumer that is given the result and this repository, so the
 * token-to-request-to-publish steps live in those consumers. Cached resources are first read with
 * cache.getAndSetBlocking under a string key, and only an ERROR status or a SUCCESS flagged
 * isShouldUpdate goes on to the remote path, with the stale value kept in an AtomicReference for
 * the consumer. Local storage goes through dataBaseSource, picked on each access from the AppMode
 * scope, while user data and level are written into the User scope of Scopes.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import java.text.SimpleDateFormat
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.api.BrisavelSource
import ua.com.brisavel.app.api.model.CatalogProductsBody
import ua.com.brisavel.app.api.model.GuidApiResponse
import ua.com.brisavel.app.api.model.SalesHistoryResponse
import ua.com.brisavel.app.echoDebug.BugReportParam
import ua.com.brisavel.app.model.AddProductToUserListsBody
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.CreateUserWishListRequestModel
import ua.com.brisavel.app.model.CreditCard
import ua.com.brisavel.app.model.EditUserWishListRequestModel
import ua.com.brisavel.app.model.ForYouContent
import ua.com.brisavel.app.model.MigrateVersion
import ua.com.brisavel.app.model.Offers
import ua.com.brisavel.app.model.Preferences
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.QRAuthResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.Sales
import ua.com.brisavel.app.model.SavedAddresses
import ua.com.brisavel.app.model.SearchHistory
import ua.com.brisavel.app.model.SearchHistoryEntity
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.model.SuccessCustomAddressSaveResponse
import ua.com.brisavel.app.model.UserAddress
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.model.UserExpense
import ua.com.brisavel.app.model.UserLevel
import ua.com.brisavel.app.model.UserLevelV2
import ua.com.brisavel.app.model.UserStatRequest
import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.model.WishList
import ua.com.brisavel.app.model.WishSearchBody
import ua.com.brisavel.app.model.cache.UserExpenseCache
import ua.com.brisavel.app.model.enums.DataSource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.persistance.data.addresses.HistoryAddressEntity
import ua.com.brisavel.app.persistance.data.addresses.UserAddressEntity
import ua.com.brisavel.app.persistance.special.asStatefulUpdate
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.source.CacheSource
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.repository.source.DefaultLocalDataBaseSource
import ua.com.brisavel.app.repository.source.DisposableDataBaseSource
import ua.com.brisavel.app.repository.source.LocalDataBaseSource
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiRequest
import ua.com.brisavel.app.ui.main.catalog.sort.data.SortMethod
import ua.com.brisavel.app.ui.main.catalog.sort.utils.asSortApiRequest
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.Logger
import ua.com.brisavel.app.utils.ResultObserver
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.observeUntilResponse

/**
 * One instance is shared app-wide through injection, so its sources, cache and scopes are shared
 * by every caller; the brisavelApi, prefs and cache fields are internal so that consumer classes
 * and companion helpers can reach them through the repository reference.
 */
@Singleton
class UserRepository @Inject constructor(
    private val cognito: CognitoSource,
    internal val brisavelApi: BrisavelSource,
    internal val prefs: PreferenceSource,
    internal val cache: CacheSource,
    private val defaultLocalDataBaseSource: DefaultLocalDataBaseSource,
    private val disposableDataBaseSource: DisposableDataBaseSource,
    private val mScopes: Scopes,
) {
    /**
     * Tag used by Logger calls in this class, such as the one in getUserExpenseByPeriod.
     */
    private val logTag = logTag()

    /**
     * Each read calls getPersonalInfo again, so every access builds a new MediatorLiveData with
     * its own cache subscription rather than sharing one stream.
     */
    val personalInfo: LiveData<Resource<UserData>> @JvmName("personalInfo") get() = getPersonalInfo()

    /**
     * Cache-first read of the user profile under the "user_info" key; the unchecked cast of the
     * cached data to UserData is why the warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    fun getPersonalInfo(): LiveData<Resource<UserData>> {
        val result = MediatorLiveData<Resource<UserData>>()
        // Holds the stale cached value so the remote path can still use it; the AtomicReference is
        // shared between the cache observer and the handler added later.
        val previousCachedResult = AtomicReference<Resource<UserData>>()
        // getAndSetBlocking is typed for UserData, yet the data is still cast below, so the
        // emitted Resource carries untyped data plus an isShouldUpdate flag.
        result.addSource(cache.getAndSetBlocking<UserData>("user_info")) {
            when (it.status) {
                Status.SUCCESS -> {
                    val cachedResource = Resource(it.status, it.data as UserData?, null)
                    // The !! makes a SUCCESS emission without the isShouldUpdate flag throw a
                    // NullPointerException. False means the cached copy is fresh and is published
                    // as is; true means it is stale, so it is stored and a refresh is started.
                    if (!it.isShouldUpdate!!) {
                        // setValue publishes synchronously, which requires the main thread, where
                        // LiveData observers are called anyway.
                        result.setValue(cachedResource)
                    } else {
                        previousCachedResult.set(cachedResource)
                        // The stale copy is not published here; it is only handed to
                        // PersonalInfoHandler through previousCachedResult.
                        getPersonalInfoFromUrlOrDb(result, previousCachedResult)
                    }

                }
                // A failed cache read falls back to the remote path with an empty
                // previousCachedResult. LOADING and any other status are ignored, so the result
                // stays unset until the cache settles.
                Status.ERROR -> {
                    getPersonalInfoFromUrlOrDb(result, previousCachedResult)
                }
                else -> {
                }
            }
        }
        return result
    }

    /**
     * Links a session to the signed-in user; sessionId goes to ConfirmAuthWebConsumer, which runs
     * once the Cognito session token arrives.
     */
    fun confirmAuthWEB(sessionId: String): LiveData<Resource<QRAuthResponse>> {
        val result = MediatorLiveData<Resource<QRAuthResponse>>()
        // ResultObserver receives each sessionToken emission and passes it to the consumer
        // together with the shared result; this pattern repeats in most methods below.
        result.addSource(cognito.sessionToken, ResultObserver(result, ConfirmAuthWebConsumer(result, this, sessionId)))
        return result
    }

    /**
     * Skips the cache entirely and goes straight to the remote path, with an empty AtomicReference
     * because there is no stale value to fall back on.
     */
    fun forceGetPersonalInfo(): LiveData<Resource<UserData>> {
        val result = MediatorLiveData<Resource<UserData>>()
        getPersonalInfoFromUrlOrDb(result, AtomicReference())
        return result
    }

    /**
     * Same forced path as forceGetPersonalInfo, but for the level through UserLevelConsumer; the
     * cache is neither read nor checked first.
     */
    fun forceGetUserLevel(): LiveData<Resource<UserLevelV2>> {
        val result = MediatorLiveData<Resource<UserLevelV2>>()
        getUserLevelFromUrlOrDb(result, AtomicReference())
        return result
    }

    /**
     * Unlike most calls, this needs no Cognito session: it authenticates with an API key from
     * Firebase Remote Config and looks the user up by email or phone number.
     */
    @Suppress("SameParameterValue")
    fun getUserGuid(
        email: String?,
        phoneNumber: String?,
        silent: Boolean = false
    ): MediatorLiveData<Resource<GuidApiResponse>> {
        val result = MediatorLiveData<Resource<GuidApiResponse>>()
        // LOADING is published before the request, so observers see progress at once.
        result.setValue(Resource.loading(null))

        // The key is read on every call, so a Remote Config update takes effect on the next lookup
        // without restarting.
        val apiKey = Firebase.remoteConfig.getString("xApiKey")
        val response = brisavelApi.getGuidV2(
            xApiKey = apiKey,
            email = email,
            phoneNumber = phoneNumber,
            isSilent = silent,
            lang = I18n.lastKnownLanguageForRequest
        )
        // GuidResponseHandler receives the raw API response directly, with no ResultObserver in
        // between.
        result.addSource(response, GuidResponseHandler(result))
        return result
    }

    /**
     * The pin code check is sent together with the session token by ConfirmPhoneConsumer; the Void
     * resource carries only the status.
     */
    fun confirmPhone(pinCode: String, phone: String): MediatorLiveData<Resource<Void>> {
        val result = MediatorLiveData<Resource<Void>>()
        result.addSource(
            cognito.sessionToken, ResultObserver(
                result, ConfirmPhoneConsumer(
                    result,
                    this,
                    phone,
                    pinCode
                )
            )
        )
        return result
    }

    /**
     * Email counterpart of confirmPhone, built the same way with ConfirmEmailConsumer.
     */
    @Suppress("unused")
    fun confirmEmail(pinCode: String, email: String): MediatorLiveData<Resource<Void>> {
        val result = MediatorLiveData<Resource<Void>>()
        result.addSource(
            cognito.sessionToken, ResultObserver(
                result, ConfirmEmailConsumer(
                    result,
                    this,
                    email,
                    pinCode
                )
            )
        )
        return result
    }

    /**
     * Either email or phoneNumber may be null; both are forwarded unchanged to AuthCodeConsumer,
     * which receives them along with the session token.
     */
    fun getAuthCode(email: String?, phoneNumber: String?): MediatorLiveData<Resource<Void>> {
        val result = MediatorLiveData<Resource<Void>>()
        result.addSource(
            cognito.sessionToken, ResultObserver(
                result, AuthCodeConsumer(
                    result,
                    this,
                    email,
                    phoneNumber
                )
            )
        )
        return result
    }

    /**
     * Older level request returning UserLevel, with no cache step, unlike getUserLevelV2.
     */
    @Suppress("unused")
    fun getUserLevel(): LiveData<Resource<UserLevel>> {
        val result = MediatorLiveData<Resource<UserLevel>>()
        result.addSource(cognito.sessionToken, ResultObserver(result, UserLevelV1Consumer(result, this)))
        return result
    }

    /**
     * Property form of getUserLevelV2; like personalInfo, each read builds a new result and a new
     * cache subscription.
     */
    val userLevelV2: LiveData<Resource<UserLevelV2>> @JvmName("userLevelV2") get() = getUserLevelV2()

    /**
     * Cache-first read of the level under "user_level", following the same fresh, stale and error
     * branches as getPersonalInfo.
     */
    fun getUserLevelV2(): LiveData<Resource<UserLevelV2>> {
        val result = MediatorLiveData<Resource<UserLevelV2>>()
        val previousCachedResult = AtomicReference<Resource<UserLevelV2>>()

        result.addSource(cache.getAndSetBlocking<UserLevelV2>("user_level")) {
            when (it.status) {
                Status.SUCCESS -> {
                    val cachedResource = Resource(it.status, it.data as UserLevelV2?, null)
                    // As elsewhere, the !! throws if a SUCCESS emission lacks isShouldUpdate.
                    if (!it.isShouldUpdate!!) {
                        result.value = cachedResource
                    } else {
                        previousCachedResult.set(cachedResource)
                        getUserLevelFromUrlOrDb(result, previousCachedResult)
                    }

                    // Runs after both SUCCESS branches, fresh or stale, before any remote result
                    // arrives; it does not run on ERROR.
                    prefs.flagUserData()
                }
                Status.ERROR -> {
                    getUserLevelFromUrlOrDb(result, previousCachedResult)
                }
                else -> {
                }
            }
        }
        return result
    }

    /**
     * Cache-first offers under "user_offers", following the same branching as getPersonalInfo.
     */
    @Suppress("UNCHECKED_CAST")
    fun getOffers(): LiveData<Resource<Offers>> {
        val result = MediatorLiveData<Resource<Offers>>()
        val previousCachedResult = AtomicReference<Resource<Offers>>()
        result.addSource(cache.getAndSetBlocking<Offers>("user_offers")) {
            when (it.status) {
                Status.SUCCESS -> {
                    // Unlike the other cached reads, this keeps the cache emission's error in the
                    // published resource instead of passing null.
                    val cachedResource = Resource(it.status, it.data as Offers?, it.error)
                    if (!it.isShouldUpdate!!) {
                        result.value = cachedResource
                    } else {
                        previousCachedResult.set(cachedResource)
                        getOffersFromUrlOrDb(result, previousCachedResult)
                    }
                }
                Status.ERROR -> {
                    getOffersFromUrlOrDb(result, previousCachedResult)
                }
                else -> {
                }
            }
        }
        return result
    }

    /**
     * Property getter that does the work of a method: each read starts a new cache-first load
     * under "user_preferences".
     */
    @Suppress("UNCHECKED_CAST")
    val preferences: LiveData<Resource<Preferences>> get() {
        val result = MediatorLiveData<Resource<Preferences>>()
        val previousCachedResult = AtomicReference<Resource<Preferences>>()
        result.addSource(cache.getAndSetBlocking<Preferences>("user_preferences")) {
            when (it.status) {
                Status.SUCCESS -> {
                    val cachedResource = Resource(it.status, it.data as Preferences?, null)
                    if (!it.isShouldUpdate!!) {
                        // Only the fresh-cache case is tagged DATA_BASE, so observers can tell a
                        // cached answer from one produced by PreferencesConsumer.
                        cachedResource.source = DataSource.DATA_BASE
                        result.value = cachedResource
                    } else {
                        previousCachedResult.set(cachedResource)
                        getPreferencesFromUrlOrDb(result, previousCachedResult)
                    }
                }
                Status.ERROR -> {
                    getPreferencesFromUrlOrDb(result, previousCachedResult)
                }
                else -> {
                }
            }
        }
        return result
    }

    /**
     * First catalog page, cached under "first_page_products". Unlike the other cached reads, no
     * stale value is kept: a stale cache is replaced by LOADING and a fresh load.
     */
    @Suppress("UNCHECKED_CAST")
    fun getFirstPageProducts(): LiveData<Resource<CatalogProductsResponse>> {
        val result = MediatorLiveData<Resource<CatalogProductsResponse>>()
        result.addSource(cache.getAndSetBlocking<CatalogProductsResponse>("first_page_products")) {
            when (it.status) {
                Status.SUCCESS -> {
                    val cachedResource =
                        Resource(it.status, it.data as CatalogProductsResponse?, null)
                    // Fresh cache is published as the final value; stale cache is dropped in
                    // favour of LOADING.
                    if (!it.isShouldUpdate!!) {
                        result.value = cachedResource
                    } else {
                        // The stale data is not shown while the reload runs; observers get
                        // Resource.loading(null) until FirstPageProductsRemoteConsumer publishes.
                        result.setValue(Resource.loading(null))
                        firstPageProductsLoadFromRemote(result, this)
                    }
                }
                // Here this is the repository, not the Observer, because Kotlin lambdas do not
                // rebind this.
                Status.ERROR -> {
                    firstPageProductsLoadFromRemote(result, this)
                }
                else -> {
                }
            }
        }
        return result
    }

    /**
     * Loads page 0 with 10 items sorted by popularity through getNewProducts, and hands its output
     * to FirstPageProductsRemoteConsumer, which also gets the repository.
     */
    private fun firstPageProductsLoadFromRemote(
        result: MediatorLiveData<Resource<CatalogProductsResponse>>,
        repository: UserRepository
    ) {
        // The inner LiveData from getNewProducts starts with LOADING, so ResultObserver may see a
        // LOADING emission before the data.
        result.addSource(
            getNewProducts(
                0,
                10,
                CatalogProductsBody(filters = FilterApiRequest(sorts = SortMethod.POPULARITY.asSortApiRequest()))
            ),
            ResultObserver(result, FirstPageProductsRemoteConsumer(repository, result))
        )
    }

    /**
     * Sends the edited UserData once a session token is available; the work is done by
     * PersonalInfoUpdateConsumer.
     */
    fun updatePersonalInfo(data: UserData): LiveData<Resource<UserData>> {
        val result = MediatorLiveData<Resource<UserData>>()
        result.addSource(
            cognito.sessionToken, ResultObserver(
                result, PersonalInfoUpdateConsumer(
                    result,
                    this,
                    data
                )
            )
        )
        return result
    }

    /**
     * Same flow as updatePersonalInfo through PersonalInfoSaveConsumer; the two calls differ only
     * in which consumer handles the token.
     */
    fun updatePersonalInfoAndSave(data: UserData): LiveData<Resource<UserData>> {
        val result = MediatorLiveData<Resource<UserData>>()
        result.addSource(
            cognito.sessionToken, ResultObserver(
                result, PersonalInfoSaveConsumer(
                    result,
                    this,
                    data
                )
            )
        )
        return result
    }

    /**
     * Reloads the profile with the current Cognito session and, on a valid reply, refreshes the
     * "user_info" cache, the prefs flag and the User scope before publishing.
     */
    fun updatePersonalInfoFromUrl(): LiveData<Resource<UserData>> {
        val result = MediatorLiveData<Resource<UserData>>()
        // Read synchronously; if there is no session or no ID token, no request is made and the
        // result never gets a value.
        val user = cognito.cognitoUserSession
        // The ID token's JWT is sent as the auth token, together with the last known request
        // language.
        user?.idToken?.jwtToken?.let { idToken ->
            brisavelApi.getUserData(
                idToken,
                I18n.lastKnownLanguageForRequest
            ).observeUntilResponse { response ->
                if ((response.isSuccessful) && response.body!!.isValid) {
                    // Cached with the DELAY_ABOUT_ME delay and the class's canonical name, so
                    // later getPersonalInfo calls can serve it from "user_info".
                    cache.put(
                        "user_info",
                        response.body!!,
                        cache.DELAY_ABOUT_ME,
                        UserData::class.java.canonicalName!!
                    )
                    // The side effects happen before the result is set, so by the time an observer
                    // reacts, the cache and scope already hold the new data.
                    prefs.flagUserData()
                    // Puts the new profile into the User scope while keeping the level already
                    // there.
                    updateScopeUserData(response.body!!)
                    // Only success is published; an unsuccessful or invalid response leaves the
                    // result without any value, so observers should not wait on an error.
                    result.value = Resource.success(response.body)
                }
            }
        }
        // The returned LiveData is independent of the request, which keeps running through
        // observeUntilResponse whether or not it is observed.
        return result
    }

    /**
     * Shared remote path for cached and forced profile loads. PersonalInfoHandler is attached
     * directly as the observer, not through ResultObserver, so it receives the raw sessionToken
     * emissions.
     */
    private fun getPersonalInfoFromUrlOrDb(
        result: MediatorLiveData<Resource<UserData>>,
        previousCachedResult: AtomicReference<Resource<UserData>>
    ) {
        // Adding cognito.sessionToken as a second source on a result that already follows the
        // cache; MediatorLiveData rejects adding the same source again with a different observer.
        result.addSource(
            cognito.sessionToken,
            PersonalInfoHandler(result, this, previousCachedResult)
        )
    }

    /**
     * Remote path for the level, used by getUserLevelV2 and forceGetUserLevel; the stale value, if
     * any, travels in previousCachedResult.
     */
    private fun getUserLevelFromUrlOrDb(
        result: MediatorLiveData<Resource<UserLevelV2>>,
        previousCachedResult: AtomicReference<Resource<UserLevelV2>>
    ) {
        result.addSource(
            cognito.sessionToken,
            ResultObserver(result, UserLevelConsumer(result, this, previousCachedResult))
        )
    }

    /**
     * Remote path for offers; OffersConsumer gets the result, this repository and any stale cached
     * offers.
     */
    private fun getOffersFromUrlOrDb(
        result: MediatorLiveData<Resource<Offers>>,
        previousCachedResult: AtomicReference<Resource<Offers>>
    ) {
        result.addSource(
            cognito.sessionToken,
            ResultObserver(result, OffersConsumer(result, this, previousCachedResult))
        )
    }

    /**
     * Home screen personal content. With useCache, ForYouContentResourceHandler decides from the
     * "personal_main_content" cache emission; without it, a remote load is started that also
     * updates the cache.
     */
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    fun getForYouContent(useCache: Boolean): LiveData<Resource<ForYouContent>> {
        val result = MediatorLiveData<Resource<ForYouContent>>()
        result.setValue(Resource.loading(null))

        // The if/else has no braces, so exactly one of the two calls runs; LOADING has already
        // been published in both cases.
        if (useCache)
            // The cache LiveData is passed as the source, and the handler receives its raw result
            // along with the mediator.
            result.addSourceAndConsumeRawResult(
                cache.getAndSetBlocking<ForYouContent>("personal_main_content"),
                result,
                ForYouContentResourceHandler(result, this)
            )
        else
            getForYouContentLoadFromRemote(result, this, true)
        return result
    }

    /**
     * Paged sales list; page and size go unchanged to SalesConsumer once a token arrives.
     */
    fun getSales(page: Int, size: Int): MediatorLiveData<Resource<Sales>> {
        val result = MediatorLiveData<Resource<Sales>>()
        result.addSource(
            cognito.sessionToken, ResultObserver(
                result, SalesConsumer(
                    result,
                    this,
                    page,
                    size
                )
            )
        )
        return result
    }

    /**
     * Removes one sale by product ID through DeleteSaleConsumer; the Boolean resource reports the
     * outcome.
     */
    fun deleteSale(productId: String): MediatorLiveData<Resource<Boolean>> {
        val result = MediatorLiveData<Resource<Boolean>>()
        result.addSource(
            cognito.sessionToken, ResultObserver(
                result, DeleteSaleConsumer(
                    result,
                    this,
                    productId
                )
            )
        )
        return result
    }

    /**
     * Paged wish list, with the request built by WishListConsumer from page and size.
     */
    fun getWishList(page: Int, size: Int): MediatorLiveData<Resource<WishList>> {
        val result = MediatorLiveData<Resource<WishList>>()
        result.addSource(
            cognito.sessionToken, ResultObserver(
                result, WishListConsumer(
                    result,
                    this,
                    page,
                    size
                )
            )
        )
        return result
    }

    /**
     * Products of one named user list, paged; wishListId selects the list.
     */
    fun getUserWishListProducts(
        wishListId: String,
        page: Int,
        size: Int
    ): MediatorLiveData<Resource<WishList>> {
        val result = MediatorLiveData<Resource<WishList>>()
        result.addSource(
            cognito.sessionToken, ResultObserver(
                result,
                WishListProductsConsumer(result, this, wishListId, page, size)
            )
        )
        return result
    }

    /**
     * Small wish list preview whose request shape lives in FirstFiveWishesConsumer.
     */
    fun getFirstFiveWishes(): MediatorLiveData<Resource<WishList>> {
        val result = MediatorLiveData<Resource<WishList>>()
        result.addSource(
            cognito.sessionToken, ResultObserver(
                result,
                FirstFiveWishesConsumer(result, this)
            )
        )
        return result
    }

    /**
     * Product search. page may be null, and liveSearch defaults to false; both go unchanged to
     * PostSearchProductsConsumer together with the body.
     */
    fun postSearchProducts(
        page: Int?,
        size: Int,
        body: WishSearchBody,
        liveSearch: Boolean = false
    ): LiveData<Resource<CatalogProductsResponse>> {
        val result = MediatorLiveData<Resource<CatalogProductsResponse>>()
        // LOADING is set synchronously before the token source is attached.
        result.value = Resource.loading(null)
        result.addSource(
            cognito.sessionToken,
            ResultObserver(
                result,
                PostSearchProductsConsumer(
                    result,
                    this,
                    page,
                    size,
                    liveSearch,
                    body
                )
            )
        )
        return result
    }

    /**
     * Adds a product to the wish list, but only when it has an ID.
     */
    fun addToWishList(product: Product): MediatorLiveData<Resource<Boolean>> {
        // A product without an ID gets an error result with data false right away, and no token
        // fetch or request is started.
        if (product.id == null) {
            return MediatorLiveData<Resource<Boolean>>().apply {
                value = Resource.error(message = "Product item has no valid ID", data = false)
            }
        }
        val result = MediatorLiveData<Resource<Boolean>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(result, AddToWishListConsumer(result, this, product))
        )
        return result
    }

    fun deleteFromWishList(product: Product): MediatorLiveData<Resource<Boolean>> {
        if (product.id == null) {
            return MediatorLiveData<Resource<Boolean>>().apply {
                value = Resource.error(message = "Product item has no valid ID", data = false)
            }
        }
        val result = MediatorLiveData<Resource<Boolean>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(result, DeleteFromWishListConsumer(result, this, product))
        )
        return result
    }

    /**
     * Bulk add by ID list; an empty list is still forwarded to AddWishesConsumer, because no check
     * is made here.
     */
    fun addWishes(ids: List<String>): LiveData<Resource<Boolean>> {
        val result = MediatorLiveData<Resource<Boolean>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(result, AddWishesConsumer(result, this, ids))
        )
        return result
    }

    /**
     * Records a search phrase, which goes to AddToSearchHistoryConsumer with the token.
     */
    fun addToSearchHistory(itemTitle: String): MediatorLiveData<Resource<Boolean>> {
        val result = MediatorLiveData<Resource<Boolean>>()
        result.addSource(
            cognito.sessionToken, ResultObserver(
                result, AddToSearchHistoryConsumer(
                    result,
                    this,
                    itemTitle
                )
            )
        )
        return result
    }

    fun getSearchHistory(): MediatorLiveData<Resource<SearchHistory>> {
        val result = MediatorLiveData<Resource<SearchHistory>>()
        result.addSource(
            cognito.sessionToken, ResultObserver(
                result,
                SearchHistoryConsumer(result, this)
            )
        )
        return result
    }

    fun deleteFromSearchHistory(items: List<String>): MediatorLiveData<Resource<Boolean>> {
        val result = MediatorLiveData<Resource<Boolean>>()
        result.addSource(
            cognito.sessionToken, ResultObserver(
                result, DeleteFromSearchHistoryConsumer(
                    result,
                    this,
                    items
                )
            )
        )
        return result
    }

    /**
     * Remote path for preferences; the stale cached preferences, if any, go to PreferencesConsumer
     * in previousCachedResult.
     */
    private fun getPreferencesFromUrlOrDb(
        result: MediatorLiveData<Resource<Preferences>>,
        previousCachedResult: AtomicReference<Resource<Preferences>>
    ) {
        result.addSource(
            cognito.sessionToken, ResultObserver(
                result,
                PreferencesConsumer(
                    result,
                    this,
                    previousCachedResult
                )
            )
        )
    }

    /**
     * Pushes the edited Preferences through PreferencesUpdateConsumer. The "user_preferences"
     * cache entry is not touched here.
     */
    fun updateUserPreferences(preferences: Preferences): LiveData<Resource<Void>> {
        val result = MediatorLiveData<Resource<Void>>()
        result.addSource(
            cognito.sessionToken, ResultObserver(
                result, PreferencesUpdateConsumer(
                    result,
                    this,
                    preferences
                )
            )
        )
        return result
    }

    /**
     * Answers whether profile data is available; the pair's first value is the flag and the second
     * is the profile when one was fetched.
     */
    fun hasUserData(): LiveData<Resource<Pair<Boolean, UserData?>>> {
        val result = MediatorLiveData<Resource<Pair<Boolean, UserData?>>>()
        // The profile is fetched only when the user is neither marked as authenticated nor flagged
        // as having user data. For example, an authenticated user, or one with data, gets success
        // with true and null right away; otherwise getPersonalInfo's stream is fed to
        // UserDataConsumer.
        if (!prefs.isAuthUser() && !prefs.hasUserData())
            result.addSource(
                getPersonalInfo(),
                ResultObserver(result, UserDataConsumer(result))
            )
        else result.value = Resource.success(true to null)
        return result
    }

    /**
     * Catalog page with an optional filter body; firstPageProductsLoadFromRemote also calls it for
     * page 0 with size 10.
     */
    fun getNewProducts(
        page: Int,
        size: Int,
        body: CatalogProductsBody? = null
    ): LiveData<Resource<CatalogProductsResponse>> {
        val result = MediatorLiveData<Resource<CatalogProductsResponse>>()
        // The LOADING value is set first, so callers that attach this as a source see LOADING
        // before data.
        result.setValue(Resource.loading(null))
        result.addSource(
            cognito.sessionToken, ResultObserver(
                result, NewProductsConsumer(
                    result, this,
                    page, size, body
                )
            )
        )
        return result
    }

    /**
     * Same shape as getNewProducts, but body is required here, and SoldProductsByCatalogConsumer
     * does the request.
     */
    fun getSoldProductsByCatalog(
        page: Int,
        size: Int,
        body: CatalogProductsBody
    ): LiveData<Resource<CatalogProductsResponse>> {
        val result = MediatorLiveData<Resource<CatalogProductsResponse>>()
        result.setValue(Resource.loading(null))
        result.addSource(
            cognito.sessionToken, ResultObserver(
                result, SoldProductsByCatalogConsumer(
                    result,
                    this,
                    page, size, body
                )
            )
        )
        return result
    }

    /**
     * Returns an error result carrying NeedToLogOutException without touching the session or
     * network, so observers take their logout-error branch.
     */
    fun mockRequestUsingWrongToken(): MediatorLiveData<Resource<Void>> {
        val result = MediatorLiveData<Resource<Void>>()
        // The value is set before the LiveData is returned, so the first observer gets the error
        // immediately.
        result.value = Resource.error(NeedToLogOutException(), null)
        return result
    }

    /**
     * Paged purchase history; page and size may both be null and are passed unchanged.
     */
    fun salesHistory(page: Int?, size: Int?): MediatorLiveData<Resource<SalesHistoryResponse>> {
        val result = MediatorLiveData<Resource<SalesHistoryResponse>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(result, SalesHistoryConsumer(result, this, page, size))
        )
        return result
    }

    /**
     * Each read builds a new request through getCards.
     */
    val cards: MediatorLiveData<Resource<List<CreditCard>>> @JvmName("cards") get() = getCards()

    /**
     * Saved payment cards, fetched through CardsConsumer once a token arrives.
     */
    fun getCards(): MediatorLiveData<Resource<List<CreditCard>>> {
        val result = MediatorLiveData<Resource<List<CreditCard>>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(result, CardsConsumer(result, this))
        )

        return result
    }

    fun saveCard(mask: String, token: String): MediatorLiveData<Resource<SuccessBooleanResponse>> {
        val result = MediatorLiveData<Resource<SuccessBooleanResponse>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(result, SaveCardConsumer(result, this, mask, token))
        )

        return result
    }

    /**
     * Fire-and-forget version of saveCard: nothing is returned, and the outcome goes only to
     * SaveCardInBackgroundHandler.
     */
    fun saveCardInBackground(mask: String, token: String) {
        val result = MediatorLiveData<Resource<SuccessBooleanResponse>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(result, SaveCardInBackgroundConsumer(result, this, mask, token))
        )
        // observeForever makes the mediator active with no lifecycle owner, which is what starts
        // the token fetch and request; the observer is never removed here.
        result.observeForever(SaveCardInBackgroundHandler)
    }

    fun deleteCard(cardId: String): MediatorLiveData<Resource<Boolean>> {
        val result = MediatorLiveData<Resource<Boolean>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(result, DeleteCardConsumer(result, this, cardId))
        )

        return result
    }

    fun getRemoteAddressesHistory(): LiveData<Resource<SavedAddresses>> {
        val result = MediatorLiveData<Resource<SavedAddresses>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(result, RemoteAddressesConsumer(result, this))
        )
        return result
    }

    fun saveUserAddress(
        lat: Double,
        lng: Double,
        city: String,
        street: String,
        building: String,
        details: String?
    ): LiveData<Resource<SuccessCustomAddressSaveResponse>> {
        val result = MediatorLiveData<Resource<SuccessCustomAddressSaveResponse>>()
        result.addSource(
            cognito.sessionToken, ResultObserver(
                result,
                SaveUserAddressConsumer(
                    result,
                    this,
                    lat,
                    lng,
                    city,
                    street,
                    building,
                    details
                )
            )
        )
        return result
    }

    /**
     * Reads go to whichever database the current app mode selects, as do the two local address
     * methods below.
     */
    fun getLocalHistoryAddresses(): LiveData<Resource<List<HistoryAddressEntity>>> =
        dataBaseSource.getHistoryAddresses()

    fun saveAddressToLocalHistory(address: HistoryAddressEntity): LiveData<Resource<Boolean>> =
        dataBaseSource.saveHistoryAddress(address = address)

    fun getLocalUserAddresses(): LiveData<Resource<List<UserAddressEntity>>> =
        dataBaseSource.getUserAddresses()

    /**
     * Entries with an empty address or id are dropped, which makes the !! below safe. A missing
     * lat or lng becomes 0.0, and every row gets the same current-time timestamp.
     */
    fun saveUserAddressesToDb(list: List<UserAddress>): LiveData<Resource<Boolean>> =
        list
            .filter { !it.address.isNullOrEmpty() && !it.id.isNullOrEmpty() }
            .map {
                // The mapped list, even an empty one after filtering, is still passed to
                // saveUserAddresses on the database chosen by the app mode.
                UserAddressEntity(
                    timestamp = System.currentTimeMillis(),
                    id = it.id!!,
                    address = it.address!!,
                    lat = it.lat ?: 0.0,
                    lng = it.lng ?: 0.0,
                    city = it.city,
                    street = it.street,
                    building = it.building,
                    details = it.details
                )
            }
            .let { dataBaseSource.saveUserAddresses(it) }

    /**
     * Fire-and-forget default card change; nothing is returned, and
     * ChangeDefaultCardResourceHandler gets the result.
     */
    fun changeDefaultCard(cardId: String) {
        val result = MediatorLiveData<Resource<SuccessBooleanResponse>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(result, ChangeDefaultCardConsumer(result, this, cardId))
        )
        // As in saveCardInBackground, observeForever is what activates the mediator and starts the
        // request.
        result.observeForever(ChangeDefaultCardResourceHandler)
    }

    fun sendUserStat(stat: UserStatRequest): LiveData<Resource<Boolean>> {
        val result = MediatorLiveData<Resource<Boolean>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(result, SendUserStatConsumer(result, this, stat))
        )
        return result
    }

    fun migrateVersion(version: String): LiveData<Resource<MigrateVersion>> {
        val result = MediatorLiveData<Resource<MigrateVersion>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(result, MigrateVersionConsumer(result, this, version))
        )
        return result
    }

    fun createUserWishList(request: CreateUserWishListRequestModel): LiveData<Resource<UserWishList>> {
        val result = MediatorLiveData<Resource<UserWishList>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(result, CreateUserWishListConsumer(result, this, request))
        )
        return result
    }

    fun editUserWishList(request: EditUserWishListRequestModel): LiveData<Resource<UserWishList>> {
        val result = MediatorLiveData<Resource<UserWishList>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(result, EditUserWishListConsumer(result, this, request))
        )
        return result
    }

    fun deleteUserWishList(id: String): LiveData<Resource<Boolean>> {
        val result = MediatorLiveData<Resource<Boolean>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(result, DeleteUserWishListConsumer(result, this, id))
        )
        return result
    }

    fun getUserWishListData(id: String): LiveData<Resource<UserWishList>> {
        val result = MediatorLiveData<Resource<UserWishList>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(result, WishListDataConsumer(result, this, id))
        )
        return result
    }

    fun cloneUserWishList(id: String, title: String?): LiveData<Resource<UserWishList>> {
        val result = MediatorLiveData<Resource<UserWishList>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(result, CloneUserWishListConsumer(result, this, id, title))
        )
        return result
    }

    val userWishLists: LiveData<Resource<List<UserWishList>>> @JvmName("userWishLists") get() = getUserWishLists()

    fun getUserWishLists(): LiveData<Resource<List<UserWishList>>> {
        val result = MediatorLiveData<Resource<List<UserWishList>>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(result, WishListsConsumer(result, this))
        )
        return result
    }

    fun searchInWishList(
        page: Int,
        size: Int,
        searchText: String
    ): LiveData<Resource<CatalogProductsResponse>> {
        val result = MediatorLiveData<Resource<CatalogProductsResponse>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(
                result,
                SearchInWishListConsumer(result, this, page, size, searchText)
            )
        )
        return result
    }

    fun addProductToUserWishLists(product: Product, request: AddProductToUserListsBody): LiveData<Resource<SuccessBooleanResponse>> {
        val result = MediatorLiveData<Resource<SuccessBooleanResponse>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(result, AddProductToUserWishListsConsumer(result, this, request, product))
        )
        return result
    }

    /**
     * Spending for one period. Only the latest period may come from the "user_expense_by_period"
     * cache; every path ends with a remote load through UserExpenseByPeriodConsumer.
     */
    fun getUserExpenseByPeriod(
        period: String,
        isLatestPeriod: Boolean
    ): LiveData<Resource<UserExpense>> {
        val result = MediatorLiveData<Resource<UserExpense>>()
        val previousCachedResult = AtomicReference<Resource<UserExpense>>()

        // If requested period isn't latest - ignore cache and handle a fresh remote request
        val shouldIgnoreCache = !isLatestPeriod

        // Logs the period and the cache decision on every call.
        Logger.log(logTag, "getUserExpenseByPeriod: $period ignoreCache: $shouldIgnoreCache")

        // For an older period the cache is skipped and the result goes straight to the remote
        // load.
        if (shouldIgnoreCache) {
            loadUserExpenseByPeriod(period, result, previousCachedResult, shouldIgnoreCache)
            return result
        }

        // Reached only for the latest period; the cached entry stores a single period, so it helps
        // only when that period matches.
        result.addSource(cache.getAndSetBlocking<UserExpense>("user_expense_by_period")) {
            when (it.status) {
                Status.SUCCESS -> {

                    // The cache holds a UserExpenseCache wrapper, which pairs a period with its
                    // UserExpense.
                    val savedUserExpense = it.data as UserExpenseCache?

                    // Check if there are saved UserExpense object and it's period matches with the period asked in function call
                    if (savedUserExpense == null || savedUserExpense.period != period) {

                        // If it's not, then go to remote handle remote request
                        loadUserExpenseByPeriod(period, result, previousCachedResult, shouldIgnoreCache)
                        return@addSource
                    }

                    // Past the period check, the wrapper's inner userExpense becomes the data; for
                    // example, a cache holding period B, asked for B, reaches here, while a
                    // request for C went remote above.
                    val cachedResource = Resource(it.status, savedUserExpense.userExpense, null)
                    // Unlike the other cached reads, both branches go on to a remote load; they
                    // differ only in whether the cached value is shown at once or kept as the
                    // previous result.
                    if (!it.isShouldUpdate!!) {
                        cachedResource.source = DataSource.DATA_BASE
                        // postValue publishes asynchronously, so this cached value reaches
                        // observers on a later main-thread pass, not during this callback.
                        result.postValue(cachedResource)
                        // The fresh cached value has been posted, but a remote load still follows,
                        // with previousCachedResult left empty.
                        loadUserExpenseByPeriod(period, result, previousCachedResult, shouldIgnoreCache)
                    } else {
                        // A stale value is not shown; it is only handed on through
                        // previousCachedResult.
                        previousCachedResult.set(cachedResource)
                        loadUserExpenseByPeriod(period, result, previousCachedResult, shouldIgnoreCache)
                    }
                }
                // A failed cache read also falls back to the remote load.
                Status.ERROR -> loadUserExpenseByPeriod(period, result, previousCachedResult, shouldIgnoreCache)
                else -> {
                }
            }
        }
        return result
    }

    /**
     * Attaches the token source with UserExpenseByPeriodConsumer, which gets the period, the
     * ignore-cache flag and any stale value.
     */
    private fun loadUserExpenseByPeriod(
        period: String,
        result: MediatorLiveData<Resource<UserExpense>>,
        previousCachedResult: AtomicReference<Resource<UserExpense>>,
        shouldIgnoreCache: Boolean
    ) {
        result.addSource(
            cognito.sessionToken,
            ResultObserver(
                result,
                UserExpenseByPeriodConsumer(result, this, period, shouldIgnoreCache, previousCachedResult)
            )
        )
    }

    /**
     * All-time spending, with no cache step, through UserExpenseConsumer.
     */
    fun getUserExpenseAllTime(): LiveData<Resource<UserExpense>> {
        val result = MediatorLiveData<Resource<UserExpense>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(result, UserExpenseConsumer(result, this))
        )
        return result
    }

    /**
     * Deletes the account on the server through DeleteUserProfileConsumer; local prefs and cache
     * are not cleared here.
     */
    fun deleteUserProfile(): LiveData<Resource<SuccessBooleanResponse>> {
        val result = MediatorLiveData<Resource<SuccessBooleanResponse>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(result, DeleteUserProfileConsumer(result, this))
        )
        return result
    }

    /**
     * Reports that a search result was opened, with its entity ID and type string passed
     * unchanged.
     */
    fun notifySearchItemOpened(
        entityId: String,
        type: String
    ): LiveData<Resource<SuccessBooleanResponse>> {
        val result = MediatorLiveData<Resource<SuccessBooleanResponse>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(
                result,
                NotifySearchItemOpenedConsumer(result, this, entityId, type)
            )
        )
        return result
    }

    /**
     * Property getter that starts a new search-history request on each read, through
     * UserSearchHistoryConsumer.
     */
    val userSearchHistory: LiveData<Resource<List<SearchHistoryEntity>>> get() {
        val result = MediatorLiveData<Resource<List<SearchHistoryEntity>>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(
                result,
                UserSearchHistoryConsumer(result, this)
            )
        )
        return result
    }

    fun clearSearchHistory(): LiveData<Resource<SuccessBooleanResponse>> {
        val result = MediatorLiveData<Resource<SuccessBooleanResponse>>()
        result.addSource(
            cognito.sessionToken,
            ResultObserver(
                result,
                ClearSearchHistoryConsumer(result, this)
            )
        )
        return result
    }

    /**
     * Builds a bug report from a failed API response, the user's stored identity, the token and a
     * timestamp, then sends it in the background.
     */
    internal fun <T> collectAndSendDataForBugReport(
        response: ApiResponse<T>,
        token: String?,
        err: Throwable? = null,
        param: BugReportParam?
    ) {
        // Nullable pieces are passed as null, except that cause and suppressed go through
        // toString() and become the text "null" when the error or cause is missing.
        val bugReportData = ActivityUtils.composeDataForBugReport(
            response.error?.stackTrace?.joinToString("\n"),
            prefs.userEmailFromCognito,
            prefs.userGuid,
            token,
            response.body?.toString(),
            null,
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", I18n.lastKnownLocale)
                .format(System.currentTimeMillis()),
            null,
            response.rawResponse,
            response.error?.message,
            response.error?.cause.toString(),
            response.error?.suppressed?.contentToString().toString(),
            response.error?.localizedMessage,
            response.rawErrorString,
            err,
            param
        )
        // observeForever keeps the send alive without a lifecycle owner, and
        // BugReportResponseHandler receives the reply.
        brisavelApi.sendDebugData(bugReportData).observeForever(BugReportResponseHandler)
    }

    /**
     * Combines a catalog result with the current cart items; the cart LiveData comes from the
     * database chosen by the app mode at call time.
     */
    internal fun mergeWithCart(thisResource: Resource<CatalogProductsResponse>): LiveData<Resource<CatalogProductsResponse>> {
        val result = MediatorLiveData<Resource<CatalogProductsResponse>>()
        // dataBaseSource is read once here, so a later app-mode change does not redirect this
        // merge.
        val dataSource = dataBaseSource.getCartItems()

        result.addSource(dataSource, MergeWithCartObserver(result, thisResource, this))
        return result
    }

    internal fun mergeWishesWithCart(thisResource: Resource<WishList>): LiveData<Resource<WishList>> {
        val result = MediatorLiveData<Resource<WishList>>()
        val dataSource = dataBaseSource.getCartItems()

        result.addSource(dataSource, MergeWishesWithCartObserver(result, thisResource, this))
        return result
    }

    internal fun mergeSalesWithCart(thisResource: Resource<SalesHistoryResponse>): LiveData<Resource<SalesHistoryResponse>> {
        val result = MediatorLiveData<Resource<SalesHistoryResponse>>()
        val dataSource = dataBaseSource.getCartItems()

        result.addSource(dataSource, MergeSalesWithCartObserver(result, thisResource, this))
        return result
    }

    /**
     * Updates the wish list flag of one product in the local database and reports the outcome as a
     * Boolean resource.
     */
    internal fun changeWishListFlagInDb(
        product: Product,
        newWishListState: Boolean
    ): MediatorLiveData<Resource<Boolean>> {

        val result = MediatorLiveData<Resource<Boolean>>()
        // The Boolean is turned into the database's update form by asStatefulUpdate before being
        // passed to changeWishListFlag.
        val localDataBaseSource = dataBaseSource
            .changeWishListFlag(product, newWishListState.asStatefulUpdate())
        result.addSource(localDataBaseSource, ResultObserver(
            result, ChangeWishListFlagConsumer(result)
        ))
        return result
    }

    /**
     * Sends a bug report text that is already composed; the reply goes to SendBugReportHandler.
     */
    fun sendBugReport(report: String) {
        brisavelApi.sendDebugData(report).observeForever(SendBugReportHandler)
    }

    /**
     * Read-modify-write of the User scope: it opens the scope if needed, replaces only info and
     * keeps level.
     */
    internal fun updateScopeUserData(userData: UserData?) {
        // The cast throws ClassCastException if the User key ever maps to another scope type.
        val scope = mScopes.getOrOpenScope(Scopes.ScopeKey.User) as Scopes.UserScope
        // copy makes a new scope value, and updateScope stores it under the same key, replacing
        // the old one.
        mScopes.updateScope(Scopes.ScopeKey.User, scope.copy(info = userData))
    }

    /**
     * Counterpart of updateScopeUserData that replaces only level and keeps info.
     */
    internal fun updateScopeUserLevel(v: UserLevelV2?) {
        val scope = mScopes.getOrOpenScope(Scopes.ScopeKey.User) as Scopes.UserScope
        mScopes.updateScope(Scopes.ScopeKey.User, scope.copy(level = v))
    }

    /**
     * The AppMode scope is opened when missing, so the first call to dataBaseSource is what
     * creates it.
     */
    private fun getAppMode() =
        (mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope)
            .appMode

    // Regular mode uses the persistent database, any other mode the disposable one
    internal val dataBaseSource: LocalDataBaseSource get() =
        if (getAppMode() == Scopes.AppModeScope.AppMode.REGULAR) defaultLocalDataBaseSource
        else disposableDataBaseSource

    /**
     * Helpers for the personal content flow that reach the repository's internal members through a
     * passed instance instead of this.
     */
    companion object {

        /**
         * Builds the personalized-content API call from the JWT and language; the caller observes
         * it.
         */
        internal fun getForYouContentRemoteRequest(
            repository: UserRepository,
            jwtToken: String,
            language: String
        ) =
            repository.brisavelApi.getForYouPersonalizedContent(
                token = jwtToken,
                lang = language
            )

        /**
         * Stores content under "personal_main_content", the same key getForYouContent reads when
         * useCache is true.
         */
        internal fun getForYouContentUpdateCache(
            repository: UserRepository,
            content: ForYouContent
        ) {
            // DELAY_MAIN_CONTENT is passed to two separate parameters of put.
            repository.cache
                .put(
                    "personal_main_content",
                    content,
                    repository.cache.DELAY_MAIN_CONTENT,
                    ForYouContent::class.java.canonicalName!!,
                    repository.cache.DELAY_MAIN_CONTENT
                )
        }

        /**
         * Remote path for personal content; updateCache is passed through to
         * ForYouContentLoadFromRemoteConsumer, and getForYouContent passes true.
         */
        internal fun getForYouContentLoadFromRemote(
            result: MediatorLiveData<Resource<ForYouContent>>,
            repository: UserRepository,
            updateCache: Boolean
        ) {
            // The session token is again the trigger, so the request starts only once the result
            // is observed and a token is emitted.
            result.addSource(
                (repository.cognito.sessionToken),
                ResultObserver(
                    result,
                    ForYouContentLoadFromRemoteConsumer(updateCache, result, repository)
                )
            )
        }
    }
}
