/*
 * Backs an offer's detail screen: it loads paged products for the offer, toggles wishlist and
 * back-in-stock subscriptions, changes cart items, and saves and restores filter state. Cart calls
 * go through getMBilling, which picks the regular or disposable billing repository from the
 * current app mode on every call. The three filter fields are shared state: getProducts reads the
 * request and sort, fetchFiltersRequest overwrites the request, and the save methods persist the
 * response and request. Saving follows a fixed order, response first, then request, with each step
 * continued from the previous one's callback.
 */
package ua.com.brisavel.app.ui.main.home.offer

import androidx.lifecycle.LiveData
import javax.inject.Inject
import ua.com.brisavel.app.analytics.logRemoveItemFirebaseEvent
import ua.com.brisavel.app.api.model.CatalogProductsBody
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SortApiRequest
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.special.asStatefulUpdate
import ua.com.brisavel.app.repository.AbstractBillingRepository
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.DisposableBillingRepository
import ua.com.brisavel.app.repository.PushRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.Scopes.AppModeScope
import ua.com.brisavel.app.repository.Scopes.AppModeScope.AppMode
import ua.com.brisavel.app.repository.Scopes.ScopeKey
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiRequest
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiResponse
import ua.com.brisavel.app.ui.main.catalog.sort.data.SortMethod
import ua.com.brisavel.app.ui.main.catalog.sort.utils.asSortApiRequest
import ua.com.brisavel.app.utils.Logger
import ua.com.brisavel.app.utils.observeUntilComplete

