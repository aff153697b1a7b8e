/*
 * Declares the app's HTTP API as a Retrofit service interface: each method maps to one request,
 * built from its verb annotation, a path relative to the base URL, query parameters, headers and
 * an optional body. Retrofit creates the implementation at runtime. Because every method returns
 * LiveData<ApiResponse<T>> rather than Call<T>, the Retrofit instance must have a call adapter
 * factory that can produce that type. Most calls carry the caller's token in the Authorization
 * header and an optional lang query. Several methods share one path and differ only in which query
 * parameters they add, so the server sees them as variants of one endpoint.
 */
package ua.com.brisavel.app.api

import androidx.lifecycle.LiveData

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import ua.com.brisavel.app.api.model.AppTokenResponse
import ua.com.brisavel.app.api.model.CatalogProductsBody
import ua.com.brisavel.app.api.model.CatalogResponse
import ua.com.brisavel.app.api.model.GuidApiResponse
import ua.com.brisavel.app.api.model.NewsTitleResponse
import ua.com.brisavel.app.api.model.PreferencesResponse
import ua.com.brisavel.app.api.model.SalesHistoryResponse
import ua.com.brisavel.app.api.model.SearchProductsBody
import ua.com.brisavel.app.api.model.VerifyResponse
import ua.com.brisavel.app.model.AddProductToUserListsBody
import ua.com.brisavel.app.model.AddWishesRequestModel
import ua.com.brisavel.app.model.AddressComponents
import ua.com.brisavel.app.model.AlertRequestModel
import ua.com.brisavel.app.model.AnalyticsCartState
import ua.com.brisavel.app.model.Cart
import ua.com.brisavel.app.model.CartUpdateModel
import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.CatalogSearchResponse
import ua.com.brisavel.app.model.CheckoutEditRequestModel
import ua.com.brisavel.app.model.CheckoutRequestModel
import ua.com.brisavel.app.model.CheckoutResponseModel
import ua.com.brisavel.app.model.CloneUserWishListRequestBody
import ua.com.brisavel.app.model.CreateUserWishListRequestModel
import ua.com.brisavel.app.model.CreditCard
import ua.com.brisavel.app.model.CreditCardCompact
import ua.com.brisavel.app.model.DeliveryPossible
import ua.com.brisavel.app.model.DeliveryZone
import ua.com.brisavel.app.model.EditUserWishListRequestModel
import ua.com.brisavel.app.model.ExpressInfoblockResponse
import ua.com.brisavel.app.model.Faq
import ua.com.brisavel.app.model.FirstAvailableUserTimeSlot
import ua.com.brisavel.app.model.ForYouContent
import ua.com.brisavel.app.model.InfoBlock
import ua.com.brisavel.app.model.InfoBlockTitle
import ua.com.brisavel.app.model.MapAddress
import ua.com.brisavel.app.model.MigrateVersion
import ua.com.brisavel.app.model.NotificationsCountResponse
import ua.com.brisavel.app.model.NotifyNotificationsReadBody
import ua.com.brisavel.app.model.NotifySearchItemOpenedRequestBody
import ua.com.brisavel.app.model.Offer
import ua.com.brisavel.app.model.Offers
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.model.Orders
import ua.com.brisavel.app.model.OrdersCount
import ua.com.brisavel.app.model.PaymentErrorRequestBody
import ua.com.brisavel.app.model.PaymentTypes
import ua.com.brisavel.app.model.PlaceAutocompleteSuggestion
import ua.com.brisavel.app.model.Preferences
import ua.com.brisavel.app.model.Producer
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.QRAuthResponse
import ua.com.brisavel.app.model.Quiz
import ua.com.brisavel.app.model.QuizResultResponse
import ua.com.brisavel.app.model.ReceiptLinkResponse
import ua.com.brisavel.app.model.ReceiptsResponse
import ua.com.brisavel.app.model.RecommendationsResponse
import ua.com.brisavel.app.model.Sales
import ua.com.brisavel.app.model.SavedAddresses
import ua.com.brisavel.app.model.SearchHistory
import ua.com.brisavel.app.model.SearchHistoryEntity
import ua.com.brisavel.app.model.SearchResultsList
import ua.com.brisavel.app.model.SearchSuggestion
import ua.com.brisavel.app.model.SendPushTokenRequest
import ua.com.brisavel.app.model.ServiceNotificationsResponse
import ua.com.brisavel.app.model.SimpleInfoBlock
import ua.com.brisavel.app.model.Stores
import ua.com.brisavel.app.model.SubscribeRequest
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.model.SuccessCustomAddressSaveResponse
import ua.com.brisavel.app.model.SupportPhoneResponse
import ua.com.brisavel.app.model.TimeSlots
import ua.com.brisavel.app.model.TimeSlotsPreOrderRequestModel
import ua.com.brisavel.app.model.UserAddress
import ua.com.brisavel.app.model.UserCode
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.model.UserExpense
import ua.com.brisavel.app.model.UserLevel
import ua.com.brisavel.app.model.UserLevelV2
import ua.com.brisavel.app.model.UserStatRequest
import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.model.WishList
import ua.com.brisavel.app.model.WishSearchBody

/**
 * Only the method signatures are declared here; any class that creates a Retrofit service from
 * this interface gets one object whose methods each start a request when the returned LiveData is
 * observed or activated, depending on the call adapter in use. Overloads share a Kotlin name but
 * are separate Retrofit methods, each with its own annotations. Parameters with Kotlin defaults
 * only fill in those values for Kotlin callers; Retrofit always sees and sends the full parameter
 * list.
 */
