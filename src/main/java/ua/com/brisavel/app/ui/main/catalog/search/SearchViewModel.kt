/*
 * Backs the catalog search screen by handing suggestions, search history, wishlist, stock alerts
 * and catalog lookups straight to the injected repositories. Cart changes go to a billing
 * repository picked from the app mode, which is read once at construction into mState. The last
 * filter request and response are kept in memory, and DataRepository persists and restores them.
 * fetchFiltersRequest loads the stored request into mLastFilterRequest. saveDataForFilters saves
 * the response first and then the request, reporting false at the first failure.
 */
package ua.com.brisavel.app.ui.main.catalog.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import ua.com.brisavel.app.analytics.logRemoveItemFirebaseEvent
import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SearchHistory
import ua.com.brisavel.app.model.SearchSuggestion
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.special.asStatefulUpdate
import ua.com.brisavel.app.repository.AbstractBillingRepository
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.DisposableBillingRepository
import ua.com.brisavel.app.repository.PushRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.Scopes.AppModeScope.AppMode
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiRequest
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiResponse
import ua.com.brisavel.app.utils.Logger
import ua.com.brisavel.app.utils.observeUntilComplete

class SearchViewModel @Inject constructor(
    private val data: DataRepository,
    private val user: UserRepository,
    private val cognito: CognitoSource,
    private var mRegularBillingRepository: BillingRepository,
    private var mDisposableBillingRepository: DisposableBillingRepository,
    private val pushRepository: PushRepository,
    private val mScopes: Scopes,
) : BaseMvvmViewModel() {

    fun signOut() {
        cognito.signOut()
    }

    /**
     * Gets or opens the AppMode scope once, when the view model is created. Nothing here sets
     * mState again, so the mode stays fixed, and getMode relies on this value being non-null.
     */
    private val mState = MutableLiveData(
        State((mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope).appMode)
    )

    /**
     * Public mutable filter state shared with the screen; fetchFiltersRequest, resetRequest and
     * saveFiltersRequest read or replace mLastFilterRequest.
     */
    var mLastSearchQuery: String? = null
    var mLastShowInStock: Boolean = true
    var mLastFilterRequest: FilterApiRequest? = FilterApiRequest()
    /**
     * While this is null, saveFiltersResponse returns without saving anything and without calling
     * its callback.
     */
    var mLastFilterResponse: FilterApiResponse? = null

    fun getSuggestions(query: String): LiveData<Resource<List<SearchSuggestion>>> {
        return data.getSearchSuggestions(query)
    }

    fun addSuggestionToHistory(suggestionTitle: String): MediatorLiveData<Resource<Boolean>> {
        return user.addToSearchHistory(suggestionTitle)
    }

    fun getHistory(): LiveData<Resource<SearchHistory>> {
        return user.getSearchHistory()
    }

    fun deleteFromHistory(items: List<String>): LiveData<Resource<Boolean>> {
        return user.deleteFromSearchHistory(items)
    }

    fun addToBookmarks(product: Product): LiveData<Resource<Boolean>> {
        return user.addToWishList(product)
    }

    fun removeFromBookmarks(product: Product): LiveData<Resource<Boolean>> {
        return user.deleteFromWishList(product)
    }

    // Returns an empty source; no search request is made here
    fun getResults(
        query: String, page: Int, size: Int, showInStock: Boolean
    ): LiveData<Resource<CatalogProductsResponse>> {
        return MediatorLiveData()
    }

    fun getCatalogForCheck(catalogId: String): LiveData<Resource<CatalogCategory>> {
        return data.getCatalogSubCatalogs(catalogId)
    }

    /**
     * The empty observeForever observer only keeps the returned LiveData active so the cart update
     * runs; its result is ignored and the observer is never removed here.
     */
    fun addToCartSilently(product: Product, count: Double) {
        getBillingRepository().addToCart(
            product = product,
            count = count.asStatefulUpdate(),
            comment = "".asStatefulUpdate()
        ).observeForever { }
    }

    fun removeFromCartSilently(product: Product) {
        // The Firebase event is logged before the deletion, so it is sent whether or not the
        // deletion later succeeds; a null product.id throws at the !! below.
        product.logRemoveItemFirebaseEvent()
        getBillingRepository().deleteItemFromCart(product.id!!).observeForever { }
    }

    fun subscribeOnStockSilently(product: Product): LiveData<Resource<Boolean>> {
        return pushRepository.subscribeOnProductInStock(product)
    }

    fun unsubscribeFromStockSilently(product: Product): LiveData<Resource<Boolean>> {
        return pushRepository.unsubscribeFromProductInStock(product)
    }

    /**
     * True only in ORDER_EDIT mode; REGULAR and EXPRESS_PICKUP return false.
     */
    fun canItemBeBlockedByBL(): Boolean {
        return getMode() == AppMode.ORDER_EDIT
    }

    fun getCartItemByProductId(productId: String): LiveData<Resource<CartItemEntity>> {
        return getBillingRepository().getLocalCartItemByProductId(productId)
    }

    /**
     * Replaces all filters with a default request, dropping any inStock value and other choices.
     */
    fun resetRequest() {
        mLastFilterRequest = FilterApiRequest()
    }

    private fun getLastFiltersRequest(query: String, showInStock: Boolean): FilterApiRequest {
        mLastSearchQuery?.let {
            if (it != query) {
                mLastFilterRequest = FilterApiRequest(inStock = showInStock)
                return mLastFilterRequest!!
            }
        }

        mLastFilterRequest?.let {
            if (it.inStock != showInStock) {
                mLastFilterRequest = it.copy(inStock = showInStock)
            }
        }

        return mLastFilterRequest ?: FilterApiRequest(inStock = showInStock)
    }

    /**
     * Runs the two saves in sequence, and the request is saved only after the response save
     * reports SUCCESS. If mLastFilterResponse is null, the first step never calls back, so neither
     * the request save nor the callback happens.
     */
    fun saveDataForFilters(callback: ((Boolean) -> Unit)? = null) {
        saveFiltersResponse { saveResult ->
            if (!saveResult) {
                callback?.invoke(false)
                return@saveFiltersResponse
            }

            saveFiltersRequest { saveResult ->
                if (!saveResult) {
                    callback?.invoke(false)
                    return@saveFiltersRequest
                }

                callback?.invoke(true)
            }

        }
    }

    fun saveFiltersResponse(callback: ((Boolean) -> Unit)? = null) {
        Logger.log(logTag, "saveFiltersResponse")

        val filterResponse = mLastFilterResponse ?: return

        // The observation is registered with addOnClearAction, so it is tied to the view model's
        // clear handling.
        addOnClearAction(
            data.saveFiltersContext(filterResponse).observeUntilComplete(null) { filterResponse ->

                when (filterResponse.status) {
                    Status.SUCCESS -> {
                        callback?.invoke(true)
                    }
                    Status.ERROR -> {
                        callback?.invoke(false)
                    }
                    else -> {
                        return@observeUntilComplete
                    }
                }
            }
        )
    }

    /**
     * A null mLastFilterRequest is saved as an empty request.
     */
    fun saveFiltersRequest(callback: ((Boolean) -> Unit)? = null) {
        Logger.log(logTag, "saveFiltersRequest")
        addOnClearAction(
            data.saveFiltersRequest(mLastFilterRequest ?: FilterApiRequest()).observeUntilComplete(null) {
                when (it.status) {
                    Status.SUCCESS -> {
                        callback?.invoke(true)
                    }
                    Status.ERROR -> {
                        callback?.invoke(false)
                    }
                    else -> {
                        return@observeUntilComplete
                    }
                }
            }
        )
    }

    fun fetchFiltersRequest(callback: ((Boolean) -> Unit)? = null) {
        Logger.log(logTag, "fetchFiltersRequest")
        // Like the saves, this reports true or false only on a SUCCESS or ERROR status and ignores
        // the rest.
        addOnClearAction(data.getFiltersRequest().observeUntilComplete(null) {
            when (it.status) {
                Status.SUCCESS -> {
                    // Replaces the request with the fetched data even if that data is null. A
                    // later saveFiltersRequest would then send an empty FilterApiRequest.
                    this.mLastFilterRequest = it.data
                    callback?.invoke(true)
                    return@observeUntilComplete
                }
                Status.ERROR -> {
                    callback?.invoke(false)
                    return@observeUntilComplete
                }
                else -> {
                    return@observeUntilComplete
                }
            }
        })
    }

    fun getCurrentAppMode(): AppMode {
        return getMode()
    }

    private fun getMode(): AppMode {
        return mState.value!!.appMode
    }

    /**
     * The exhaustive when maps ORDER_EDIT to the disposable repository and REGULAR and
     * EXPRESS_PICKUP to the regular one. Since the mode never changes, every cart call in this
     * view model uses the same repository.
     */
    private fun getBillingRepository(): AbstractBillingRepository {
        return when (getMode()) {
            AppMode.ORDER_EDIT -> mDisposableBillingRepository
            AppMode.REGULAR, AppMode.EXPRESS_PICKUP -> mRegularBillingRepository
        }
    }

    /**
     * Holds only the app mode read at construction.
     */
    data class State(
        val appMode: AppMode
    )
}
