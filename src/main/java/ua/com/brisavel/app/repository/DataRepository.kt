/*
 * Gives the UI layer LiveData streams of Resource values for catalog, product, delivery, payment,
 * address and content data. Each stream is a MediatorLiveData that is returned at once and filled
 * later as its sources emit. Preferences, offers, the new-products title and the FAQ read a disk
 * cache first and call the remote API only when the cached entry asks for an update or cannot be
 * read; if that request fails, they fall back to the cached copy. Many other calls add the cognito
 * session token LiveData as their only source and pass its emissions, through ResultObserver, to a
 * per-call handler object that receives this repository. Filter state lives in a memory cache,
 * cart merges read whichever local database the current app mode selects, and failed requests can
 * be sent as debug reports gated by remote config.
 */
package ua.com.brisavel.app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.api.BrisavelSource
import ua.com.brisavel.app.api.model.CatalogProductsBody
import ua.com.brisavel.app.api.model.CatalogResponse
import ua.com.brisavel.app.api.model.NewsTitleResponse
import ua.com.brisavel.app.api.model.PreferencesResponse
import ua.com.brisavel.app.api.model.SearchProductsBody
import ua.com.brisavel.app.echoDebug.BugReportParam
import ua.com.brisavel.app.model.AddressComponents
import ua.com.brisavel.app.model.AnalyticsCartState
import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.CatalogSearchResponse
import ua.com.brisavel.app.model.DeliveryPossible
import ua.com.brisavel.app.model.DeliveryZone
import ua.com.brisavel.app.model.ExpressInfoblockResponse
import ua.com.brisavel.app.model.Faq
import ua.com.brisavel.app.model.FirstAvailableUserTimeSlot
import ua.com.brisavel.app.model.ForYouContent
import ua.com.brisavel.app.model.InfoBlock
import ua.com.brisavel.app.model.InfoBlockTitle
import ua.com.brisavel.app.model.MapAddress
import ua.com.brisavel.app.model.Offer
import ua.com.brisavel.app.model.Offers
import ua.com.brisavel.app.model.PaymentTypes
import ua.com.brisavel.app.model.PlaceAutocompleteSuggestion
import ua.com.brisavel.app.model.PreferencesGroup
import ua.com.brisavel.app.model.Producer
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Quiz
import ua.com.brisavel.app.model.QuizResultResponse
import ua.com.brisavel.app.model.RecommendationsResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SearchHistoryEntity
import ua.com.brisavel.app.model.SearchSuggestion
import ua.com.brisavel.app.model.SimpleInfoBlock
import ua.com.brisavel.app.model.Stores
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.model.SupportPhoneResponse
import ua.com.brisavel.app.model.TimeSlots
import ua.com.brisavel.app.model.enums.DataSource
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.source.CacheSource
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.repository.source.DefaultLocalDataBaseSource
import ua.com.brisavel.app.repository.source.DisposableDataBaseSource
import ua.com.brisavel.app.repository.source.LocalDataBaseSource
import ua.com.brisavel.app.repository.source.MemoryCacheSource
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiRequest
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiResponse
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.Function
import ua.com.brisavel.app.utils.ResultObserver
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult
import ua.com.brisavel.app.utils.common.Reporter
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.observeUntilResponse

/**
 * Injected as a singleton, so every caller shares one instance. It keeps no per-request state in
 * fields: each public method builds a fresh MediatorLiveData and captures what it needs in local
 * variables or handler objects. Results are written with setValue, so the methods are meant to be
 * called on the main thread.
 */