interface BrisavelSource {
    companion object {
        const val HEADER_AUTHORIZATION = "Authorization"
    }

    /**
     * The raw string is the entire request body; how it is encoded, quoted JSON or plain text,
     * depends on which converter the Retrofit instance registers. A Void result type means any
     * response body is discarded and only the status reaches ApiResponse.
     */
    @POST("echo")
    fun sendDebugData(@Body data: String): LiveData<ApiResponse<Void>>

    /**
     * Unlike most calls, this one sends no Authorization header, so the request carries only the
     * serialized AlertRequestModel.
     */
    @POST("push/echo/emergencyAlert")
    fun sendDebugAlert(@Body data: AlertRequestModel): LiveData<ApiResponse<Void>>

    /**
     * Retrofit leaves out a query parameter whose value is null, so with the default lang the URL
     * is just user/stat and the server receives no language hint.
     */
    @POST("user/stat")
    fun postUserStat(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Body body: UserStatRequest
    ): LiveData<ApiResponse<Void>>

    /**
     * This is the only call that authenticates with an x-api-key header instead of Authorization.
     * Email and phoneNumber are both nullable, so a caller can send either one and the other is
     * omitted from the URL. Because silent is a non-null Boolean, it is always sent; with the
     * default the query holds silent=false.
     */
    @GET("auth/v2/guid")
    fun getGuidV2(
            @Header(value = "x-api-key") xApiKey: String,
            @Query("email") email: String?,
            @Query("phoneNumber") phoneNumber: String?,
            @Query("silent") isSilent: Boolean = false,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<GuidApiResponse>>

    /**
     * The session id is sent as the session_id query, so a value of abc produces
     * auth/fastLogin?session_id=abc, plus whatever token header the caller passes.
     */
    @GET("auth/fastLogin")
    fun confirmAuthWEB(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("session_id") sessionId: String
    ): LiveData<ApiResponse<QRAuthResponse>>

    /**
     * As in getGuidV2, a null email or phone number is simply dropped from the query string. The
     * Void result means success or failure is judged only from the HTTP status that ApiResponse
     * wraps.
     */
    @GET("auth/code")
    fun getAuthCode(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("email") email: String?,
            @Query("phoneNumber") phoneNumber: String?,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<Void>>

    /**
     * The UserCode body is serialized by the registered converter, and the reply is parsed as a
     * VerifyResponse. The next method, confirmEmail, has the same shape and differs only in its
     * path.
     */
    @POST("user/confirm/phone")
    fun confirmPhone(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Body data: UserCode
    ): LiveData<ApiResponse<VerifyResponse>>

    @POST("user/confirm/email")
    fun confirmEmail(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Body data: UserCode
    ): LiveData<ApiResponse<VerifyResponse>>

    /**
     * No token header is sent here, so this request can be made before the user has signed in.
     */
    @GET("data/catalog")
    fun getCatalog(
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<CatalogResponse>>

    /**
     * The order of the Kotlin parameters does not matter to Retrofit. catalogId is a required
     * String, so it is always present in the URL, while lang may be omitted.
     */
    @GET("data/catalog/parent")
    fun getCatalogSubCatalogs(
            @Query("lang") lang: String? = null,
            @Query("catalogId") catalogId: String
    ): LiveData<ApiResponse<CatalogCategory>>

    /**
     * Paging goes in the query string while the filter goes in the body. For example, page 2 and
     * size 20 yield ?page=2&size=20, with lang appended only if it is given.
     */
    @POST("data/v2/catalog/products")
    fun getCatalogProducts(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("page") page: Int,
            @Query("size") size: Int,
            @Body body: CatalogProductsBody
    ): LiveData<ApiResponse<CatalogProductsResponse>>

    /**
     * This V2 variant selects payment types by a shipmentType string. The older getPaymentTypes
     * just below uses two boolean flags on a different path instead.
     */
    @GET("data/paymentTypesV2")
    fun getPaymentTypesV2(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("shipmentType") shipmentType: String
    ): LiveData<ApiResponse<PaymentTypes>>

    /**
     * Both booleans are non-null and always sent, so for example pickUp false and preOrder true
     * produce pickUp=false&preOrder=true.
     */
    @GET("data/paymentTypes")
    fun getPaymentTypes(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("pickUp") pickUp: Boolean,
            @Query("preOrder") preOrder: Boolean,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<PaymentTypes>>

    /**
     * This overload and the next one hit the same data/deliverySlotV2 path. This one never sends
     * firstAvailable, so how the server treats a missing flag decides what it returns.
     */
    @GET("data/deliverySlotV2")
    fun getDeliveryTimeSlots(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("deliveryZone") deliveryZone: String
    ): LiveData<ApiResponse<List<TimeSlots>>>

    /**
     * Identical to the previous overload except that firstAvailable is added explicitly as true or
     * false. Kotlin picks the overload by the argument list.
     */
    @GET("data/deliverySlotV2")
    fun getDeliveryTimeSlots(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("firstAvailable") isFirstAvailable: Boolean,
            @Query("deliveryZone") deliveryZone: String
    ): LiveData<ApiResponse<List<TimeSlots>>>

    /**
     * Same pairing pattern as the standard delivery slots, but against data/expressDeliverySlot.
     * This overload omits firstAvailable and the next one requires it.
     */
    @GET("data/expressDeliverySlot")
    fun getDeliveryTimeSlotsExpress(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("deliveryZone") deliveryZone: String
    ): LiveData<ApiResponse<List<TimeSlots>>>

    @GET("data/expressDeliverySlot")
    fun getDeliveryTimeSlotsExpress(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("firstAvailable") isFirstAvailable: Boolean,
            @Query("deliveryZone") deliveryZone: String
    ): LiveData<ApiResponse<List<TimeSlots>>>

    /**
     * Reuses data/deliverySlotV2 and adds orderNumber, so the server can scope the slots to an
     * existing order. firstAvailable and deliveryZone are both mandatory here.
     */
    @GET("data/deliverySlotV2")
    fun getDeliveryTimeSlotsForOrder(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("orderNumber") orderNumber: String,
            @Query("firstAvailable") isFirstAvailable: Boolean,
            @Query("deliveryZone") deliveryZone: String
    ): LiveData<ApiResponse<List<TimeSlots>>>

    /**
     * Express counterpart of getDeliveryTimeSlotsForOrder, with the same required orderNumber,
     * firstAvailable and deliveryZone queries.
     */
    @GET("data/expressDeliverySlot")
    fun getDeliveryTimeSlotsForOrderExpress(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("orderNumber") orderNumber: String,
            @Query("firstAvailable") isFirstAvailable: Boolean,
            @Query("deliveryZone") deliveryZone: String
    ): LiveData<ApiResponse<List<TimeSlots>>>

    /**
     * Pickup slots need no deliveryZone; this overload sends only the token and an optional lang.
     */
    @GET("data/pickupSlot")
    fun getPickUpTimeSlots(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<List<TimeSlots>>>

    /**
     * Adds the firstAvailable flag to the same data/pickupSlot request.
     */
    @GET("data/pickupSlot")
    fun getPickUpTimeSlots(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("firstAvailable") isFirstAvailable: Boolean
    ): LiveData<ApiResponse<List<TimeSlots>>>

    /**
     * Express pickup variants follow the same two-overload pattern on data/expressPickupSlot.
     */
    @GET("data/expressPickupSlot")
    fun getPickUpTimeSlotsExpress(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<List<TimeSlots>>>

    @GET("data/expressPickupSlot")
    fun getPickUpTimeSlotsExpress(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("firstAvailable") isFirstAvailable: Boolean
    ): LiveData<ApiResponse<List<TimeSlots>>>

    /**
     * Order-scoped pickup slots on data/pickupSlot. Both orderNumber and firstAvailable are
     * required.
     */
    @GET("data/pickupSlot")
    fun getPickUpTimeSlotsForOrder(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("orderNumber") orderNumber: String,
            @Query("firstAvailable") isFirstAvailable: Boolean
    ): LiveData<ApiResponse<List<TimeSlots>>>

    /**
     * Express counterpart of getPickUpTimeSlotsForOrder.
     */
    @GET("data/expressPickupSlot")
    fun getPickUpTimeSlotsForOrderExpress(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("orderNumber") orderNumber: String,
            @Query("firstAvailable") isFirstAvailable: Boolean
    ): LiveData<ApiResponse<List<TimeSlots>>>

    /**
     * Returns a single FirstAvailableUserTimeSlot object rather than a list; no zone or order
     * parameters are sent.
     */
    @GET("data/getFirstAvailableSlotForUser")
    fun getFirstAvailableSlotForUser(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<FirstAvailableUserTimeSlot>>

    /**
     * This is a POST even though it fetches data, because the TimeSlotsPreOrderRequestModel
     * travels in the body. The deliveryZone stays in the query string.
     */
    @POST("data/preOrderDeliverySlots")
    fun getPreOrderDeliveryTimeSlots(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("deliveryZone") deliveryZone: String,
            @Body body: TimeSlotsPreOrderRequestModel
    ): LiveData<ApiResponse<List<TimeSlots>>>

    /**
     * Same as the previous overload, plus an explicit firstAvailable query.
     */
    @POST("data/preOrderDeliverySlots")
    fun getPreOrderDeliveryTimeSlots(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("deliveryZone") deliveryZone: String,
            @Query("firstAvailable") isFirstAvailable: Boolean,
            @Body body: TimeSlotsPreOrderRequestModel
    ): LiveData<ApiResponse<List<TimeSlots>>>

    /**
     * Pre-order pickup slots take the same body type as the delivery variant but no deliveryZone.
     */
    @POST("data/preOrderPickUpSlots")
    fun getPreOrderPickUpTimeSlots(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Body body: TimeSlotsPreOrderRequestModel
    ): LiveData<ApiResponse<List<TimeSlots>>>

    @POST("data/preOrderPickUpSlots")
    fun getPreOrderPickUpTimeSlots(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("firstAvailable") isFirstAvailable: Boolean,
            @Body body: TimeSlotsPreOrderRequestModel
    ): LiveData<ApiResponse<List<TimeSlots>>>

    /**
     * Posts a SendPushTokenRequest and expects a SuccessBooleanResponse, so the caller can tell
     * from the body whether the server accepted the token.
     */
    @POST("push/token")
    fun sendPushToken(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Body body: SendPushTokenRequest
    ): LiveData<ApiResponse<SuccessBooleanResponse>>

    /**
     * The Kotlin names and the query names differ: lat is sent as north and lng as east. For
     * example, lat 50.45 and lng 30.52 become ?north=50.45&east=30.52. Both are Strings, so the
     * caller controls the number formatting.
     */
    @GET("data/deliveryZone")
    fun getDeliveryZone(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("north") lat: String, @Query("east") lng: String
    ): LiveData<ApiResponse<DeliveryZone>>

    /**
     * Uses the same north/east mapping as getDeliveryZone, so the two calls can be made with
     * identical coordinate strings.
     */
    @GET("data/isDeliveryPossible")
    fun isDeliveryPossible(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("north") lat: String, @Query("east") lng: String
    ): LiveData<ApiResponse<DeliveryPossible>>

    /**
     * Returns a list of InfoBlock items filtered by the required catalogId query.
     */
    @GET("data/infoblock")
    fun getInfoBlocks(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("catalogId") catalogId: String
    ): LiveData<ApiResponse<List<InfoBlock>>>

    /**
     * Looks up a single InfoBlockTitle by the id query.
     */
    @GET("data/infoblockTitle")
    fun getInfoBlockTitle(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("id") id: String
    ): LiveData<ApiResponse<InfoBlockTitle>>

    /**
     * The productId replaces {id} in the path and is URL-encoded by Retrofit, so characters such
     * as / or spaces are escaped rather than splitting the path. A null priceCategory is dropped
     * from the query.
     */
    @GET("data/product/wish/{id}")
    fun getProduct(
            @Path("id") productId: String,
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("priceCategory") priceCategory: String?
    ): LiveData<ApiResponse<Product>>

    /**
     * Looks up a product by the sku query instead of a path segment; the result type is the same
     * Product as in getProduct.
     */
    @GET("data/sku/product")
    fun getProductBySku(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Query("priceCategory") priceCategory: String?,
        @Query("sku") sku: String
    ): LiveData<ApiResponse<Product>>

    /**
     * The body is a map from String to lists of String maps, serialized by the registered
     * converter. The next overload has the same Kotlin name but a different path,
     * data/product/wish, and a paged body and result.
     */
    @POST("data/products/wish")
    fun getProducts(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Body body: HashMap<String, List<HashMap<String, String>>>
    ): LiveData<ApiResponse<List<Product>>>

    /**
     * This overload is told apart from the previous one by its Int page and size and its
     * CatalogProductsBody, and it returns a paged CatalogProductsResponse instead of a plain list.
     */
    @POST("data/product/wish")
    fun getProducts(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("page") page: Int,
            @Query("size") size: Int,
            @Body body: CatalogProductsBody
    ): LiveData<ApiResponse<CatalogProductsResponse>>

    /**
     * Returns a SupportPhoneResponse; getExpressPickupSupportPhone below returns the same type
     * from a separate path.
     */
    @GET("data/supportPhone")
    fun getSupportPhone(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<SupportPhoneResponse>>

    @GET("data/expressPickupSupportPhone")
    fun getExpressPickupSupportPhone(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<SupportPhoneResponse>>

    /**
     * Returns an ExpressInfoblockResponse. The method name says id, but the result is whatever
     * that response model holds.
     */
    @GET("data/expressInfoblock")
    fun getExpressInfoBlockId(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<ExpressInfoblockResponse>>

    /**
     * Returns a list of SimpleInfoBlock entries built from only the token and an optional lang.
     */
    @GET("data/shippingAndPayment")
    fun getShippingAndPaymentInformation(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<List<SimpleInfoBlock>>>

    /**
     * Page and size go in the query and the search criteria in the SearchProductsBody. Compare
     * postSearchProducts further down, which uses a v2 path, nullable paging and a different
     * response type.
     */
    @POST("data/search/products")
    fun getSearchProducts(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("page") page: Int,
            @Query("size") size: Int,
            @Body body: SearchProductsBody
    ): LiveData<ApiResponse<SearchResultsList>>

    /**
     * searchText is required and is URL-encoded into the query string, so a query such as "milk
     * 2%" reaches the server escaped.
     */
    @GET("data/search/suggestions")
    fun getSearchSuggestions(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("searchText") searchText: String
    ): LiveData<ApiResponse<List<SearchSuggestion>>>

    /**
     * Returns a SearchHistory object. getUserSearchHistory further down uses another path and
     * returns a list of SearchHistoryEntity instead.
     */
    @GET("user/getSearchHistory")
    fun getSearchHistory(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<SearchHistory>>

    /**
     * Fetches the UserData that updateUserData later posts back in the same shape.
     */
    @GET("user/data")
    fun getUserData(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<UserData>>

    @GET("user/level")
    fun getUserLevel(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<UserLevel>>

    /**
     * A separate endpoint returning the UserLevelV2 model; getUserLevel above returns the older
     * UserLevel type.
     */
    @GET("user/levelV2")
    fun getUserLevelV2(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<UserLevelV2>>

    /**
     * Reads the user's own Preferences with their token. The unauthenticated preferences call
     * below reads data/preference and returns a different type, PreferencesResponse.
     */
    @GET("user/preference")
    fun getUserPreferences(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<Preferences>>

    @GET("data/preference")
    fun preferences(@Query("lang") lang: String? = null): LiveData<ApiResponse<PreferencesResponse>>

    /**
     * Like preferences and offers, this sends no token header, so it needs nothing but an optional
     * language.
     */
    @GET("data/faq")
    fun faq(@Query("lang") lang: String? = null): LiveData<ApiResponse<Faq>>

    @GET("data/offer")
    fun offers(@Query("lang") lang: String? = null): LiveData<ApiResponse<Offers>>

    /**
     * Authenticated user/offer and unauthenticated data/offer both parse into Offers, so callers
     * can swap them depending on whether a token exists.
     */
    @GET("user/offer")
    fun getOffers(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<Offers>>

    /**
     * offerId fills the {id} path segment and is URL-encoded there.
     */
    @GET("data/offer/{id}")
    fun getOffer(@Path("id") offerId: String,
                 @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<Offer>>

    /**
     * The body is a flat String-to-String map, serialized by the converter. The keys the server
     * expects are set by the caller, not declared here.
     */
    @POST("user/wish")
    fun addToWishList(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Body body: HashMap<String, String>
    ): LiveData<ApiResponse<Void>>

    /**
     * A DELETE that carries the product id as a query parameter and has no body; a Void result
     * means only the status is checked.
     */
    @DELETE("user/wish")
    fun deleteWish(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("productId") productId: String
    ): LiveData<ApiResponse<Void>>

    @POST("user/data")
    fun updateUserData(
            @Body data: UserData,
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<UserData>>

    /**
     * Sends the full Preferences object as the body; the Void result means no updated copy comes
     * back.
     */
    @POST("user/preference")
    fun updateUserPreference(
            @Body preferences: Preferences,
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<Void>>

    /**
     * The next method shares this path and only adds a period query; leaving period out, as this
     * method does, asks the server for its unfiltered figure.
     */
    @GET("user/expense")
    fun getUserExpenseAllTime(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<UserExpense>>

    /**
     * period is a free-form String passed through unchanged into the query.
     */
    @GET("user/expense")
    fun getUserExpenseByPeriod(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("period") period: String
    ): LiveData<ApiResponse<UserExpense>>

    /**
     * Returns a WishList without any paging parameters, unlike getWishList just below.
     */
    @GET("user/firstFiveWishes")
    fun getFirstFiveWishes(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<WishList>>

    /**
     * Page and size are Strings here, while most other paged calls use Int, but both are written
     * into the URL as text the same way, so page "0" and size "20" become ?page=0&size=20.
     */
    @GET("user/v2/wish")
    fun getWishList(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("page") page: String,
            @Query("size") size: String
    ): LiveData<ApiResponse<WishList>>

    /**
     * liveSearch is always sent because it is a non-null Boolean defaulting to false. The search
     * criteria travel in the WishSearchBody and the paging in the query.
     */
    @POST("user/searchInWishList")
    fun searchInWishList(
            @Header(HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("page") page: Int,
            @Query("size") size: Int,
            @Query("liveSearch") isLiveSearch: Boolean = false,
            @Body searchRequestBody: WishSearchBody
    ): LiveData<ApiResponse<CatalogProductsResponse>>

    /**
     * Adds an entry by posting a String map; the Void result gives the caller only the HTTP
     * status.
     */
    @POST("user/addSearchHistory")
    fun addToSearchHistory(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Body body: HashMap<String, String>
    ): LiveData<ApiResponse<Void>>

    /**
     * Deletion goes through POST with a map of string lists as the body rather than through
     * DELETE, so one request can name several entries.
     */
    @POST("user/deleteSearchHistory")
    fun deleteFromSearchHistory(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Body historyToDelete: HashMap<String, List<String>>
    ): LiveData<ApiResponse<Void>>

    /**
     * This getOrders and the paged one further down share a Kotlin name but differ in path and
     * parameters: this one hits billing/ordersCount and returns OrdersCount.
     */
    @GET("billing/ordersCount")
    fun getOrders(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<OrdersCount>>

    /**
     * Unauthenticated, like catalog and offers.
     */
    @GET("data/stores")
    fun stores(@Query("lang") lang: String? = null): LiveData<ApiResponse<Stores>>

    /**
     * Returns the saved cards as a list of CreditCard. The three card-changing calls below each
     * return a SuccessBooleanResponse.
     */
    @GET("user/getCards")
    fun getCards(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<List<CreditCard>>>

    /**
     * The card to act on is named in a String map body, as in deleteCard. Its keys are set by the
     * caller.
     */
    @POST("user/changeDefaultCard")
    fun changeDefaultCard(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Body body: HashMap<String, String>
    ): LiveData<ApiResponse<SuccessBooleanResponse>>

    @POST("user/deleteCard")
    fun deleteCard(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Body body: HashMap<String, String>
    ): LiveData<ApiResponse<SuccessBooleanResponse>>

    /**
     * Unlike the two map-based card calls, this one posts a typed CreditCardCompact body.
     */
    @POST("user/saveCard")
    fun saveCard(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Body card: CreditCardCompact
    ): LiveData<ApiResponse<SuccessBooleanResponse>>

    /**
     * The Kotlin name is checkout, but the request goes to billing/checkoutV2. The
     * CheckoutResponseModel reply is the same type that editOrder returns.
     */
    @POST("billing/checkoutV2")
    fun checkout(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Body body: CheckoutRequestModel
    ): LiveData<ApiResponse<CheckoutResponseModel>>

    /**
     * Filters active orders by the required shipmentType query.
     */
    @GET("billing/activeOrders")
    fun getActiveOrders(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("shipmentType") shipmentType: String
    ): LiveData<ApiResponse<Orders>>

    /**
     * String paging as in getWishList; the result is a Sales object.
     */
    @GET("user/sales")
    fun getSales(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("page") page: String,
            @Query("size") size: String
    ): LiveData<ApiResponse<Sales>>

    /**
     * Here page and size are nullable Ints, so passing null omits them and lets the server apply
     * its own paging.
     */
    @GET("user/salesHistory")
    fun salesHistory(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("page") page: Int?,
        @Query("size") size: Int?,
        @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<SalesHistoryResponse>>

    /**
     * Paged orders overload; the Kotlin compiler tells it apart from the earlier getOrders by its
     * extra page and size String parameters.
     */
    @GET("billing/ordersV2")
    fun getOrders(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("page") page: String,
            @Query("size") size: String
    ): LiveData<ApiResponse<Orders>>

    /**
     * Reuses billing/ordersV2 with defaults that ask for one item: lastOrder=true, page 0, size 1.
     * Calling it with only the token and shipmentType yields
     * ?shipmentType=X&lastOrder=true&page=0&size=1.
     */
    @GET("billing/ordersV2")
    fun getLastOrder(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("shipmentType") shipmentType: String,
            @Query("lastOrder") lastOrder: Boolean = true,
            @Query("page") page: String = "0",
            @Query("size") size: String = "1"
    ): LiveData<ApiResponse<Orders>>

    /**
     * The defaults request the first page with size 2, so unless the caller overrides them at most
     * two orders come back in one page.
     */
    @GET("billing/waitingOrders")
    fun getUnpaidOrders(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("page") page: String = "0",
            @Query("size") size: String = "2"
    ): LiveData<ApiResponse<Orders>>

    /**
     * Fetches a single Order by the orderNumber query.
     */
    @GET("billing/order")
    fun getOrder(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("orderNumber") orderNumber: String
    ): LiveData<ApiResponse<Order>>

    /**
     * Looks up a receipt by number and returns a ReceiptLinkResponse.
     */
    @GET("billing/receipt")
    fun getReceipt(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("receiptNumber") receiptNumber: String
    ): LiveData<ApiResponse<ReceiptLinkResponse>>

    /**
     * A GET that returns the affected Order; Retrofit itself does not stop it from being retried
     * or cached like any other GET, which is up to the HTTP stack and server.
     */
    @GET("billing/cancelOrder")
    fun cancelOrder(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("orderNumber") orderNumber: String
    ): LiveData<ApiResponse<Order>>

    /**
     * Posts the CartUpdateModel to billing/discounts and parses the reply as a full Cart, so the
     * caller receives the server-computed cart state.
     */
    @POST("billing/discounts")
    fun synchronizeCart(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Body body: CartUpdateModel
    ): LiveData<ApiResponse<Cart>>

    /**
     * The product goes in a query named product, while getProductQuiz below uses productId for the
     * same kind of value.
     */
    @GET("data/quizResult")
    fun getUserQuiz(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("product") productId: String
    ): LiveData<ApiResponse<QuizResultResponse>>

    /**
     * Subscribe and unsubscribe take the same SubscribeRequest body and differ only in path.
     */
    @POST("push/subscribe")
    fun subscribeOnProductInStock(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Body body: SubscribeRequest
    ): LiveData<ApiResponse<SuccessBooleanResponse>>

    @POST("push/unsubscribe")
    fun unsubscribeFromProductInStock(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Body body: SubscribeRequest
    ): LiveData<ApiResponse<SuccessBooleanResponse>>

    /**
     * Posts a UserAddress and gets back a SuccessCustomAddressSaveResponse rather than the generic
     * boolean response.
     */
    @POST("user/address")
    fun saveCustomAddress(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Body userAddress: UserAddress
    ): LiveData<ApiResponse<SuccessCustomAddressSaveResponse>>

    /**
     * The read-state payload is the NotifyNotificationsReadBody.
     */
    @POST("push/notifyNotificationsRead")
    fun notifyNotificationsRead(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Body notifyNotificationsReadBody: NotifyNotificationsReadBody
    ): LiveData<ApiResponse<SuccessBooleanResponse>>

    /**
     * producerId is sent under the query name producer, while getProductsByProducer sends it as
     * producerId.
     */
    @GET("data/producer")
    fun getProducerDetails(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("producer") producerId: String
    ): LiveData<ApiResponse<Producer>>

    /**
     * Paged with Int page and size; all three queries are required.
     */
    @GET("data/producer/product")
    fun getProductsByProducer(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("page") page: Int,
            @Query("size") size: Int,
            @Query("producerId") producerId: String
    ): LiveData<ApiResponse<CatalogProductsResponse>>

    /**
     * The personal history is a list of SearchHistoryEntity, the same element type as the popular
     * list below, so both can feed the same UI.
     */
    @GET("user/searchHistory")
    fun getUserSearchHistory(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<List<SearchHistoryEntity>>>

    @GET("data/popularSearch")
    fun getPopularSearchHistory(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<List<SearchHistoryEntity>>>

    /**
     * Similar and related products share the product query name and the RecommendationsResponse
     * type; only the path differs.
     */
    @GET("data/similarProducts")
    fun getSimilarProducts(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Query("product") productId: String
    ): LiveData<ApiResponse<RecommendationsResponse>>

    @GET("data/crossSale")
    fun getRelatedProducts(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Query("product") productId: String
    ): LiveData<ApiResponse<RecommendationsResponse>>

    /**
     * Returns the Quiz for a product; compare getUserQuiz, which returns a QuizResultResponse.
     */
    @GET("data/quiz")
    fun getProductQuiz(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Query("productId") productId: String
    ): LiveData<ApiResponse<Quiz>>

    /**
     * forTypes is one String, so several types must already be joined by the caller in whatever
     * format the server accepts.
     */
    @GET("push/messagesCount")
    fun getMessagesCount(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Query("forTypes") notificationTypes: String
    ): LiveData<ApiResponse<NotificationsCountResponse>>

    /**
     * Takes the same forTypes string as getMessagesCount, so the count and the list can be
     * requested with one value.
     */
    @GET("push/notifications")
    fun getServiceNotifications(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Query("forTypes") notificationTypes: String
    ): LiveData<ApiResponse<ServiceNotificationsResponse>>

    /**
     * Posts an AddProductToUserListsBody and expects a SuccessBooleanResponse.
     */
    @POST("user/addProductToUserLists")
    fun addProductToUserLists(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Body addProductToUserListsBody: AddProductToUserListsBody
    ): LiveData<ApiResponse<SuccessBooleanResponse>>

    /**
     * Unauthenticated title lookup for the news section.
     */
    @GET("data/news/title")
    fun newProductsTitle(@Query("lang") lang: String? = null): LiveData<ApiResponse<NewsTitleResponse>>

    /**
     * A POST that fetches a paged product list, with the filter in the CatalogProductsBody.
     */
    @POST("user/news")
    fun getNewProducts(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("page") page: Int,
            @Query("size") size: Int,
            @Body body: CatalogProductsBody
    ): LiveData<ApiResponse<CatalogProductsResponse>>

    /**
     * Posts an AnalyticsCartState snapshot and gets back a SuccessBooleanResponse.
     */
    @POST("data/logCartState")
    fun logCartState(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Body body: AnalyticsCartState
    ): LiveData<ApiResponse<SuccessBooleanResponse>>

    /**
     * Wish-list calls below use varied verbs: GET to read, POST to create and clone, PUT to edit
     * and DELETE to remove, with the list id in a wishListId query.
     */
    @GET("user/getUserWishLists")
    fun getUserWishLists(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<List<UserWishList>>>

    /**
     * The server replies with the created UserWishList, so the caller can read back its id.
     */
    @POST("user/createUserWishList")
    fun createUserWishList(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Body body: CreateUserWishListRequestModel
    ): LiveData<ApiResponse<UserWishList>>

    /**
     * PUT with an EditUserWishListRequestModel body; the updated list is returned.
     */
    @PUT("user/editUserWishList")
    fun editUserWishList(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Body body: EditUserWishListRequestModel
    ): LiveData<ApiResponse<UserWishList>>

    /**
     * No body; the list to remove is chosen only by the wishListId query.
     */
    @DELETE("user/deleteUserWishList")
    fun deleteUserWishList(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Query("wishListId") wishListId: String
    ): LiveData<ApiResponse<Void>>

    /**
     * Returns a SuccessBooleanResponse instead of Void, unlike deleteFromSearchHistory.
     */
    @DELETE("user/search/clearHistory")
    fun clearUserSearchHistory(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<SuccessBooleanResponse>>

    /**
     * Metadata for one list; its products come from getUserWishListProducts, which is paged.
     */
    @GET("user/getUserWishList")
    fun getUserWishList(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Query("wishListId") wishListId: String
    ): LiveData<ApiResponse<UserWishList>>

    /**
     * Int page and size, though getWishList uses Strings for the same role; both produce the same
     * query text.
     */
    @GET("user/getUserWishListProducts")
    fun getUserWishListProducts(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Query("wishListId") wishListId: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): LiveData<ApiResponse<WishList>>

    /**
     * Posts a CheckoutEditRequestModel and receives the same CheckoutResponseModel that checkout
     * returns.
     */
    @POST("billing/editOrder")
    fun editOrder(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Body body: CheckoutEditRequestModel
    ): LiveData<ApiResponse<CheckoutResponseModel>>

    /**
     * The paid order is described by a String map body, with its keys set by the caller.
     */
    @POST("billing/paidOrder")
    fun notifyOrderPaid(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Body body: HashMap<String, String>
    ): LiveData<ApiResponse<SuccessBooleanResponse>>

    /**
     * Posts a PaymentErrorRequestBody and expects a SuccessBooleanResponse.
     */
    @POST("billing/paymentError")
    fun paymentError(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Body body: PaymentErrorRequestBody
    ): LiveData<ApiResponse<SuccessBooleanResponse>>

    /**
     * DELETE with only the token and optional lang; the account is chosen by the token alone.
     */
    @DELETE("user/delete")
    fun deleteUserProfile(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<SuccessBooleanResponse>>

    @DELETE("push/clearAllNotifications")
    fun clearAllNotifications(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<SuccessBooleanResponse>>

    /**
     * Posts a NotifySearchItemOpenedRequestBody and expects a SuccessBooleanResponse.
     */
    @POST("user/notifySearchItemOpened")
    fun notifySearchItemOpened(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Body requestBody: NotifySearchItemOpenedRequestBody
    ): LiveData<ApiResponse<SuccessBooleanResponse>>

    /**
     * Paged with required Int page and size.
     */
    @GET("billing/receipts")
    fun getUserReceipts(
            @Header(value = HEADER_AUTHORIZATION) token: String,
            @Query("lang") lang: String? = null,
            @Query("page") page: Int,
            @Query("size") size: Int
    ): LiveData<ApiResponse<ReceiptsResponse>>

    /**
     * A POST so that catalog filters can go in the CatalogProductsBody while paging stays in the
     * query.
     */
    @POST("user/soldProductsByCatalog")
    fun getSoldProductsByCatalog(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Body requestBody: CatalogProductsBody
    ): LiveData<ApiResponse<CatalogProductsResponse>>

    /**
     * Both For You calls return ForYouContent. This one uses user/v2/offer and the next uses
     * data/v2/offer, though both send the token header.
     */
    @GET("user/v2/offer")
    fun getForYouPersonalizedContent(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<ForYouContent>>

    @GET("data/v2/offer")
    fun getForYouNonPersonalizedContent(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<ForYouContent>>

    /**
     * Same shape as getSoldProductsByCatalog, pointed at data/topSales.
     */
    @POST("data/topSales")
    fun getTopSales(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Body requestBody: CatalogProductsBody
    ): LiveData<ApiResponse<CatalogProductsResponse>>

    /**
     * Removal by the productId query with no body; the Void result exposes only the status.
     */
    @DELETE("user/sale")
    fun deleteSale(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Query("productId") productId: String
    ): LiveData<ApiResponse<Void>>

    /**
     * Returns the user's SavedAddresses.
     */
    @GET("user/addressesList")
    fun getAddressesList(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<SavedAddresses>>

    /**
     * The parameter is named lang but is bound to the version query, so its value is sent as
     * version=..., and a null omits it.
     */
    @GET("push/migrate")
    fun pushMigrate(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("version") lang: String? = null
    ): LiveData<ApiResponse<MigrateVersion>>

    /**
     * Posts a CloneUserWishListRequestBody and returns the resulting UserWishList.
     */
    @POST("user/cloneUserWishList")
    fun cloneUserWishList(
        @Header(value = HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Body request: CloneUserWishListRequestBody
    ): LiveData<ApiResponse<UserWishList>>

    /**
     * Nullable page and size may be omitted, but liveSearch has no default here, so callers must
     * always say true or false.
     */
    @POST("user/searchProducts")
    fun userPostSearchProducts(
        @Header(HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Query("page") page: Int?,
        @Query("size") size: Int?,
        @Query("liveSearch") isLiveSearch: Boolean,
        @Body body: WishSearchBody
    ): LiveData<ApiResponse<CatalogProductsResponse>>

    /**
     * The v2 search returns a CatalogSearchResponse, not the SearchResultsList of
     * getSearchProducts. It also has nullable paging and a required liveSearch flag.
     */
    @POST("data/search/products/v2")
    fun postSearchProducts(
        @Header(HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Query("page") page: Int?,
        @Query("size") size: Int?,
        @Query("liveSearch") isLiveSearch: Boolean,
        @Body body: SearchProductsBody
    ): LiveData<ApiResponse<CatalogSearchResponse>>

    /**
     * Posts an AddWishesRequestModel and expects a SuccessBooleanResponse.
     */
    @POST("user/addWishes")
    fun addWishes(
        @Header(HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Body requestModel: AddWishesRequestModel
    ): LiveData<ApiResponse<SuccessBooleanResponse>>

    /**
     * Sends the current Authorization value and receives an AppTokenResponse; which token the
     * caller passes in is decided outside this interface.
     */
    @GET("session/app-token")
    fun getAppToken(
        @Header(HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null
    ): LiveData<ApiResponse<AppTokenResponse>>

    /**
     * Both autocomplete methods hit one path. This one sends no settlement query, while the next
     * always adds settlement, true by default.
     */
    @GET("data/search/map/autocomplete")
    fun getPlacesAutocompleteSuggestions(
        @Header(HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Query("searchText") requestInput: String
    ): LiveData<ApiResponse<List<PlaceAutocompleteSuggestion>>>

    /**
     * With the default, the URL gains settlement=true. Passing false still sends settlement=false,
     * so the request differs from the previous method.
     */
    @GET("data/search/map/autocomplete")
    fun getPlacesAutocompleteSettlementSuggestions(
        @Header(HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Query("searchText") requestInput: String,
        @Query("settlement") isSettlement: Boolean = true
    ): LiveData<ApiResponse<List<PlaceAutocompleteSuggestion>>>

    /**
     * Unlike the delivery-zone calls, these coordinates use lat and lng query names. As Strings,
     * they are sent exactly as the caller formatted them.
     */
    @GET("data/search/map/addressByCoordinates")
    fun getAddressByCoordinates(
        @Header(HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Query("lat") lat: String,
        @Query("lng") lng: String
    ): LiveData<ApiResponse<MapAddress>>

    /**
     * Coordinates here are Doubles, turned into text with Kotlin's default formatting, so 50.45
     * becomes lat=50.45. Large or tiny values may appear in exponent form.
     */
    @GET("data/search/map/addressComponentsByCoordinates")
    fun getAddressComponentsByCoordinates(
        @Header(HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): LiveData<ApiResponse<AddressComponents>>

    /**
     * The free text goes under searchText and is URL-encoded, then resolved by the server into a
     * MapAddress.
     */
    @GET("data/search/map/address")
    fun getAddressByRawText(
        @Header(HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Query("searchText") rawText: String
    ): LiveData<ApiResponse<MapAddress>>

    /**
     * Resolves a placeId, as found in PlaceAutocompleteSuggestion results, into the same
     * MapAddress type as the coordinate and text lookups.
     */
    @GET("data/search/map/place")
    fun getAddressByPlaceId(
        @Header(HEADER_AUTHORIZATION) token: String,
        @Query("lang") lang: String? = null,
        @Query("placeId") placeId: String
    ): LiveData<ApiResponse<MapAddress>>

}
