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
    internal val timeLog = "TIME-REPORT"
    internal val logTag = this.logTag()

    /**
     * Cache-first loader: a fresh cached list is published as is, while a stale one is kept aside
     * and a network fetch is started. If that fetch fails, the stale copy is published instead.
     */
    fun getPreferences(): LiveData<Resource<List<PreferencesGroup>>> {
        val result = MediatorLiveData<Resource<List<PreferencesGroup>>>()
        val previousCachedResult = AtomicReference<Resource<List<PreferencesGroup>>>()

        // The key "data_preferences" must match the key used by cache.put in
        // getPreferencesFromUrlOrDb, or cached reads will never find the stored list.
        val source = cache.getAndSetBlocking<List<PreferencesGroup>>("data_preferences", isList = true)
        result.addSource(source) { cachedResource ->
            when (cachedResource.status) {
                // For LOADING and SUCCESS the cached data and isShouldUpdate are expected to be
                // non-null. The !! operators throw if either is missing.
                Status.LOADING, Status.SUCCESS -> {
                    // A new Resource is built so that getPreferencesFromUrlOrDb can later set its
                    // source to DATA_BASE without changing the object the cache emitted.
                    val cachedResourceCopy = Resource(cachedResource.status, cachedResource.data!!, cachedResource.error)
                    if (cachedResource.isShouldUpdate!!) {
                        // The stale copy is stored before the fetch starts, so a failed response
                        // in the fetch callback can fall back to it.
                        previousCachedResult.set(cachedResourceCopy)
                        getPreferencesFromUrlOrDb(result, previousCachedResult)
                    } else {
                        result.value = cachedResourceCopy
                    }
                }
                // On a cache error nothing has been stored in previousCachedResult. A failed fetch
                // here therefore ends in NoSuchDataException rather than stale data.
                Status.ERROR -> getPreferencesFromUrlOrDb(result, previousCachedResult)
            }
        }
        return result
    }

    /**
     * Same cache-first scheme as getPreferences, keyed "data_offers". Unlike preferences, cached
     * data may be null here because no !! is applied.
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
     * Same cache-first scheme, but the cached NewsTitleResponse is reduced to its title string
     * before publishing. Both the response and its title must be non-null for LOADING and SUCCESS.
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
     * Same cache-first scheme as getOffers, keyed "data_faq". Cached data may be null.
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
     * Network-first, unlike the loaders above: the API is asked first and the cache is read only
     * when that call fails.
     */
    fun getStores(): LiveData<Resource<Stores>> {
        val result = MediatorLiveData<Resource<Stores>>()
        result.value = Resource.loading(null)

        val source = brisavelApi.stores(I18n.getLastKnownLanguageForRequest())
        result.addSource(source) { response ->
            if (response.isSuccessful) {
                // A successful response refreshes the "data_stores" cache before publishing, so a
                // later failed call can still be served from the cache.
                cache.put("data_stores", response.body!!, cache.DELAY_ADDRESS_PHONES, Stores::class.java.canonicalName!!)
                result.value = response.toResource()
            } else {
                // This reference is always empty when it reaches getStoresFromUrlOrDb, so a second
                // failure there ends in NoSuchDataException.
                val previousCachedResult = AtomicReference<Resource<Stores>>()
                val cacheStorage = cache.getAndSetBlocking<Stores>("data_stores")
                result.addSource(cacheStorage) { cachedResource ->
                    when (cachedResource.status) {
                        Status.LOADING, Status.SUCCESS -> result.value = Resource(cachedResource.status, cachedResource.data, cachedResource.error)
                        // A cache miss after a failed request triggers one more network attempt
                        // through getStoresFromUrlOrDb.
                        Status.ERROR -> getStoresFromUrlOrDb(result, previousCachedResult)
                    }
                }
            }
        }
        return result
    }

    /**
     * Shared fetch step for getPreferences. It publishes loading first, then either the network
     * result (cached and marked URL), a logout error on HTTP 401, the stale cached copy marked
     * DATA_BASE, or NoSuchDataException with a bug report.
     */
    private fun getPreferencesFromUrlOrDb(result: MediatorLiveData<Resource<List<PreferencesGroup>>>, previousCachedResult: AtomicReference<Resource<List<PreferencesGroup>>>) {
        result.value = Resource.loading(null)
        val source = brisavelApi.preferences(I18n.getLastKnownLanguageForRequest())

        result.addSource<ApiResponse<PreferencesResponse>>(source) { response ->
            if (response.isSuccessful) {
                // Only the groups list is cached, not the whole response, matching the
                // List<PreferencesGroup> type read back in getPreferences. A successful response
                // without groups throws here.
                cache.put("data_preferences", response.body?.groups!!, cache.DELAY_PREFERENCES, PreferencesGroup::class.java.canonicalName!!)

                val resource = response.toResource(Function { it?.groups })
                resource.source = DataSource.URL
                result.value = resource
            } else if (response.code == 401) {
                result.value = Resource.error(NeedToLogOutException(), null)
            } else {
                val previousResult = previousCachedResult.get()
                if (previousResult != null) {
                    // The stale copy is re-tagged as DATA_BASE so observers can tell it did not
                    // come from this request.
                    previousResult.source = DataSource.DATA_BASE
                    result.value = previousResult
                } else {
                    result.value = Resource.error(NoSuchDataException(), null)
                    // A bug report is sent only when no fallback data exists, so failures hidden
                    // by stale data are not reported.
                    sendDataForBugReport(response, null, response.error, null)
                }
            }
        }
    }

    /**
     * Same fetch-and-fallback rules as getPreferencesFromUrlOrDb, except that the fallback copy
     * keeps its original source value.
     */
    private fun getOffersFromUrlOrDb(result: MediatorLiveData<Resource<Offers>>, previousCachedResult: AtomicReference<Resource<Offers>>) {
        result.value = Resource.loading(null)
        val source = brisavelApi.offers(I18n.getLastKnownLanguageForRequest())

        result.addSource<ApiResponse<Offers>>(source) { response ->
            if (response.isSuccessful) {
                // DELAY_GOODS_OFFERS is passed both as the cache delay and as the trailing
                // argument.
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
     * Same fetch-and-fallback rules. The cache stores the whole NewsTitleResponse, while observers
     * receive only the title string.
     */
    private fun getNewProductsTitleFromUrlOrDb(result: MediatorLiveData<Resource<String>>, previousCachedResult: AtomicReference<Resource<String>>) {
        result.value = Resource.loading(null)
        val source = brisavelApi.newProductsTitle(I18n.getLastKnownLanguageForRequest())

        result.addSource<ApiResponse<NewsTitleResponse>>(source) { response ->
            if (response.isSuccessful) {
                cache.put("data_new_products_title", response.body!!, cache.DELAY_MAIN_PAGE_BANNER, NewsTitleResponse::class.java.canonicalName!!)
                result.value = response.toResource(Function { it?.title })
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
     * Same fetch-and-fallback rules, caching under "data_faq" with DELAY_FAQ.
     */
    private fun getFaqFromUrlOrDb(result: MediatorLiveData<Resource<Faq>>, previousCachedResult: AtomicReference<Resource<Faq>>) {
        result.value = Resource.loading(null)
        val source = brisavelApi.faq(I18n.getLastKnownLanguageForRequest())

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
     * Same fetch-and-fallback rules as the other *FromUrlOrDb helpers. The key and delay must
     * match those used in getStores.
     */
    private fun getStoresFromUrlOrDb(result: MediatorLiveData<Resource<Stores>>, previousCachedResult: AtomicReference<Resource<Stores>>) {
        result.value = Resource.loading(null)
        val source = brisavelApi.stores(I18n.getLastKnownLanguageForRequest())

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
     * Like most loaders below, this waits for the Cognito session token. The consumer runs through
     * ResultObserver only after the token emits.
     */
    fun getProduct(productId: String, priceCategory: String?): LiveData<Resource<Product>> {
        val result = MediatorLiveData<Resource<Product>>()
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, productConsumer(result, productId, priceCategory)))
        return result
    }

    fun getProductBySku(productSku: String, priceCategory: String?): LiveData<Resource<Product>> {
        val result = MediatorLiveData<Resource<Product>>()
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, productBySkuConsumer(result, priceCategory, productSku)))
        return result
    }

    fun getProductQuiz(productId: String): LiveData<Resource<Quiz>> {
        val result = MediatorLiveData<Resource<Quiz>>()
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, productQuizConsumer(result, productId)))
        return result
    }

    fun getUserQuiz(productId: String): LiveData<Resource<QuizResultResponse>> {
        val result = MediatorLiveData<Resource<QuizResultResponse>>()
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, userQuizConsumer(result, productId)))
        return result
    }

    fun getProductsByProducer(page: Int, size: Int, producerId: String): LiveData<Resource<CatalogProductsResponse>> {
        val mutableLiveData = MediatorLiveData<Resource<CatalogProductsResponse>>()
        mutableLiveData.value = Resource.loading(null)

        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                productsByProducerConsumer(mutableLiveData, page, size, producerId)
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
                producerDetailsConsumer(mutableLiveData, producerId)
            )
        )

        return mutableLiveData
    }

    fun getInfoBlockTitle(id: String): LiveData<Resource<InfoBlockTitle>> {
        val result = MediatorLiveData<Resource<InfoBlockTitle>>()
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, infoBlockTitleConsumer(result, id)))
        return result
    }

    fun getProducts(page: Int, size: Int, body: CatalogProductsBody): LiveData<Resource<CatalogProductsResponse>> {
        val mutableLiveData = MediatorLiveData<Resource<CatalogProductsResponse>>()
        mutableLiveData.value = Resource.loading(null)

        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                productsConsumer(mutableLiveData, page, size, body)
            )
        )

        return mutableLiveData
    }

    /**
     * The start time s is passed on to the consumer, so the reported duration includes the wait
     * for the session token.
     */
    fun getProducts(products: List<HashMap<String, String>>): LiveData<Resource<List<Product>>> {
        val s = System.currentTimeMillis()
        val result = MediatorLiveData<Resource<List<Product>>>()
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, productsListConsumer(result, products, s)))
        return result
    }


    /**
     * This request does not wait for the session token; it calls the API directly with only the
     * language.
     */
    fun getOffer(offerId: String): LiveData<Resource<Offer>> {
        val mutableLiveData = MediatorLiveData<Resource<Offer>>()
        mutableLiveData.value = Resource.loading(null)

        val deliveryZone = brisavelApi.getOffer(offerId, I18n.getLastKnownLanguageForRequest())
        mutableLiveData.addSource(deliveryZone, offerConsumer(mutableLiveData, offerId))

        return mutableLiveData
    }

    /**
     * start is taken before the session token is awaited, so any timing derived from it includes
     * that wait.
     */
    fun getDeliveryTimeSlots(deliveryZone: String, firstAvailable: Boolean = false, orderNumber: String? = null): LiveData<Resource<List<TimeSlots>>> {
        val start = System.currentTimeMillis()

        val mutableLiveData = MediatorLiveData<Resource<List<TimeSlots>>>()

        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                deliveryTimeSlotsConsumer(mutableLiveData, orderNumber, firstAvailable, deliveryZone, start)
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
                firstAvailableSlotConsumer(mutableLiveData)
            )
        )

        return mutableLiveData
    }

    fun getDeliveryTimeSlotsPreOrder(ids: List<String>, deliveryZone: String, firstAvailable: Boolean = false): LiveData<Resource<List<TimeSlots>>> {
        val mutableLiveData = MediatorLiveData<Resource<List<TimeSlots>>>()

        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                deliveryTimeSlotsPreOrderConsumer(ids, mutableLiveData, firstAvailable, deliveryZone)
            )
        )

        return mutableLiveData
    }

    fun getPickUpTimeSlots(firstAvailable: Boolean = false, orderNumber: String? = null): LiveData<Resource<List<TimeSlots>>> {
        val start = System.currentTimeMillis()

        val mutableLiveData = MediatorLiveData<Resource<List<TimeSlots>>>()

        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                pickUpTimeSlotsConsumer(mutableLiveData, orderNumber, firstAvailable, start)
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
                pickUpTimeSlotsExpressConsumer(mutableLiveData, orderNumber, firstAvailable)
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
                pickUpTimeSlotsPreOrderConsumer(ids, mutableLiveData, firstAvailable)
            )
        )

        return mutableLiveData
    }

    fun getDeliveryZone(lat: String, lng: String): LiveData<Resource<DeliveryZone>> {
        val start = System.currentTimeMillis()

        val mutableLiveData = MediatorLiveData<Resource<DeliveryZone>>()

        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                deliveryZoneConsumer(mutableLiveData, lat, lng, start)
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
                deliveryPossibleConsumer(mutableLiveData, lat, lng)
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
                shippingAndPaymentInfoConsumer(mutableLiveData)
            )
        )
        return mutableLiveData
    }

    fun getSearchSuggestions(query: String): LiveData<Resource<List<SearchSuggestion>>> {
        val mutableLiveData = MediatorLiveData<Resource<List<SearchSuggestion>>>()
        mutableLiveData.value = Resource.loading(null)
        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(mutableLiveData, searchSuggestionsConsumer(mutableLiveData, query))
        )
        return mutableLiveData
    }

    fun getPlacesAutocompleteSuggestions(query: String): LiveData<Resource<List<PlaceAutocompleteSuggestion>>> {
        val mutableLiveData = MediatorLiveData<Resource<List<PlaceAutocompleteSuggestion>>>()
        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(mutableLiveData, placesAutocompleteConsumer(mutableLiveData, query))
        )
        return mutableLiveData
    }

    fun getPlacesAutocompleteSettlementSuggestions(query: String): LiveData<Resource<List<PlaceAutocompleteSuggestion>>> {
        val mutableLiveData = MediatorLiveData<Resource<List<PlaceAutocompleteSuggestion>>>()
        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(mutableLiveData, placesSettlementConsumer(mutableLiveData, query))
        )
        return mutableLiveData
    }

    fun getAddressByRawQuery(query: String): LiveData<Resource<MapAddress>> {
        val mutableLiveData = MediatorLiveData<Resource<MapAddress>>()
        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(mutableLiveData, addressByRawQueryConsumer(mutableLiveData, query))
        )
        return mutableLiveData
    }

    fun getAddressByCoordinates(lat: String, lng: String): LiveData<Resource<MapAddress>> {
        val result = MediatorLiveData<Resource<MapAddress>>()
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, addressByCoordinatesConsumer(result, lat, lng)))
        return result
    }

    fun getAddressComponentsByCoordinates(lat: Double, lng: Double): LiveData<Resource<AddressComponents>> {
        val result = MediatorLiveData<Resource<AddressComponents>>()
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, addressComponentsConsumer(result, lat, lng)))
        return result
    }

    fun getAddressByPlaceId(placeId: String) : LiveData<Resource<MapAddress>> {
        val result = MediatorLiveData<Resource<MapAddress>>()
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, addressByPlaceIdConsumer(result, placeId)))
        return result
    }

    /**
     * Kept for existing callers; getPaymentTypesV2 selects payment types by ShipmentType instead
     * of the two flags.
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
                paymentTypesConsumer(mutableLiveData, pickUp, preOrder, start)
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
                paymentTypesV2Consumer(data, shipmentType, start)
            )
        )

        return data
    }

    fun getSupportPhone(): LiveData<Resource<SupportPhoneResponse>> {
        val mutableLiveData = MediatorLiveData<Resource<SupportPhoneResponse>>()
        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                supportPhoneConsumer(mutableLiveData)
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
                expressPickupSupportPhoneConsumer(mutableLiveData)
            )
        )
        return mutableLiveData
    }

    /**
     * With useCache, the cached "common_main_content" goes to forYouContentConsumer, which decides
     * whether and how to call loadForYouContentFromRemote. Without it, remote loading starts at
     * once with load set to true.
     */
    fun getForYouContent(useCache: Boolean): LiveData<Resource<ForYouContent>> {
        val mutableLiveData = MediatorLiveData<Resource<ForYouContent>>()

        mutableLiveData.value = Resource.loading(null)

        // The load flag is passed to the remote consumer unchanged; its meaning is decided by
        // forYouContentRemoteConsumer.
        val loadForYouContentFromRemote = { load: Boolean ->
            mutableLiveData.addSource(
                cognito.sessionToken,
                ResultObserver(
                    mutableLiveData,
                    forYouContentRemoteConsumer(load, mutableLiveData)
                )
            )
        }

        if (useCache) {
            val cachedSource = cache
                .getAndSetBlocking<ForYouContent>("common_main_content")

            mutableLiveData.addSourceAndConsumeRawResult(
                cachedSource,
                mutableLiveData,
                forYouContentConsumer(cachedSource, mutableLiveData, loadForYouContentFromRemote)
            )
        } else {
            loadForYouContentFromRemote(true)
        }

        return mutableLiveData
    }

    /**
     * The request LiveData is created once up front and reused by both branches of
     * loadCatalogFromRemote. load = true publishes the result; load = false only refreshes the
     * cache.
     */
    fun getCatalog(useCache: Boolean): LiveData<Resource<CatalogResponse>> {
        val mutableLiveData = MediatorLiveData<Resource<CatalogResponse>>()

        mutableLiveData.value = Resource.loading(null)

        val forYouContentRequestSource = brisavelApi
            .getCatalog(I18n.getLastKnownLanguageForRequest())

        val loadCatalogFromRemote = { load: Boolean ->
            if (load) {
                mutableLiveData.addSource(
                    forYouContentRequestSource,
                    catalogRemoteObserver(mutableLiveData, forYouContentRequestSource)
                )
            } else {
                // Background refresh: only updates the cache, the result is not published
                forYouContentRequestSource.observeUntilResponse {
                    // A successful response with null data throws at the !! below.
                    if (it.isSuccessful) {
                        val data = it.toResource().data!!
                        // The key "catalog_main" must match the key read through getAndSetBlocking
                        // below, or the background refresh will never be seen.
                        cache.put(
                            "catalog_main",
                            data,
                            cache.DELAY_CATALOG,
                            CatalogResponse::class.java.canonicalName!!,
                            cache.DELAY_CATALOG
                        )
                    } else {
                        // Failed background refreshes are reported but not published, so the
                        // cached catalog already shown stays visible.
                        sendDataForBugReport(it, null, it.error, null)
                    }
                }
            }
        }

        if (useCache) {
            val cachedSource = cache
                .getAndSetBlocking<CatalogResponse>("catalog_main")

            // catalogConsumer receives the loader so it can decide, from the cached state, between
            // a visible load and a background refresh.
            mutableLiveData.addSourceAndConsumeRawResult(
                cachedSource,
                mutableLiveData,
                catalogConsumer(cachedSource, mutableLiveData, loadCatalogFromRemote)
            )
        } else {
            loadCatalogFromRemote(true)
        }

        return mutableLiveData
    }

    fun getCatalogSubCatalogs(catalogId: String): LiveData<Resource<CatalogCategory>> {
        val mutableLiveData = MediatorLiveData<Resource<CatalogCategory>>()

        mutableLiveData.value = Resource.loading(null)

        val subCatalogs = brisavelApi
            .getCatalogSubCatalogs(I18n.getLastKnownLanguageForRequest(), catalogId)

        // Every response is published first, success or not. A 401 is then overwritten with
        // NeedToLogOutException.
        mutableLiveData.addSource(subCatalogs) { forYouContentResource ->
            mutableLiveData.value = forYouContentResource.toResource()
            if (!forYouContentResource.isSuccessful) {
                // Unlike the *FromUrlOrDb helpers, the bug report here is sent for every failure,
                // including 401.
                sendDataForBugReport(forYouContentResource, null, forYouContentResource.error, null)
                if (forYouContentResource.code == 401) {
                    mutableLiveData.value = Resource.error(NeedToLogOutException(), null)
                }
            }
        }

        return mutableLiveData
    }

    fun getCatalogProducts(body: CatalogProductsBody, page: Int, size: Int): LiveData<Resource<CatalogProductsResponse>> {
        val mutableLiveData = MediatorLiveData<Resource<CatalogProductsResponse>>()

        mutableLiveData.value = Resource.loading(null)

        mutableLiveData.addSource(
            cognito.sessionToken,
            ResultObserver(
                mutableLiveData,
                catalogProductsConsumer(mutableLiveData, page, size, body)
            )
        )

        return mutableLiveData
    }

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
                postSearchProductsConsumer(mutableLiveData, page, size, liveSearch, body)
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
                topSalesConsumer(mutableLiveData, page, size, body)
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
                mutableLiveData = result,
                consumer = infoBlocksConsumer(result, catalogId)
            )
        )

        return result
    }

    fun getExpressInfoblock(): LiveData<Resource<ExpressInfoblockResponse>> {
        val data = MediatorLiveData<Resource<ExpressInfoblockResponse>>()

        data.value = Resource.loading(null)

        data.addSource(
            cognito.sessionToken,
            ResultObserver(mutableLiveData = data, consumer = expressInfoblockConsumer(data))
        )

        return data
    }


    fun getSimilarProducts(product: String): LiveData<Resource<RecommendationsResponse>> {
        val result = MediatorLiveData<Resource<RecommendationsResponse>>()
        result.value = Resource.loading(null)
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, similarProductsConsumer(result, product)))
        return result
    }

    fun getRelatedProducts(product: String): LiveData<Resource<RecommendationsResponse>> {
        val result = MediatorLiveData<Resource<RecommendationsResponse>>()
        result.value = Resource.loading(null)
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, relatedProductsConsumer(result, product)))
        return result
    }

    fun logCartState(body: AnalyticsCartState): LiveData<Resource<SuccessBooleanResponse>> {
        val result = MediatorLiveData<Resource<SuccessBooleanResponse>>()
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(result, logCartStateConsumer(result, body)))
        return result
    }

    fun getPopularSearchHistory(): LiveData<Resource<List<SearchHistoryEntity>>> {
        val result = MediatorLiveData<Resource<List<SearchHistoryEntity>>>()
        val session = cognito.sessionToken
        result.addSource(session, ResultObserver(mutableLiveData = result, consumer = popularSearchHistoryConsumer(result)))
        return result
    }

    /**
     * Filters live only in the in-memory cache, so they are lost when the process dies. A missing
     * value is returned as NoSuchDataException, never as null data.
     */
    fun getFiltersRequest(): LiveData<Resource<FilterApiRequest>> {
        // The cast assumes only saveFiltersRequest writes this key. A value of any other type
        // would throw ClassCastException.
        val value = mMemoryCache.get("filters_request") as FilterApiRequest?
        return if (value != null) MutableLiveData(Resource(Status.SUCCESS, value))
        else MutableLiveData(Resource.error(NoSuchDataException()))
    }

    /**
     * The write is synchronous; the returned LiveData is already SUCCESS and carries no failure
     * path.
     */
    fun saveFiltersRequest(value: FilterApiRequest): LiveData<Resource<Boolean>> {
        mMemoryCache.put("filters_request", value)
        return MutableLiveData(Resource(Status.SUCCESS, true))
    }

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
     * The cart source is chosen through dataBaseSource at call time, so the merge uses the cart of
     * the current app mode.
     */
    internal fun mergeWithCart(resource: Resource<CatalogProductsResponse>)
            : LiveData<Resource<CatalogProductsResponse>> {

        val mutableLiveData = MediatorLiveData<Resource<CatalogProductsResponse>>()

        val databaseSource = dataBaseSource.getCartItems()

        mutableLiveData.addSource(
            databaseSource,
            mergeWithCartObserver(mutableLiveData, resource)
        )
        return mutableLiveData
    }

    internal fun mergeSearchResultsWithCart(resource: Resource<CatalogSearchResponse>)
            : LiveData<Resource<CatalogSearchResponse>> {

        val mutableLiveData = MediatorLiveData<Resource<CatalogSearchResponse>>()

        val databaseSource = dataBaseSource.getCartItems()

        mutableLiveData.addSource(
            databaseSource,
            mergeSearchResultsWithCartObserver(mutableLiveData, resource)
        )
        return mutableLiveData
    }

    internal fun mergeRecommendationsWithCart(resource: Resource<RecommendationsResponse>)
            : LiveData<Resource<RecommendationsResponse>> {

        val mutableLiveData = MediatorLiveData<Resource<RecommendationsResponse>>()

        val databaseSource = dataBaseSource.getCartItems()

        mutableLiveData.addSource(
            databaseSource,
            mergeRecommendationsWithCartObserver(mutableLiveData, resource)
        )
        return mutableLiveData
    }

    /**
     * A product that is null or has a null or empty id is passed through unchanged, with no
     * database lookup. Only a product with a real id is merged with its cart entry.
     */
    internal fun mergeProductWithCart(resource: Resource<Product>): LiveData<Resource<Product>> {
        val mutableLiveData = MediatorLiveData<Resource<Product>>()

        val product = resource.data
        if (product?.id.isNullOrEmpty()) {
            mutableLiveData.value = resource
        } else {
            mutableLiveData.addSource(
                dataBaseSource.getCartItemByProductId(product!!.id!!),
                mergeProductWithCartObserver(mutableLiveData, resource, product)
            )
        }

        return mutableLiveData
    }

    // Sends a debug report only after a successful remote config fetch and when reporting is enabled there
    internal fun <T> sendDataForBugReport (
        response: ApiResponse<T>? = null,
        token: String? = null,
        error: Throwable? = null,
        params: BugReportParam?
    ) {
        // 3600 is the minimum fetch interval in seconds, so the config is fetched from the server
        // at most once an hour. Otherwise cached values are used. If the fetch fails, no report is
        // sent.
        Firebase.remoteConfig.fetch(3600).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Activation makes the fetched values visible to the getBoolean check below. The
                // flag is read without waiting for activate() to finish, so a value fetched just
                // now may first apply to a later report.
                Firebase.remoteConfig.activate();

                // The report combines the response details with the user's email and guid from
                // preferences; token is included as the cookie.
                val data: String? = ActivityUtils.composeDataForBugReport(
                    errorStackTrace = response?.error?.stackTrace?.toString(),
                    email = prefs.getUserEmailFromCognito(),
                    remoteID = prefs.getUserGuid(),
                    cookie = token,
                    bodyString = response?.body?.toString(),
                    HTTPBody = null,
                    userConsent = null,
                    cartV2 = null,
                    responseDTO = response?.rawResponse,
                    userMessage = response?.error?.message,
                    rootCause = response?.error?.cause.toString(),
                    suppressedCause = response?.error?.suppressed.toString(),
                    localizedMessage = response?.error?.localizedMessage,
                    HTTPErrorBody = response?.rawErrorString,
                    apiErrorCode = error,
                    params = params
                )

                if (Firebase.remoteConfig.getBoolean("level_error_report_enabled")) {
                    // An empty observer is attached so the request LiveData is observed and
                    // delivers. It is never removed.
                    brisavelApi.sendDebugData(data).observeForever { }
                }
            }
        }
    }

    /**
     * Resolved on every access from Scopes. If getOrOpenScope returns null, the !! throws.
     */
    val appMode: Scopes.AppModeScope.AppMode
        get() {
            var appModeScope = mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope?
            return appModeScope!!.appMode
        }

    /**
     * Chosen on each access, not stored, so a change of app mode takes effect on the next database
     * call. Every mode other than REGULAR uses the disposable database.
     */
    val dataBaseSource: LocalDataBaseSource
        get() {
            return if (appMode == Scopes.AppModeScope.AppMode.REGULAR) {
                defaultLocalDataBaseSource
            } else {
                disposableDataBaseSource as LocalDataBaseSource
            }
        }
}