class OfferDetailsViewModel @Inject constructor(
    private var data: DataRepository,
    private var user: UserRepository,
    private var cognito: CognitoSource,
    private var mRegularBillingRepository: BillingRepository,
    private var mDisposableBillingRepository: DisposableBillingRepository,
    private var pushRepository: PushRepository,
    private val mScopes: Scopes
) : BaseMvvmViewModel() {

    /**
     * Only saveFiltersResponse reads this; while it is null, saving filters stops before any
     * repository call.
     */
    var mLastFilterResponse: FilterApiResponse? = null
    /**
     * Held apart from the filter request and merged into it only when products are requested.
     */
    var mLastSortRequest: SortApiRequest? = SortMethod.POPULARITY.asSortApiRequest()
    var mLastFilterRequest: FilterApiRequest? = FilterApiRequest()
    fun signOut() = cognito.signOut()
    /**
     * Copies the filter request, or a default one when null, and replaces its sorts with
     * mLastSortRequest, so this sort always wins over any sort inside the filter. The offer id is
     * sent as infoblockId.
     */
    fun getProducts(offerId: String, page: Int, size: Int): LiveData<Resource<CatalogProductsResponse>> =
        data.getProducts(
            page, size,
            CatalogProductsBody(
                filters = (mLastFilterRequest ?: FilterApiRequest()).copy(
                    sorts = mLastSortRequest
                ),
                infoblockId = offerId
            )
        )

    fun addToBookmarks(product: Product): LiveData<Resource<Boolean>> = user.addToWishList(product)
    fun removeFromBookmarks(product: Product): LiveData<Resource<Boolean>> = user.deleteFromWishList(product)
    /**
     * Count and an empty comment are wrapped as stateful updates. The empty forever-observer
     * subscribes to the result without acting on it.
     */
    fun addToCartSilently(product: Product, count: Double) {

        getMBilling().addToCart(
            product,
            count = count.asStatefulUpdate(),
            comment = "".asStatefulUpdate()
        ).observeForever { }
    }

    fun removeFromCartSilently(product: Product) {
        // The analytics event is logged before deletion; a null product id throws here, after
        // logging but before the cart call.
        product.logRemoveItemFirebaseEvent()
        getMBilling().deleteItemFromCart(product.id!!)
            .observeForever { }
    }
    fun subscribeOnStockSilently(product: Product): LiveData<Resource<Boolean>> =
        pushRepository.subscribeOnProductInStock(product)

    fun unsubscribeFromStockSilently(product: Product): LiveData<Resource<Boolean>> =
        pushRepository.unsubscribeFromProductInStock(product)

    /**
     * Only ORDER_EDIT returns true; the exhaustive when means any new AppMode must be handled
     * here.
     */
    fun canItemBeBlockedByBL() = when (getMode()) {
        AppMode.REGULAR, AppMode.EXPRESS_PICKUP -> false
        AppMode.ORDER_EDIT -> true
    }

    // Saves the filter response first, then the filter request
    fun saveDataForFilters(callback: ((Boolean) -> Unit)? = null) {
        // When mLastFilterResponse is null, saveFiltersResponse returns without invoking its
        // callback, so neither the request save nor this callback happens.
        saveFiltersResponse { isSuccess ->
            if (!isSuccess) {
                callback?.invoke(false)
                return@saveFiltersResponse
            }

            // Reached only after the response save succeeded; a failed first step skips this one.
            saveFiltersRequest { isRequestSuccess ->
                if (!isRequestSuccess) {
                    callback?.invoke(false)
                } else {
                    callback?.invoke(true)
                }
            }
        }
    }

    fun saveFiltersRequest(
        callback: ((Boolean) -> Unit)? = null,
    ) {
        Logger.log(logTag, "saveFiltersRequest")
        // The observation from observeUntilComplete is passed to addOnClearAction, linking it to
        // this ViewModel's clearing.
        addOnClearAction(
            data.saveFiltersRequest(mLastFilterRequest ?: FilterApiRequest()).observeUntilComplete(null) {
                // Only SUCCESS and ERROR invoke the callback; every other status is ignored.
                when (it.status) {
                    Status.SUCCESS -> {
                        callback?.invoke(true)
                    }
                    Status.ERROR -> {
                        callback?.invoke(false)
                    }
                    else -> {
                        // ignore
                    }
                }
            }
        )
    }

    fun fetchFiltersRequest(callback: ((Boolean) -> Unit)? = null) {
        Logger.log(logTag, "fetchFiltersRequest")
        addOnClearAction(
            data.getFiltersRequest().observeUntilComplete(null) { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        // resource.data may be null, in which case getProducts falls back to a
                        // default FilterApiRequest.
                        mLastFilterRequest = resource.data
                        callback?.invoke(true)
                    }
                    Status.ERROR -> {
                        callback?.invoke(false)
                    }
                    else -> {
                        // ignore
                    }
                }
            }
        )
    }

    private fun saveFiltersResponse(
        callback: ((Boolean) -> Unit)? = null
    ) {
        Logger.log(logTag, "saveFiltersResponse")
        // A null response returns early without calling the callback.
        val response = mLastFilterResponse ?: return
        addOnClearAction(
            data.saveFiltersContext(response).observeUntilComplete(null) {
                when (it.status) {
                    Status.SUCCESS -> {
                        callback?.invoke(true)
                    }
                    Status.ERROR -> {
                        callback?.invoke(false)
                    }
                    else -> {
                        // ignore
                    }
                }
            }
        )

    }

    fun getCartItemByProductId(productId: String): LiveData<Resource<CartItemEntity>> = getMBilling()
        .getLocalCartItemByProductId(productId)

    /**
     * Opens the AppMode scope if it is not open yet; the cast assumes this key yields an
     * AppModeScope.
     */
    private fun getMode() = (mScopes.getOrOpenScope(ScopeKey.AppMode) as AppModeScope).appMode

    /**
     * REGULAR and EXPRESS_PICKUP share the regular repository; ORDER_EDIT routes every cart read
     * and write, including getCartItemByProductId, to the disposable one.
     */
    private fun getMBilling(): AbstractBillingRepository {
        return when (getMode()) {
            AppMode.REGULAR, AppMode.EXPRESS_PICKUP -> mRegularBillingRepository
            AppMode.ORDER_EDIT -> mDisposableBillingRepository
        }
    }

}