@Singleton
class DataRepository @Inject constructor(private val cognito: CognitoSource,
                            internal val brisavelApi: BrisavelSource,
                            private val cache: CacheSource,
                            private val prefs: PreferenceSource,
                            private val mMemoryCache: MemoryCacheSource,
                            private val defaultLocalDataBaseSource: DefaultLocalDataBaseSource,
                            private val disposableDataBaseSource: DisposableDataBaseSource,
                            private val mScopes: Scopes,
                            internal val mReporter: Reporter) {
    /**
     * Fixed tag string for timing logs; internal, so other code in the module can log under it.
     */
    internal val timeLog = "TIME-REPORT"
    internal val logTag = this.logTag()

    val preferences: LiveData<Resource<List<PreferencesGroup>>> @JvmName("preferences") get() = getPreferences()

    /**
     * Cache-first read. Example: the cache emits SUCCESS with isShouldUpdate true, so the copy is
     * kept as a fallback and getPreferencesFromUrlOrDb publishes LOADING. A later 500 response
     * then republishes that copy tagged DATA_BASE, while a 200 publishes the fresh groups tagged
     * URL.
     */
    fun getPreferences(): LiveData<Resource<List<PreferencesGroup>>> {
        val result = MediatorLiveData<Resource<List<PreferencesGroup>>>()
        // Holds the last usable cached value for the remote fallback. It stays empty when the
        // cache emitted ERROR, and a failed request then ends in NoSuchDataException.
        val previousCachedResult = AtomicReference<Resource<List<PreferencesGroup>>>()

        // isItCollection is true because the cached value is a list, matching what
        // getPreferencesFromUrlOrDb stores under the same key.
        val source = cache.getAndSetBlocking<List<PreferencesGroup>>("data_preferences", isItCollection = true)
        result.addSource(source) { cachedResource ->
            when (cachedResource.status) {
                Status.LOADING, Status.SUCCESS -> {
                    // A new Resource object is built so that the fallback path, which sets source
                    // on it, changes this copy and not the object the cache emitted; the data list
                    // itself is shared.
                    val cachedResourceCopy = Resource(cachedResource.status, cachedResource.data!!, cachedResource.error)
                    // When the flag is true the cached copy serves only as a fallback and is not
                    // published here, so observers see LOADING next instead of the cached data.
                    if (cachedResource.isShouldUpdate!!) {
                        previousCachedResult.set(cachedResourceCopy)
                        getPreferencesFromUrlOrDb(result, previousCachedResult)
                    } else {
                        result.value = cachedResourceCopy
                    }
                }
                // A cache error leaves no fallback value, so the remote response alone decides the
                // outcome.
                Status.ERROR -> getPreferencesFromUrlOrDb(result, previousCachedResult)
            }
        }
        return result
    }

    /**
     * Same cache-first flow as getPreferences, keyed by "data_offers", but the fallback copy keeps
     * the source the cache gave it, because getOffersFromUrlOrDb does not retag it.
     */
    fun getOffers(): LiveData<Resource<Offers>> {
        val result = MediatorLiveData<Resource<Offers>>()
        val previousCachedResult = AtomicReference<Resource<Offers>>()

        val source = cache.getAndSetBlocking<Offers>("data_offers")
        result.addSource(source) { cachedResource ->
            when (cachedResource.status) {
                Status.LOADING, Status.SUCCESS -> {
                    val cachedResourceCopy = Resource(cachedResource.status, cachedResource.data, cachedResource.error)
                    if (cachedResource.isShouldUpdate!!) {
                        previousCachedResult.set(cachedResourceCopy)
                        getOffersFromUrlOrDb(result, previousCachedResult)
                    } else {
                        result.value = cachedResourceCopy
                    }
                }
                Status.ERROR -> getOffersFromUrlOrDb(result, previousCachedResult)
            }
        }
        return result
    }

    /**
     * The cache and the API both carry a NewsTitleResponse, but this stream exposes only its title
     * string. The cached path unwraps the title here, and the remote path maps it with
     * NewProductsTitleMapper.
     */
    fun getNewProductsTitle(): LiveData<Resource<String>> {
        val result = MediatorLiveData<Resource<String>>()
        val previousCachedResult = AtomicReference<Resource<String>>()
        val source = cache.getAndSetBlocking<NewsTitleResponse>("data_new_products_title")
        result.addSource(source) { cachedResource ->
            when (cachedResource.status) {
                Status.LOADING, Status.SUCCESS -> {
                    val newsTitleResponse = cachedResource.data!!.title
                    val cachedResourceCopy = Resource(cachedResource.status, newsTitleResponse!!, cachedResource.error)
                    if (cachedResource.isShouldUpdate!!) {
                        previousCachedResult.set(cachedResourceCopy)
                        getNewProductsTitleFromUrlOrDb(result, previousCachedResult)
                    } else {
                        result.value = cachedResourceCopy
                    }
                }
                Status.ERROR -> getNewProductsTitleFromUrlOrDb(result, previousCachedResult)
            }
        }
        return result
    }

    /**
     * Cache-first FAQ read under "data_faq", following the same branches as getOffers.
     */
    fun getFaq(): LiveData<Resource<Faq>> {
        val result = MediatorLiveData<Resource<Faq>>()
        val previousCachedResult = AtomicReference<Resource<Faq>>()

        val source = cache.getAndSetBlocking<Faq>("data_faq")
        result.addSource(source) { cachedResource ->
            when (cachedResource.status) {
                Status.LOADING, Status.SUCCESS -> {
                    val cachedResourceCopy = Resource(cachedResource.status, cachedResource.data, cachedResource.error)
                    if (cachedResource.isShouldUpdate!!) {
                        previousCachedResult.set(cachedResourceCopy)
                        getFaqFromUrlOrDb(result, previousCachedResult)
                    } else {
                        result.value = cachedResourceCopy
                    }
                }
                Status.ERROR -> getFaqFromUrlOrDb(result, previousCachedResult)
            }
        }
        return result
    }

    /**
     * Network-first, unlike the cache-first reads above: each access of the property starts a new
     * request and turns to the cache only after a failure. On this first request every
     * unsuccessful response, 401 included, goes to the cache branch.
     */
    val stores: LiveData<Resource<Stores>> get() {
        val result = MediatorLiveData<Resource<Stores>>()
        // LOADING goes out before the request, so observers have a state at once.
        result.value = Resource.loading(null)

        val source = brisavelApi.stores(I18n.lastKnownLanguageForRequest)
        result.addSource(source) { response ->
            if (response.isSuccessful) {
                // A successful body is saved under "data_stores" with DELAY_ADDRESS_PHONES, the
                // same key that the fallback branch and getStoresFromUrlOrDb use.
                cache.put("data_stores", response.body!!, cache.DELAY_ADDRESS_PHONES, Stores::class.java.canonicalName!!)
                result.value = response.toResource()
            } else {
                // Created empty and not filled on this path. If the cache read also fails, the
                // second request in getStoresFromUrlOrDb has no fallback: it ends in a logout
                // error on 401, or NoSuchDataException otherwise.
                val previousCachedResult = AtomicReference<Resource<Stores>>()
                val cacheStorage = cache.getAndSetBlocking<Stores>("data_stores")
                result.addSource(cacheStorage) { cachedResource ->
                    when (cachedResource.status) {
                        // Cached LOADING or SUCCESS is published as is, without consulting
                        // isShouldUpdate.
                        Status.LOADING, Status.SUCCESS -> result.value = Resource(cachedResource.status, cachedResource.data, cachedResource.error)
                        Status.ERROR -> getStoresFromUrlOrDb(result, previousCachedResult)
                    }
                }
            }
        }
        return result
    }

    /**
     * Remote step for getPreferences. It publishes LOADING, then maps the response to one of four
     * outcomes: success (cached and tagged URL); 401 (NeedToLogOutException); failure with a
     * cached fallback (fallback tagged DATA_BASE); or failure with none (NoSuchDataException plus
     * a debug report).
     */
    private fun getPreferencesFromUrlOrDb(result: MediatorLiveData<Resource<List<PreferencesGroup>>>, previousCachedResult: AtomicReference<Resource<List<PreferencesGroup>>>) {
        result.value = Resource.loading(null)
        val source = brisavelApi.preferences(I18n.lastKnownLanguageForRequest)

        // The request LiveData is added as a further source of the same mediator. The cache source
        // stays attached, so if it emits again this step runs again with a new request.
        result.addSource<ApiResponse<PreferencesResponse>>(source) { response ->
            if (response.isSuccessful) {
                // Only the groups list is cached, with the list element's class name, which is why
                // getPreferences reads this key as a collection.
                cache.put("data_preferences", response.body?.groups!!, cache.DELAY_PREFERENCES, PreferencesGroup::class.java.canonicalName!!)

                // PreferencesGroupsMapper turns the response into the group list this stream
                // carries; source is then set to URL on the mapped resource.
                val resource = response.toResource(PreferencesGroupsMapper())
                resource.source = DataSource.URL
                result.value = resource
            } else if (response.code == 401) {
                // 401 maps to NeedToLogOutException before any fallback is checked, so the cached
                // copy is not shown for that response.
                result.value = Resource.error(NeedToLogOutException(), null)
            } else {
                val previousResult = previousCachedResult.get()
                if (previousResult != null) {
                    // Tagging the fallback DATA_BASE lets observers tell it apart from the
                    // URL-tagged fresh result.
                    previousResult.source = DataSource.DATA_BASE
                    result.value = previousResult
                } else {
                    result.value = Resource.error(NoSuchDataException(), null)
                    // Only the case with no fallback is reported; a failure covered by the cached
                    // copy sends nothing.
                    sendDataForBugReport(response, null, response.error, null)
                }
            }
        }
    }

    /**
     * Remote step for getOffers with the same four outcomes as getPreferencesFromUrlOrDb, except
     * that neither the success result nor the fallback is tagged with a DataSource.
     */
    private fun getOffersFromUrlOrDb(result: MediatorLiveData<Resource<Offers>>, previousCachedResult: AtomicReference<Resource<Offers>>) {
        result.value = Resource.loading(null)
        val source = brisavelApi.offers(I18n.lastKnownLanguageForRequest)

        result.addSource<ApiResponse<Offers>>(source) { response ->
            if (response.isSuccessful) {
                // The offers delay is passed twice, in the delay slot and as the trailing
                // argument; getForYouContentUpdateCache and updateCatalogCache use the same
                // five-argument form.
                cache.put("data_offers", response.body!!, cache.DELAY_GOODS_OFFERS, Offers::class.java.canonicalName!!, cache.DELAY_GOODS_OFFERS)
                result.value = response.toResource()
            } else if (response.code == 401) {
                result.value = Resource.error(NeedToLogOutException(), null)
            } else {
                val previousResult = previousCachedResult.get()
                if (previousResult != null) {
                    result.value = previousResult
                } else {
                    result.value = Resource.error(NoSuchDataException(), null)
                    sendDataForBugReport(response, null, response.error, null)
                }
            }
        }
    }

    /**
     * Remote step for getNewProductsTitle. The whole response is cached, so the cached path can
     * extract the title again, while the published value is the mapped string.
     */
    private fun getNewProductsTitleFromUrlOrDb(result: MediatorLiveData<Resource<String>>, previousCachedResult: AtomicReference<Resource<String>>) {
        result.value = Resource.loading(null)
        val source = brisavelApi.newProductsTitle(I18n.lastKnownLanguageForRequest)

        result.addSource<ApiResponse<NewsTitleResponse>>(source) { response ->
            if (response.isSuccessful) {
                cache.put("data_new_products_title", response.body!!, cache.DELAY_MAIN_PAGE_BANNER, NewsTitleResponse::class.java.canonicalName!!)
                result.value = response.toResource(NewProductsTitleMapper())
            } else if (response.code == 401) {
                result.value = Resource.error(NeedToLogOutException(), null)
            } else {
                val previousResult = previousCachedResult.get()
                if (previousResult != null) {
                    result.value = previousResult
                } else {
                    result.value = Resource.error(NoSuchDataException(), null)
                    sendDataForBugReport(response, null, response.error, null)
                }
            }
        }
    }

    /**
     * Remote step for getFaq, which caches the body under "data_faq" with DELAY_FAQ.
     */
    private fun getFaqFromUrlOrDb(result: MediatorLiveData<Resource<Faq>>, previousCachedResult: AtomicReference<Resource<Faq>>) {
        result.value = Resource.loading(null)
        val source = brisavelApi.faq(I18n.lastKnownLanguageForRequest)

        result.addSource<ApiResponse<Faq>>(source) { response ->
            if (response.isSuccessful) {
                cache.put("data_faq", response.body!!, cache.DELAY_FAQ, Faq::class.java.canonicalName!!)
                result.value = response.toResource()
            } else if (response.code == 401) {
                result.value = Resource.error(NeedToLogOutException(), null)
            } else {
                val previousResult = previousCachedResult.get()
                if (previousResult != null) {
                    result.value = previousResult
                } else {
                    result.value = Resource.error(NoSuchDataException(), null)
                    sendDataForBugReport(response, null, response.error, null)
                }
            }
        }
    }

    /**
     * Second request for stores, reached only after the first request and the cache read have both
     * failed.
     */
    private fun getStoresFromUrlOrDb(result: MediatorLiveData<Resource<Stores>>, previousCachedResult: AtomicReference<Resource<Stores>>) {
        result.value = Resource.loading(null)
        val source = brisavelApi.stores(I18n.lastKnownLanguageForRequest)

        result.addSource<ApiResponse<Stores>>(source) { response ->
            if (response.isSuccessful) {
                cache.put("data_stores", response.body!!, cache.DELAY_ADDRESS_PHONES, Stores::class.java.canonicalName!!)
                result.value = response.toResource()
            } else if (response.code == 401) {
                result.value = Resource.error(NeedToLogOutException(), null)
            } else {
                val previousResult = previousCachedResult.get()
                if (previousResult != null) {
                    result.value = previousResult
                } else {
                    result.value = Resource.error(NoSuchDataException(), null)
                    sendDataForBugReport(response, null, response.error, null)
                }
            }
        }
    }

    /**
     * Shared shape for this and many calls below: a mediator whose single source is the session
     * token LiveData, observed through ResultObserver with a handler that gets the mediator, this
     * repository and the call's arguments. A MediatorLiveData observes its sources only while it
     * is itself observed, so nothing reaches the handler until a caller observes the result and
     * the token emits.
     */
    fun getProduct(productId: String, priceCategory: String?): LiveData<Resource<Product>> {
        val result = MediatorLiveData<Resource<Product>>()
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, ProductFetcher(result, this, productId, priceCategory)))
        return result
    }

    /**
     * Same as getProduct but keyed by SKU; the handler takes priceCategory before the SKU, the
     * reverse of this method's parameter order.
     */
    fun getProductBySku(productSku: String, priceCategory: String?): LiveData<Resource<Product>> {
        val result = MediatorLiveData<Resource<Product>>()
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, ProductBySkuFetcher(result, this, priceCategory, productSku)))
        return result
    }

    fun getProductQuiz(productId: String): LiveData<Resource<Quiz>> {
        val result = MediatorLiveData<Resource<Quiz>>()
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, ProductQuizFetcher(result, this, productId)))
        return result
    }

    fun getUserQuiz(productId: String): LiveData<Resource<QuizResultResponse>> {
        val result = MediatorLiveData<Resource<QuizResultResponse>>()
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, UserQuizConsumer(result, this, productId)))
        return result
    }

    /**
     * Publishes LOADING at once, unlike getProduct, so observers see a loading state before the
     * session token arrives.
     */
    fun getProductsByProducer(page: Int, size: Int, producerId: String): LiveData<Resource<CatalogProductsResponse>> {
        val mutableLiveData = MediatorLiveData<Resource<CatalogProductsResponse>>()
        mutableLiveData.value = Resource.loading(null)

        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                ProductsByProducerConsumer(mutableLiveData, this, page, size, producerId)
            )
        )

        return mutableLiveData
    }

    fun getProducerDetails(producerId: String): LiveData<Resource<Producer>> {
        val mutableLiveData = MediatorLiveData<Resource<Producer>>()
        mutableLiveData.value = Resource.loading(null)

        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                ProducerDetailsFetcher(mutableLiveData, this, producerId)
            )
        )

        return mutableLiveData
    }

    fun getInfoBlockTitle(id: String): LiveData<Resource<InfoBlockTitle>> {
        val result = MediatorLiveData<Resource<InfoBlockTitle>>()
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, InfoBlockTitleConsumer(result, this, id)))
        return result
    }

    fun getProducts(page: Int, size: Int, body: CatalogProductsBody): LiveData<Resource<CatalogProductsResponse>> {
        val mutableLiveData = MediatorLiveData<Resource<CatalogProductsResponse>>()
        mutableLiveData.value = Resource.loading(null)

        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                ProductsFetcher(mutableLiveData, this, page, size, body)
            )
        )

        return mutableLiveData
    }

    /**
     * The start time is taken before any work and passed to ProductsListFetcher along with the
     * list of string maps.
     */
    fun getProducts(products: List<HashMap<String, String>>): LiveData<Resource<List<Product>>> {
        val s = System.currentTimeMillis()
        val result = MediatorLiveData<Resource<List<Product>>>()
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, ProductsListFetcher(result, this, products, s)))
        return result
    }


    /**
     * Not gated on the session token: the offer request is created immediately and its responses
     * go straight to OfferResponseHandler.
     */
    fun getOffer(offerId: String): LiveData<Resource<Offer>> {
        val mutableLiveData = MediatorLiveData<Resource<Offer>>()
        mutableLiveData.value = Resource.loading(null)

        val deliveryZone = brisavelApi.getOffer(offerId, I18n.lastKnownLanguageForRequest)
        mutableLiveData.addSource(deliveryZone, OfferResponseHandler(mutableLiveData, this, offerId))

        return mutableLiveData
    }

    /**
     * firstAvailable and orderNumber default to false and null; both pass unchanged to
     * DeliveryTimeSlotsConsumer, together with the start time taken here.
     */
    fun getDeliveryTimeSlots(deliveryZone: String, firstAvailable: Boolean = false, orderNumber: String? = null): LiveData<Resource<List<TimeSlots>>> {
        val start = System.currentTimeMillis()

        val mutableLiveData = MediatorLiveData<Resource<List<TimeSlots>>>()

        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                DeliveryTimeSlotsConsumer(mutableLiveData, orderNumber, firstAvailable, this, deliveryZone, start)
            )
        )

        return mutableLiveData
    }

    fun getFirstAvailableSlotForUser(): LiveData<Resource<FirstAvailableUserTimeSlot>> {
        val mutableLiveData = MediatorLiveData<Resource<FirstAvailableUserTimeSlot>>()

        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                FirstAvailableSlotForUserConsumer(mutableLiveData, this)
            )
        )

        return mutableLiveData
    }

    /**
     * Pre-order variant: the ids list is the handler's first argument, and no start time is
     * captured.
     */
    fun getDeliveryTimeSlotsPreOrder(ids: List<String>, deliveryZone: String, firstAvailable: Boolean = false): LiveData<Resource<List<TimeSlots>>> {
        val mutableLiveData = MediatorLiveData<Resource<List<TimeSlots>>>()

        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                PreOrderDeliveryTimeSlotsConsumer(ids, mutableLiveData, firstAvailable, this, deliveryZone)
            )
        )

        return mutableLiveData
    }

    /**
     * Pickup slots. Like getDeliveryTimeSlots, this captures a start time; the express and
     * pre-order pickup variants below do not.
     */
    fun getPickUpTimeSlots(firstAvailable: Boolean = false, orderNumber: String? = null): LiveData<Resource<List<TimeSlots>>> {
        val start = System.currentTimeMillis()

        val mutableLiveData = MediatorLiveData<Resource<List<TimeSlots>>>()

        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                PickUpTimeSlotsConsumer(mutableLiveData, orderNumber, firstAvailable, this, start)
            )
        )

        return mutableLiveData
    }

    fun getPickUpTimeSlotsExpress(firstAvailable: Boolean = false, orderNumber: String? = null): LiveData<Resource<List<TimeSlots>>> {

        val mutableLiveData = MediatorLiveData<Resource<List<TimeSlots>>>()

        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                ExpressPickUpTimeSlotsConsumer(mutableLiveData, orderNumber, firstAvailable, this)
            )
        )

        return mutableLiveData
    }

    fun getPickUpTimeSlotsPreOrder(ids: List<String>, firstAvailable: Boolean = false): LiveData<Resource<List<TimeSlots>>> {

        val mutableLiveData = MediatorLiveData<Resource<List<TimeSlots>>>()

        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                PreOrderPickUpTimeSlotsConsumer(ids, mutableLiveData, firstAvailable, this)
            )
        )

        return mutableLiveData
    }

    /**
     * lat and lng are strings here, whereas getAddressComponentsByCoordinates takes doubles.
     */
    fun getDeliveryZone(lat: String, lng: String): LiveData<Resource<DeliveryZone>> {
        val start = System.currentTimeMillis()

        val mutableLiveData = MediatorLiveData<Resource<DeliveryZone>>()

        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                DeliveryZoneConsumer(mutableLiveData, this, lat, lng, start)
            )
        )
        return mutableLiveData
    }

    fun isDeliveryPossible(lat: String, lng: String): LiveData<Resource<DeliveryPossible>> {
        val mutableLiveData = MediatorLiveData<Resource<DeliveryPossible>>()

        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                DeliveryPossibleConsumer(mutableLiveData, this, lat, lng)
            )
        )
        return mutableLiveData
    }

    fun getShippingAndPaymentInfo(): LiveData<Resource<List<SimpleInfoBlock>>> {
        val mutableLiveData = MediatorLiveData<Resource<List<SimpleInfoBlock>>>()

        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                ShippingAndPaymentInfoConsumer(mutableLiveData, this)
            )
        )
        return mutableLiveData
    }

    /**
     * Publishes LOADING first. The places and address lookups below do not, so their observers
     * receive nothing until a value is set later.
     */
    fun getSearchSuggestions(query: String): LiveData<Resource<List<SearchSuggestion>>> {
        val mutableLiveData = MediatorLiveData<Resource<List<SearchSuggestion>>>()
        mutableLiveData.value = Resource.loading(null)
        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(mutableLiveData, SearchSuggestionsConsumer(mutableLiveData, this, query))
        )
        return mutableLiveData
    }

    fun getPlacesAutocompleteSuggestions(query: String): LiveData<Resource<List<PlaceAutocompleteSuggestion>>> {
        val mutableLiveData = MediatorLiveData<Resource<List<PlaceAutocompleteSuggestion>>>()
        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(mutableLiveData, PlacesAutocompleteConsumer(mutableLiveData, this, query))
        )
        return mutableLiveData
    }

    fun getPlacesAutocompleteSettlementSuggestions(query: String): LiveData<Resource<List<PlaceAutocompleteSuggestion>>> {
        val mutableLiveData = MediatorLiveData<Resource<List<PlaceAutocompleteSuggestion>>>()
        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(mutableLiveData, PlacesAutocompleteSettlementConsumer(mutableLiveData, this, query))
        )
        return mutableLiveData
    }

    fun getAddressByRawQuery(query: String): LiveData<Resource<MapAddress>> {
        val mutableLiveData = MediatorLiveData<Resource<MapAddress>>()
        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(mutableLiveData, AddressByRawQueryConsumer(mutableLiveData, this, query))
        )
        return mutableLiveData
    }

    fun getAddressByCoordinates(lat: String, lng: String): LiveData<Resource<MapAddress>> {
        val result = MediatorLiveData<Resource<MapAddress>>()
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, AddressByCoordinatesConsumer(result, this, lat, lng)))
        return result
    }

    fun getAddressComponentsByCoordinates(lat: Double, lng: Double): LiveData<Resource<AddressComponents>> {
        val result = MediatorLiveData<Resource<AddressComponents>>()
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, AddressComponentsByCoordinatesConsumer(result, this, lat, lng)))
        return result
    }

    fun getAddressByPlaceId(placeId: String) : LiveData<Resource<MapAddress>> {
        val result = MediatorLiveData<Resource<MapAddress>>()
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, AddressByPlaceIdConsumer(result, this, placeId)))
        return result
    }

    /**
     * Takes pickUp and preOrder flags, whereas getPaymentTypesV2 takes a ShipmentType. Both
     * publish LOADING first and pass a start time to their handlers.
     */
    @Deprecated(message = "", replaceWith = ReplaceWith("getPaymentTypesV2"))
    fun getPaymentTypes(pickUp: Boolean, preOrder: Boolean = false): LiveData<Resource<PaymentTypes>> {
        val start = System.currentTimeMillis()

        val mutableLiveData = MediatorLiveData<Resource<PaymentTypes>>()
        mutableLiveData.value = Resource.loading(null)

        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                PaymentTypesConsumer(mutableLiveData, this, pickUp, preOrder, start)
            )
        )

        return mutableLiveData
    }

    fun getPaymentTypesV2(shipmentType: ShipmentType): LiveData<Resource<PaymentTypes>> {
        val start = System.currentTimeMillis()

        val data = MediatorLiveData<Resource<PaymentTypes>>()
        data.value = Resource.loading(null)

        data.addSource(
            cognito.sessionToken,
            ResultObserver(
                data,
                PaymentTypesV2Consumer(data, this, shipmentType, start)
            )
        )

        return data
    }

    /**
     * A property getter, so every read builds a new mediator and subscription; hold the returned
     * LiveData rather than reading the property repeatedly.
     */
    val supportPhone: LiveData<Resource<SupportPhoneResponse>> get() {
        val mutableLiveData = MediatorLiveData<Resource<SupportPhoneResponse>>()
        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                SupportPhoneConsumer(mutableLiveData, this)
            )
        )
        return mutableLiveData
    }

    fun getExpressPickupSupportPhone(): LiveData<Resource<SupportPhoneResponse>> {
        val mutableLiveData = MediatorLiveData<Resource<SupportPhoneResponse>>()
        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                ExpressPickupSupportPhoneConsumer(mutableLiveData, this)
            )
        )
        return mutableLiveData
    }

    /**
     * With useCache, the cached "common_main_content" goes to ForYouContentHandler, which decides
     * whether and how to call loadForYouContentFromRemote. Without it, remote loading starts at
     * once with load set to true.
     */
    fun getForYouContent(useCache: Boolean): LiveData<Resource<ForYouContent>> {
        val mutableLiveData = MediatorLiveData<Resource<ForYouContent>>()

        // LOADING is published before either branch, so observers have a state even while the
        // cache read is pending.
        mutableLiveData.value = Resource.loading(null)

        if (useCache) {
            val cachedSource = cache
                .getAndSetBlocking<ForYouContent>("common_main_content")

            mutableLiveData.addSourceAndConsumeRawResult(
                cachedSource,
                mutableLiveData,
                ForYouContentHandler(mutableLiveData, this)
            )
        } else {
            // Without the cache, load is true, so the remote result is published rather than only
            // cached.
            loadForYouContentFromRemote(mutableLiveData, this, true)
        }

        return mutableLiveData
    }

    fun getCatalog(useCache: Boolean): LiveData<Resource<CatalogResponse>> {
        val mutableLiveData = MediatorLiveData<Resource<CatalogResponse>>()

        mutableLiveData.value = Resource.loading(null)

        // The catalog request LiveData is created before the branch in both cases. With useCache
        // it is only handed to CatalogResultHandler, which decides whether to observe it.
        val forYouContentRequestSource = brisavelApi
            .getCatalog(I18n.lastKnownLanguageForRequest)

        if (useCache) {
            val cachedSource = cache
                .getAndSetBlocking<CatalogResponse>("catalog_main")

            // CatalogResultHandler decides, from the cached state, between a visible load and a
            // background refresh.
            mutableLiveData.addSourceAndConsumeRawResult(
                cachedSource,
                mutableLiveData,
                CatalogResultHandler(mutableLiveData, forYouContentRequestSource, this)
            )
        } else {
            // load true attaches CatalogRemoteHandler, so the response is published.
            loadCatalogFromRemote(mutableLiveData, forYouContentRequestSource, this, true)
        }

        return mutableLiveData
    }

    /**
     * Direct request with no session gating and no cache: every response is published through
     * toResource, and failures are also reported.
     */
    fun getCatalogSubCatalogs(catalogId: String): LiveData<Resource<CatalogCategory>> {
        val mutableLiveData = MediatorLiveData<Resource<CatalogCategory>>()

        mutableLiveData.value = Resource.loading(null)

        val subCatalogs = brisavelApi
            .getCatalogSubCatalogs(I18n.lastKnownLanguageForRequest, catalogId)

        mutableLiveData.addSource(subCatalogs) { forYouContentResource ->
            mutableLiveData.value = forYouContentResource.toResource()
            if (!forYouContentResource.isSuccessful) {
                sendDataForBugReport(forYouContentResource, null, forYouContentResource.error, null)
                // On 401 a second value replaces the mapped failure, so observers receive both in
                // order: the mapped failure first and NeedToLogOutException last.
                if (forYouContentResource.code == 401) {
                    mutableLiveData.value = Resource.error(NeedToLogOutException(), null)
                }
            }
        }

        return mutableLiveData
    }

    /**
     * Same shape as getProducts(page, size, body), but with body as the first parameter and
     * CatalogProductsConsumer as the handler.
     */
    fun getCatalogProducts(body: CatalogProductsBody, page: Int, size: Int): LiveData<Resource<CatalogProductsResponse>> {
        val mutableLiveData = MediatorLiveData<Resource<CatalogProductsResponse>>()

        mutableLiveData.value = Resource.loading(null)

        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                CatalogProductsConsumer(mutableLiveData, this, page, size, body)
            )
        )

        return mutableLiveData
    }

    /**
     * page is nullable and liveSearch defaults to false; both pass unchanged to the handler along
     * with size and body.
     */
    fun postSearchProducts(
        page: Int?,
        size: Int,
        body: SearchProductsBody,
        liveSearch: Boolean = false
    ): LiveData<Resource<CatalogSearchResponse>> {
        val mutableLiveData = MediatorLiveData<Resource<CatalogSearchResponse>>()

        mutableLiveData.value = Resource.loading(null)

        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                DataRepositoryPostSearchProductsClosure(mutableLiveData, this, page, size, liveSearch, body)
            )
        )

        return mutableLiveData
    }

    fun getTopSales(page: Int, size: Int, body: CatalogProductsBody): LiveData<Resource<CatalogProductsResponse>> {
        val mutableLiveData = MediatorLiveData<Resource<CatalogProductsResponse>>()

        mutableLiveData.value = Resource.loading(null)

        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                TopSalesConsumer(mutableLiveData, this, page, size, body)
            )
        )

        return mutableLiveData
    }

    fun getInfoBlocks(catalogId: String): LiveData<Resource<List<InfoBlock>>> {
        val result = MediatorLiveData<Resource<List<InfoBlock>>>()

        result.value = Resource.loading(null)

        val session = cognito.sessionToken

        result.addSource(
            session,
            ResultObserver(
                result,
                InfoBlocksConsumer(result, this, catalogId)
            )
        )

        return result
    }

    fun getExpressInfoblock(): LiveData<Resource<ExpressInfoblockResponse>> {
        val data = MediatorLiveData<Resource<ExpressInfoblockResponse>>()

        data.value = Resource.loading(null)

        data.addSource(
            cognito.sessionToken,
            ResultObserver(data, ExpressInfoblockConsumer(data, this))
        )

        return data
    }


    /**
     * The similar and related product calls both publish LOADING first and differ only in the
     * handler they attach.
     */
    fun getSimilarProducts(product: String): LiveData<Resource<RecommendationsResponse>> {
        val result = MediatorLiveData<Resource<RecommendationsResponse>>()
        result.value = Resource.loading(null)
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, SimilarProductsConsumer(result, this, product)))
        return result
    }

    fun getRelatedProducts(product: String): LiveData<Resource<RecommendationsResponse>> {
        val result = MediatorLiveData<Resource<RecommendationsResponse>>()
        result.value = Resource.loading(null)
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, RelatedProductsConsumer(result, this, product)))
        return result
    }

    /**
     * Cart analytics also go through the session-token path; the server's boolean response comes
     * back wrapped in a Resource.
     */
    fun logCartState(body: AnalyticsCartState): LiveData<Resource<SuccessBooleanResponse>> {
        val result = MediatorLiveData<Resource<SuccessBooleanResponse>>()
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, LogCartStateConsumer(result, this, body)))
        return result
    }

    fun getPopularSearchHistory(): LiveData<Resource<List<SearchHistoryEntity>>> {
        val result = MediatorLiveData<Resource<List<SearchHistoryEntity>>>()
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, PopularSearchHistoryConsumer(result, this)))
        return result
    }

    /**
     * Memory-cache read: a stored value returns as SUCCESS, a missing one as an error carrying
     * NoSuchDataException. The returned MutableLiveData already holds its value, so an observer
     * gets it on subscription and no later update follows.
     */
    fun getFiltersRequest(): LiveData<Resource<FilterApiRequest>> {
        val value = mMemoryCache.get("filters_request") as FilterApiRequest?
        return if (value != null) MutableLiveData(Resource(Status.SUCCESS, value))
        else MutableLiveData(Resource.error(NoSuchDataException()))
    }

    /**
     * Overwrites any earlier request under "filters_request". The returned SUCCESS true is set
     * without any check, so a save is never reported as failed.
     */
    fun saveFiltersRequest(value: FilterApiRequest): LiveData<Resource<Boolean>> {
        mMemoryCache.put("filters_request", value)
        return MutableLiveData(Resource(Status.SUCCESS, true))
    }

    /**
     * Same read as getFiltersRequest, but under "filters_context" and typed as FilterApiResponse.
     */
    fun getFiltersContext(): LiveData<Resource<FilterApiResponse>> {
        val value = mMemoryCache.get("filters_context") as FilterApiResponse?
        return if (value != null) MutableLiveData(Resource(Status.SUCCESS, value))
        else MutableLiveData(Resource.error(NoSuchDataException()))
    }

    fun saveFiltersContext(value: FilterApiResponse): LiveData<Resource<Boolean>> {
        mMemoryCache.put("filters_context", value)
        return MutableLiveData(Resource(Status.SUCCESS, true))
    }

    /**
     * Cart merges observe cart rows from dataBaseSource, which is resolved through appMode at call
     * time, so a catalog result is combined with whichever database the current mode selects. The
     * merge itself runs in DataRepositoryMergeWithCartClosure.
     */
    internal fun mergeWithCart(resource: Resource<CatalogProductsResponse>)
            : LiveData<Resource<CatalogProductsResponse>> {

        val mutableLiveData = MediatorLiveData<Resource<CatalogProductsResponse>>()

        val databaseSource = dataBaseSource.getCartItems()

        mutableLiveData.addSource(
            databaseSource,
            DataRepositoryMergeWithCartClosure(mutableLiveData, resource, this)
        )
        return mutableLiveData
    }

    internal fun mergeSearchResultsWithCart(resource: Resource<CatalogSearchResponse>)
            : LiveData<Resource<CatalogSearchResponse>> {

        val mutableLiveData = MediatorLiveData<Resource<CatalogSearchResponse>>()

        val databaseSource = dataBaseSource.getCartItems()

        mutableLiveData.addSource(
            databaseSource,
            DataRepositoryMergeSearchResultsWithCartClosure(mutableLiveData, resource, this)
        )
        return mutableLiveData
    }

    internal fun mergeRecommendationsWithCart(resource: Resource<RecommendationsResponse>)
            : LiveData<Resource<RecommendationsResponse>> {

        val mutableLiveData = MediatorLiveData<Resource<RecommendationsResponse>>()

        val databaseSource = dataBaseSource.getCartItems()

        mutableLiveData.addSource(
            databaseSource,
            RecommendationsCartMergeHandler(mutableLiveData, resource, this)
        )
        return mutableLiveData
    }

    /**
     * Single-product merge. Example: a Resource whose data is null, whether loading or error,
     * takes the first branch and is republished unchanged, because there is no id to look up.
     */
    internal fun mergeProductWithCart(resource: Resource<Product>): LiveData<Resource<Product>> {
        val mutableLiveData = MediatorLiveData<Resource<Product>>()

        val product = resource.data
        if (product?.id.isNullOrEmpty()) {
            mutableLiveData.value = resource
        } else {
            // Both !! are covered by the check above: a null product makes product?.id null, and
            // isNullOrEmpty treats that like an empty id. Only the cart row for this product id is
            // observed.
            mutableLiveData.addSource(
                dataBaseSource.getCartItemByProductId(product!!.id!!),
                CartItemMergeHandler(mutableLiveData, resource, product, this)
            )
        }

        return mutableLiveData
    }

    // Sends a debug report only after a successful remote config fetch and when reporting is enabled there
    internal fun <T> sendDataForBugReport (
        response: ApiResponse<T>? = null,
        token: String? = null,
        error: Throwable? = null,
        params: BugReportParam? = null
    ) {
        // fetch takes a minimum interval in seconds, so values fetched within the last 3600
        // seconds are served from the remote config cache rather than the network. If the fetch
        // task fails, nothing is composed or sent.
        Firebase.remoteConfig.fetch(3600).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Activation makes the fetched values readable through getBoolean below.
                Firebase.remoteConfig.activate();

                // Collects the stack trace, body, raw response and error texts, the user email and
                // guid from preferences, the token, and the explicit error and params; the three
                // nulls fill slots this call has no data for. With a null response, the cause and
                // suppressed arguments become the text "null", because toString on a null receiver
                // returns that.
                val data: String = ActivityUtils.composeDataForBugReport(
                    response?.error?.stackTrace?.toString(),
                    prefs.getUserEmailFromCognito(),
                    prefs.getUserGuid(),
                    token,
                    response?.body?.toString(),
                    null,
                    null,
                    null,
                    response?.rawResponse,
                    response?.error?.message,
                    response?.error?.cause.toString(),
                    response?.error?.suppressed.toString(),
                    response?.error?.localizedMessage,
                    response?.rawErrorString,
                    error,
                    params
                )

                // The report is sent only when the remote flag "level_error_report_enabled" is
                // true, so reporting can be switched on or off remotely.
                if (Firebase.remoteConfig.getBoolean("level_error_report_enabled")) {
                    // observeForever with an empty observer keeps the send LiveData active without
                    // a lifecycle owner, so the request runs although nothing reads its result;
                    // the observer is never removed.
                    brisavelApi.sendDebugData(data).observeForever { }
                }
            }
        }
    }

    /**
     * Gets or opens the app-mode scope on every read; the !! throws if no scope comes back.
     */
    val appMode: Scopes.AppModeScope.AppMode
        get() {
            var appModeScope = mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope?
            return appModeScope!!.appMode
        }

    /**
     * REGULAR mode uses the default database source and any other mode the disposable one. The
     * choice is made on each access, so a mode change affects the next merge call, not merges
     * already being observed.
     */
    val dataBaseSource: LocalDataBaseSource
        get() {
            return if (appMode == Scopes.AppModeScope.AppMode.REGULAR) {
                defaultLocalDataBaseSource
            } else {
                disposableDataBaseSource as LocalDataBaseSource
            }
        }

    /**
     * Wrapper around the non-personalized content request, taking the token and language
     * explicitly.
     */
    internal fun getForYouContentRemoteRequest(token: String, lang: String) =
        brisavelApi.getForYouNonPersonalizedContent(token, lang)

    /**
     * Writes under "common_main_content", the key that getForYouContent reads, with
     * DELAY_MAIN_CONTENT in both delay slots.
     */
    internal fun getForYouContentUpdateCache(content: ForYouContent) = cache.put(
        "common_main_content", content, cache.DELAY_MAIN_CONTENT, ForYouContent::class.java.canonicalName!!, cache.DELAY_MAIN_CONTENT
    )

    /**
     * The helpers take the repository as a parameter because a companion has no instance; being
     * inside the class, they can still read its private cognito and cache fields.
     */
    companion object {
        /** The load flag goes to ForYouContentRemoteConsumer unchanged: publish, or only refresh the cache. */
        internal fun loadForYouContentFromRemote(result: MediatorLiveData<Resource<ForYouContent>>, repository: DataRepository, load: Boolean) =
            result.addSource(repository.cognito.sessionToken, ResultObserver(result, ForYouContentRemoteConsumer(load, result, repository)))

        // Works from a request LiveData that getCatalog has already created, so the language is
        // fixed before this point.
        internal fun loadCatalogFromRemote(
            result: MediatorLiveData<Resource<CatalogResponse>>,
            remoteRequest: LiveData<ApiResponse<CatalogResponse>>,
            repository: DataRepository,
            load: Boolean
        ) {
            if (load) {
                // CatalogRemoteHandler receives each response from the request as a source of the
                // mediator.
                result.addSource(remoteRequest, CatalogRemoteHandler(result, repository))
            } else {
                // Background refresh: only updates the cache, the result is not published
                remoteRequest.observeUntilResponse {
                    if (it.isSuccessful) {
                        // A successful body is written through updateCatalogCache, so the next
                        // cached getCatalog sees it; nothing is published to observers.
                        updateCatalogCache(repository, it.toResource().data!!)
                    } else {
                        // A failed background refresh is only reported; no value is published on
                        // this branch.
                        repository.sendDataForBugReport(it, null, it.error, null)
                    }
                }
            }
        }

        /** The key "catalog_main" must match the key getCatalog reads through getAndSetBlocking. */
        internal fun updateCatalogCache(repository: DataRepository, data: CatalogResponse) = repository.cache.put(
            "catalog_main", data, repository.cache.DELAY_CATALOG, CatalogResponse::class.java.canonicalName!!, repository.cache.DELAY_CATALOG
        )
    }
}
